/*
 * Pools animated sprites for optional items, keyed by item type. Each item is built on the type 0
 * texture and reset when obtained, then hidden and frozen when recycled. getPoolItem swaps in the
 * texture of the requested type.
 */
package com.velnenix.berrykingnew.view.animation;

import java.util.HashMap;

import org.anddev.andengine.util.pool.GenericPool;

public class OptionalItemAnimationPool extends GenericPool<TaskAnimatedSpriteWithDuration> {
    private final HashMap<Integer, TiledTextureWithInfo> tiledTextureHashMap;

    /**
     * Type whose texture new items are built with, so the map must hold key 0.
     */
    private final int defaultID = 0;

    public OptionalItemAnimationPool(HashMap<Integer, TiledTextureWithInfo> tiledTextureHashMap) {
        this.tiledTextureHashMap = tiledTextureHashMap;
    }

    @Override
    protected TaskAnimatedSpriteWithDuration onAllocatePoolItem() {
        TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration = new TaskAnimatedSpriteWithDuration(tiledTextureHashMap.get(defaultID));
        return taskAnimatedSpriteWithDuration;
    }

    @Override
    protected void onHandleRecycleItem(TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration) {
        taskAnimatedSpriteWithDuration.setIgnoreUpdate(true);
        taskAnimatedSpriteWithDuration.setVisible(false);
    }

    @Override
    protected void onHandleObtainItem(TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration) {
        taskAnimatedSpriteWithDuration.reset();
    }

    public synchronized TaskAnimatedSpriteWithDuration getPoolItem(int itemType){
        TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration = super.obtainPoolItem();
        // A type missing from the map gives null, which setTiledTextureWithInfo then dereferences.
        taskAnimatedSpriteWithDuration.setTiledTextureWithInfo(tiledTextureHashMap.get(itemType));
        return taskAnimatedSpriteWithDuration;
    }
}
