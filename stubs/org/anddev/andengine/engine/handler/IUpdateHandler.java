/* Stand-in for AndEngine GLES1 (nothing is drawn): something updated with the elapsed seconds on each engine/entity update. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
