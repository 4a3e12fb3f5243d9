/* Stand-in for AndEngine GLES1 (nothing is drawn): the heads-up display, a camera scene the camera updates and gives touches to first. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(null);
	}
}
