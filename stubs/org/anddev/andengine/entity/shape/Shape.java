/* Stand-in for AndEngine GLES1 (nothing is drawn): an entity with a size that can be a touch area; blend function and culling are kept as state. */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	protected int mSourceBlendFunction = GL10.GL_ONE;
	protected int mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;
	private boolean mCullingEnabled;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public abstract float getWidth();
	public abstract float getHeight();
	public abstract float getBaseWidth();
	public abstract float getBaseHeight();

	public float getWidthScaled() { return this.getWidth() * this.mScaleX; }
	public float getHeightScaled() { return this.getHeight() * this.mScaleY; }

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public int getSourceBlendFunction() { return this.mSourceBlendFunction; }
	public int getDestinationBlendFunction() { return this.mDestinationBlendFunction; }
	public boolean isCullingEnabled() { return this.mCullingEnabled; }
	public void setCullingEnabled(final boolean pCullingEnabled) { this.mCullingEnabled = pCullingEnabled; }

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * This hook is empty in this stub. In AndEngine it sets GL state, such as the colour and the
	 * blend function, before the shape is drawn.
	 */
	protected void onInitDraw(final GL10 pGL) {
	}
}
