/*
 * Animated sprite that carries a duration array with one entry per frame and a position offset,
 * both taken from an ExplosionInfo. setTiledTextureWithInfo copies the texture, sizes the sprite
 * to one scaled tile, and derives the durations and padding. Swapping textures on a pooled sprite
 * therefore updates all three together.
 */
package com.velnenix.berrykingnew.view.animation;

import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TaskAnimatedSpriteWithDuration extends TaskAnimatedSprite {
    private long[] duration;
    private float paddingX;
    private float paddingY;

    public TaskAnimatedSpriteWithDuration(TiledTextureWithInfo tiledTextureWithInfo) {
        super(200, 130, tiledTextureWithInfo.getTiledTextureRegion(), 0, 1);
        setTiledTextureWithInfo(tiledTextureWithInfo);
    }

    public void setTiledTextureWithInfo(TiledTextureWithInfo tiledTextureWithInfo){
        //deep copy needed because we use one texture for multiple trs
        TiledTextureRegion texture =  tiledTextureWithInfo.getTiledTextureRegion().deepCopy();
        setmTextureRegion(texture);
        // Width is scaled with applyH and height with applyV, so the sprite shows one tile at
        // stage scale.
        setWidth(StagePosition.applyH(texture.getTileWidth()));
        setHeight(StagePosition.applyV(texture.getTileHeight()));
        setExplosionInfo(tiledTextureWithInfo.getEi());
    }

    public void setExplosionInfo(ExplosionInfo ei){
        // The first getNumberOfFrames entries get the frame duration and the rest are 0. With 13
        // of 15 frames, entries 0 to 12 hold the duration and entries 13 and 14 hold 0. Frames
        // must not exceed the total, or the first loop runs past the array.
        duration = new long[ei.getNumberOfTotalFrames()];
        int i;
        for (i = 0; i < ei.getNumberOfFrames(); i++){
            duration[i] = ei.getDuration();
        }
        for (; i < ei.getNumberOfTotalFrames(); i++){
            duration[i] = 0;
        }

        paddingX = ei.getPaddingX();
        paddingY = ei.getPaddingY();
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        // Callers pass the unpadded spot, and the padding is added to the given value on each
        // call, so the offset does not build up.
        super.setPosition(paddingX + pX, paddingY + pY);
    }

    public long[] getDuration() {
        return duration;
    }

    public void setDuration(long[] duration) {
        this.duration = duration;
    }

    public float getPaddingX() {
        return paddingX;
    }

    public void setPaddingX(float paddingX) {
        this.paddingX = paddingX;
    }

    public float getPaddingY() {
        return paddingY;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }
}
