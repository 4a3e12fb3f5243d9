/*
 * Copies camera settings between an AndEngine Camera and a CameraOptions holder. setOptions writes
 * them into the camera and getOptions reads them back. Zoom and bounds are applied only for a
 * SmoothCamera, and getOptions reads back neither the chase entity nor whether bounds are enabled.
 */
package com.velnenix.berrykingnew.engine.camera;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.SmoothCamera;

public class CameraHelper 
{
	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * @param camera
	 * @param options the CameraOptions to insert into the Camera instance.
	 * */
	public static void setOptions(Camera camera, CameraOptions options)
	{
		camera.setCenter(options.getCenterX(), options.getCenterY());
		
		camera.setChaseEntity(options.getChaseEntity());
		
		// A null HUD in the options detaches the camera from its current HUD rather than replacing
		// it.
		if(options.getHud() == null) {
			if(camera.getHUD() != null) {
				camera.getHUD().setCamera(null);
			}
		} else {
			camera.setHUD(options.getHud());
		}
		
		// Zoom is set directly, without the smooth transition, and bounds are passed in the order
		// min X, max X, min Y, max Y.
		if(camera instanceof SmoothCamera) {

			((SmoothCamera)camera).setZoomFactorDirect(options.getZoomFactor());

			((SmoothCamera)camera).setBoundsEnabled(options.isBoundsEnabled());
			((SmoothCamera)camera).setBounds(options.getMinX(), options.getMaxX(), options.getMinY(), options.getMaxY());
		}
	}
	
	
	/**
	 * @param camera
	 * @param options the CameraOptions to fill from the Camera instance.
	 * */
	public static void getOptions(Camera camera, CameraOptions options)
	{
		options.setCenterX(camera.getCenterX());
		options.setCenterY(camera.getCenterY());
		
		options.setHud(camera.getHUD());
		
		options.setMinX(camera.getMinX());
		options.setMinY(camera.getMinY());
		options.setMaxX(camera.getMaxX());
		options.setMaxY(camera.getMaxY());
		
		if(camera instanceof SmoothCamera) {
			options.setZoomFactor(((SmoothCamera)camera).getZoomFactor());
		}
	}
	
}
