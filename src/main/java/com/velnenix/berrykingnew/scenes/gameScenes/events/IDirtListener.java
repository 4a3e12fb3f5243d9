/*
 * Callback that receives a DirtEvent whenever dirt state is updated.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IDirtListener {
    public void onDirtUpdated(DirtEvent pDirtEvent);
}
