/*
 * Pools gem-effect sprites so they are reused instead of built for each effect. Obtaining a sprite
 * makes it visible and updating, and recycling hides it and stops its updates. getPoolItem then
 * dresses an obtained sprite for one item. Colorless items get their own texture, looked up by ID,
 * with no rotation, while coloured items share the default texture, turned to a random angle and
 * tinted by colour.
 */
package com.velnenix.berrykingnew.view.animation;

import com.velnenix.berrykingnew.model.game.Item;

import java.util.HashMap;
import java.util.Random;

import org.anddev.andengine.util.pool.GenericPool;

public class GemAnimationPool extends GenericPool<TaskAnimatedSpriteWithDuration> {
    /**
     * Texture per item ID, read only for items whose colour is 0. Every such ID must be present,
     * because a missing key gives null to setTiledTextureWithInfo.
     */
    private final HashMap<Integer, TiledTextureWithInfo> colorlessHashMap;

    private Random r = new Random();

    private ColorMap colorMap = new ColorMap();

    private TiledTextureWithInfo defaultTexture;

    public GemAnimationPool(HashMap<Integer, TiledTextureWithInfo> colorlessHashMap, TiledTextureWithInfo defaultTexture) {
        this.defaultTexture = defaultTexture;
        this.colorlessHashMap = colorlessHashMap;
    }

    @Override
    protected TaskAnimatedSpriteWithDuration onAllocatePoolItem() {
        // New sprites start on the default texture, and getPoolItem replaces it on every obtain.
        TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration = new TaskAnimatedSpriteWithDuration(defaultTexture);
        return taskAnimatedSpriteWithDuration;
    }

    @Override
    protected void onHandleRecycleItem(TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration) {
        taskAnimatedSpriteWithDuration.setIgnoreUpdate(true);
        taskAnimatedSpriteWithDuration.setVisible(false);
    }

    @Override
    protected void onHandleObtainItem(TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration) {
        taskAnimatedSpriteWithDuration.setIgnoreUpdate(false);
        taskAnimatedSpriteWithDuration.setVisible(true);
    }

    public synchronized TaskAnimatedSpriteWithDuration getPoolItem(Item item){
        TaskAnimatedSpriteWithDuration taskAnimatedSpriteWithDuration = super.obtainPoolItem();
        // Rotation is reset to 0 here because a recycled sprite may still carry a random angle
        // from an earlier coloured use.
        if (item.getColor() == 0){
            taskAnimatedSpriteWithDuration.setTiledTextureWithInfo(colorlessHashMap.get(item.getID()));
            taskAnimatedSpriteWithDuration.setRotation(0.f);
            Color color;
            // ID 33 is tinted to 0.3 grey, and other colorless items keep full white, which leaves
            // their texture as drawn.
            if (item.getID() != 33){
                color = new Color(1f, 1f, 1f);
            } else {
                color = new Color(0.3f, 0.3f, 0.3f);
            }
            taskAnimatedSpriteWithDuration.setColor(color.r, color.g, color.b);
        } else {
            taskAnimatedSpriteWithDuration.setTiledTextureWithInfo(defaultTexture);
            taskAnimatedSpriteWithDuration.setRotationCenter(taskAnimatedSpriteWithDuration.getBaseWidth() / 2.f,
                    taskAnimatedSpriteWithDuration.getBaseHeight() / 2.f);
            // nextInt(360) gives a whole-degree angle from 0 to 359, applied about the sprite
            // centre set just above.
            taskAnimatedSpriteWithDuration.setRotation(r.nextInt(360));
            Color color = colorMap.get(item.getColor());
            taskAnimatedSpriteWithDuration.setColor(color.r, color.g, color.b);
        }
        return taskAnimatedSpriteWithDuration;
    }
}
