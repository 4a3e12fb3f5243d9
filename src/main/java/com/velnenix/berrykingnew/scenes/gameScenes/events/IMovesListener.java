/*
 * Callback that receives a MovesEvent whenever a swipe update occurs.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IMovesListener {
    public void onSwipeUpdated(MovesEvent pMovesEvent);
}
