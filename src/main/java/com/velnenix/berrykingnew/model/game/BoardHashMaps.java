/*
 * Holds three lookup tables that tie board model objects to their on-screen objects: items to
 * their ItemView, board points to the TaskTiledSprite that draws ice there, and teleports to their
 * TeleportView. Each getter returns the live map, so callers that put or remove entries change the
 * shared table. Each setter swaps in a whole new map, and any code still holding the old map keeps
 * working on the old one.
 */
package com.velnenix.berrykingnew.model.game;

import android.graphics.Point;

import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.TeleportView;

import java.util.HashMap;

public class BoardHashMaps {

    /**
     * Item declares no equals or hashCode, so an item matches only the exact instance it was put
     * in with.
     */
    private HashMap<Item, ItemView> modelViewHashMap;
    /**
     * android.graphics.Point compares by x and y, so a new Point with the same coordinates finds
     * the same sprite.
     */
    private HashMap<Point, TaskTiledSprite> iceHashMap;
    private HashMap<Teleport, TeleportView> teleportHashMap;

    public BoardHashMaps(){
        modelViewHashMap = new HashMap<Item, ItemView>();
        iceHashMap = new HashMap<Point, TaskTiledSprite>();
        teleportHashMap = new HashMap<Teleport, TeleportView>();
    }

    public HashMap<Item, ItemView> getModelViewHashMap() {
        return modelViewHashMap;
    }

    public void setModelViewHashMap(HashMap<Item, ItemView> modelViewHashMap) {
        this.modelViewHashMap = modelViewHashMap;
    }

    public HashMap<Point, TaskTiledSprite> getIceHashMap() {
        return iceHashMap;
    }

    public void setIceHashMap(HashMap<Point, TaskTiledSprite> iceHashMap) {
        this.iceHashMap = iceHashMap;
    }

    public HashMap<Teleport, TeleportView> getTeleportHashMap() {
        return teleportHashMap;
    }

    public void setTeleportHashMap(HashMap<Teleport, TeleportView> teleportHashMap) {
        this.teleportHashMap = teleportHashMap;
    }
}
