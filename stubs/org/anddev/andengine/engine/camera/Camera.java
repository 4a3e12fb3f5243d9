/* Stand-in for AndEngine GLES1 (nothing is drawn): the view onto the scene (centre, size), its HUD and chase entity. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Camera {
	protected float mCenterX;
	protected float mCenterY;
	protected final float mWidth;
	protected final float mHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth * 0.5f;
		this.mCenterY = pY + pHeight * 0.5f;
	}

	public float getCenterX() { return this.mCenterX; }
	public float getCenterY() { return this.mCenterY; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/** Visible width/height in scene units. */
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }

	public float getMinX() { return this.mCenterX - this.getWidth() * 0.5f; }
	public float getMaxX() { return this.mCenterX + this.getWidth() * 0.5f; }
	public float getMinY() { return this.mCenterY - this.getHeight() * 0.5f; }
	public float getMaxY() { return this.mCenterY + this.getHeight() * 0.5f; }

	public HUD getHUD() { return this.mHUD; }

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if(pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public IEntity getChaseEntity() { return this.mChaseEntity; }

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if(this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		if(this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	/** Surface pixels to scene coordinates through the centre and the visible (zoomed) size; a surface size of 0 means "same as the camera". */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pTouchEvent, final float pSurfaceWidth, final float pSurfaceHeight) {
		final float surfaceWidth = pSurfaceWidth > 0 ? pSurfaceWidth : this.mWidth;
		final float surfaceHeight = pSurfaceHeight > 0 ? pSurfaceHeight : this.mHeight;
		pTouchEvent.set(this.getMinX() + pTouchEvent.getX() * this.getWidth() / surfaceWidth, this.getMinY() + pTouchEvent.getY() * this.getHeight() / surfaceHeight);
	}

	/** Surface pixels to camera-relative (HUD) coordinates, unzoomed. */
	public void convertSurfaceToCameraTouchEvent(final TouchEvent pTouchEvent, final float pSurfaceWidth, final float pSurfaceHeight) {
		final float surfaceWidth = pSurfaceWidth > 0 ? pSurfaceWidth : this.mWidth;
		final float surfaceHeight = pSurfaceHeight > 0 ? pSurfaceHeight : this.mHeight;
		pTouchEvent.set(pTouchEvent.getX() * this.mWidth / surfaceWidth, pTouchEvent.getY() * this.mHeight / surfaceHeight);
	}
}
