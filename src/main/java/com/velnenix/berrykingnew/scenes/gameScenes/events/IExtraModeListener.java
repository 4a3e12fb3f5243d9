/*
 * Callback that receives an ExtraModeEvent through onJewelReset in extra mode.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IExtraModeListener {

	public void onJewelReset(ExtraModeEvent pExtraModeEvent);
}
