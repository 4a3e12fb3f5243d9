/* Stand-in for AndEngine GLES1 (nothing is drawn): a plain View (no GL, no render thread) sized by the resolution policy that hands its size and MotionEvents to the engine. */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class RenderSurfaceView extends View {
	private Engine mEngine;
	private boolean mEGLConfigWithDepthBuffer;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public Engine getEngine() { return this.mEngine; }

	/**
	 * Unlike AndEngine, which sets up a GL renderer here, this only keeps the engine and gives it
	 * the view's current size, which is 0 by 0 before layout; onSizeChanged sends the laid-out
	 * size later.
	 */
	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
		pEngine.setSurfaceSize(this.getWidth(), this.getHeight());
		this.requestLayout();
	}

	/** Kept as state only. */
	public void setEGLConfigChooser(final boolean pNeedDepth) {
		this.mEGLConfigWithDepthBuffer = pNeedDepth;
	}

	public boolean isEGLConfigWithDepthBuffer() { return this.mEGLConfigWithDepthBuffer; }

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final IResolutionPolicy resolutionPolicy = this.mEngine == null ? null : this.mEngine.getEngineOptions().getResolutionPolicy();
		if(resolutionPolicy == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		} else {
			final int[] size = resolutionPolicy.measure(pWidthMeasureSpec, pHeightMeasureSpec);
			this.setMeasuredDimension(size[0], size[1]);
		}
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if(this.mEngine != null) {
			this.mEngine.setSurfaceSize(pWidth, pHeight);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if(this.mEngine != null) {
			this.mEngine.onTouch(pMotionEvent);
		}
		return true;
	}
}
