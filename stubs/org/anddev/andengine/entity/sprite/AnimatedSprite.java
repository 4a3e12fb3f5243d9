/* Stand-in for AndEngine GLES1 (nothing is drawn): a tiled sprite that steps through its tiles by elapsed update time. */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.constants.TimeConstants;

public class AnimatedSprite extends TiledSprite implements TimeConstants {
	private boolean mAnimationRunning;
	private boolean mLoop;
	private long mAnimationProgress;
	private long mAnimationDuration;
	private long[] mFrameEnds;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		return this.animate(pFrameDurationEach, true, null);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop) {
		return this.animate(pFrameDurationEach, pLoop, null);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.getTextureRegion().getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		return this.animate(frameDurations, pLoop, pAnimationListener);
	}

	public AnimatedSprite animate(final long[] pFrameDurations) {
		return this.animate(pFrameDurations, true, null);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop) {
		return this.animate(pFrameDurations, pLoop, null);
	}

	/** One duration (milliseconds) per tile of the region. */
	public AnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
		if(pFrameDurations.length != this.getTextureRegion().getTileCount()) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as the tile count.");
		}
		this.mFrameEnds = new long[pFrameDurations.length];
		long end = 0;
		for(int i = 0; i < pFrameDurations.length; i++) {
			end += pFrameDurations[i] * NANOSECONDSPERMILLISECOND;
			this.mFrameEnds[i] = end;
		}
		this.mAnimationDuration = end;
		this.mAnimationProgress = 0;
		this.mLoop = pLoop;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(this.frameAt(0));
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		this.setCurrentTileIndex(pTileIndex);
	}

	private int frameAt(final long pProgress) {
		for(int i = 0; i < this.mFrameEnds.length; i++) {
			if(this.mFrameEnds[i] > pProgress) {
				return i;
			}
		}
		return this.mFrameEnds.length - 1;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		this.mAnimationProgress += (long) (pSecondsElapsed * NANOSECONDSPERSECOND);
		if(this.mAnimationProgress >= this.mAnimationDuration) {
			if(this.mLoop) {
				this.mAnimationProgress = this.mAnimationDuration > 0 ? this.mAnimationProgress % this.mAnimationDuration : 0;
			} else {
				this.mAnimationRunning = false;
				this.setCurrentTileIndex(this.mFrameEnds.length - 1);
				if(this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
		}
		this.setCurrentTileIndex(this.frameAt(this.mAnimationProgress));
	}

	public static interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
