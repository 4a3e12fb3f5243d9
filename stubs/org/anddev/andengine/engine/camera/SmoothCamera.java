/* Stand-in for AndEngine GLES1 (nothing is drawn): a zoom camera moving its centre and zoom toward the requested ones at limited speeds on each update. */
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor = 1.0f;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setMaxVelocity(final float pMaxVelocityX, final float pMaxVelocityY) {
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	public void setMaxZoomFactorChange(final float pMaxZoomFactorChange) {
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
	}

	/** Sets only the target; the centre moves there on the following updates. */
	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
		super.setCenter(pCenterX, pCenterY);
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	public void setZoomFactorDirect(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
		super.setZoomFactor(pZoomFactor);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if(this.mZoomFactor != this.mTargetZoomFactor) {
			super.setZoomFactor(approach(this.mZoomFactor, this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		}
		if(this.mCenterX != this.mTargetCenterX || this.mCenterY != this.mTargetCenterY) {
			super.setCenter(approach(this.mCenterX, this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed), approach(this.mCenterY, this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
		}
	}

	private static float approach(final float pCurrent, final float pTarget, final float pMaxStep) {
		final float delta = pTarget - pCurrent;
		if(Math.abs(delta) <= pMaxStep) {
			return pTarget;
		}
		return pCurrent + Math.signum(delta) * pMaxStep;
	}
}
