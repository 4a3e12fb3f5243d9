/* Stand-in for AndEngine GLES1 (nothing is drawn): whether touch events are queued and handled on the next engine update. */
package org.anddev.andengine.engine.options;

public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public boolean isRunOnUpdateThread() { return this.mRunOnUpdateThread; }

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		this.mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
