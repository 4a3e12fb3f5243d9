package com.velnenix.berrykingnew.engine;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The engine's sprite as the game's sprites build on it; the texture region can be swapped.
 */
public class Sprite extends org.anddev.andengine.entity.sprite.Sprite {

    public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
    }

    /**
     * Draws at the given width and height instead of the texture region's own size.
     */
    public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
        super(pX, pY, pWidth, pHeight, pTextureRegion);
    }
}
