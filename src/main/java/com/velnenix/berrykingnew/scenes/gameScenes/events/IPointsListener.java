/*
 * Callback that receives a PointsEvent whenever the points are updated.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.events;

public interface IPointsListener {
    public void onPointsUpdated(PointsEvent pPointsEvent);
}
