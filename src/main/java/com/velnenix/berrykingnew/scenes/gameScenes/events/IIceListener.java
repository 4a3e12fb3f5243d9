/*
 * Callback that receives an IceEvent when a piece of ice breaks.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IIceListener {
	public void onIceBreak(IceEvent pIceEvent);
}
