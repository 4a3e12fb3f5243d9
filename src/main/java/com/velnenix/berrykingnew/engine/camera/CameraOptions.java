/*
 * A mutable holder with no logic of its own: each setter stores its value unchecked and the
 * matching getter returns it, so nothing keeps min below max or zoom above 0.
 */
package com.velnenix.berrykingnew.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;

/**
 * A snapshot of a camera's centre, HUD, bounds and zoom, filled and applied by CameraHelper.
 */
public class CameraOptions {
	private float centerX;
	private float centerY;
	private IEntity chaseEntity;
	private HUD hud;
	/**
	 * Starts at 1, the unscaled zoom, while every other number here starts at 0.
	 */
	private float zoomFactor = 1;
	private boolean boundsEnabled;
	private float minX, maxX, minY, maxY;

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public IEntity getChaseEntity() {
		return chaseEntity;
	}

	public HUD getHud() {
		return hud;
	}

	public void setHud(HUD hud) {
		this.hud = hud;
	}

	public float getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(float zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public boolean isBoundsEnabled() {
		return boundsEnabled;
	}

	public float getMinX() {
		return minX;
	}

	public void setMinX(float minX) {
		this.minX = minX;
	}

	public float getMaxX() {
		return maxX;
	}

	public void setMaxX(float maxX) {
		this.maxX = maxX;
	}

	public float getMinY() {
		return minY;
	}

	public void setMinY(float minY) {
		this.minY = minY;
	}

	public float getMaxY() {
		return maxY;
	}

	public void setMaxY(float maxY) {
		this.maxY = maxY;
	}
}
