/*
 * Adds two offsets, a real width and height, and a rotated flag to an ordinary texture region. All
 * are fixed at construction and exposed through getters; nothing in this class reads them itself.
 */
package com.velnenix.berrykingnew.engine;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ExtendedTextureRegion extends TextureRegion {

    // ===========================================================
    // Fields
    // ===========================================================
    
    private float mOffsetX, mOffsetY;
    /**
     * Set once by the constructor and never changed within this class.
     */
    private float mRealWidth, mRealHeight;
    private boolean mRotated;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ExtendedTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
        // Defaults to zero offset, a real size equal to the region size, and not rotated.
        this(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight, 0, 0, pWidth, pHeight, false);
    }

    /**
     * Offsets and real sizes arrive as ints but are kept as floats; the base region receives only
     * the position and the width and height.
     */
    public ExtendedTextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, int pOffsetX, int pOffsetY, final int pRealWidth, final int pRealHeight, boolean pRotated) {
        super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
        this.mOffsetX = pOffsetX;
        this.mOffsetY = pOffsetY;
        this.mRealWidth = pRealWidth;
        this.mRealHeight = pRealHeight;
        this.mRotated = pRotated;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public float getOffsetX() {
        return this.mOffsetX;
    }

    public float getOffsetY() {
        return this.mOffsetY;
    }

    public float getRealWidth() {
        return this.mRealWidth;
    }

    public float getRealHeight() {
        return this.mRealHeight;
    }

    public boolean isRotated() {
        return this.mRotated;
    }
}
