/* Stand-in for AndEngine GLES1 (nothing is drawn): a scene laid out in camera (screen) coordinates; without a camera it takes no touches. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }
	public void setCamera(final Camera pCamera) { this.mCamera = pCamera; }

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Coordinates are not converted here; AndEngine converts them to camera-scene coordinates
		// first.
		return this.mCamera != null && super.onSceneTouchEvent(pSceneTouchEvent);
	}
}
