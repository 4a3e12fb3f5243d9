package com.velnenix.berrykingnew.engine;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A glyph sheet: one tile per letter, in the order of the letters string.
 */
public class BitmapFont {
    private final TiledTextureRegion texture;
    private final String letters;

    public BitmapFont(TiledTextureRegion texture, String letters) {
        this.texture = texture;
        this.letters = letters;
    }

    public TiledTextureRegion getTexture() {
        return texture;
    }

    /**
     * The tile of the letter, or -1 for a letter the sheet lacks.
     */
    public int getLetterIndex(char letter) {
        // The first occurrence wins, so a letter listed twice always maps to its first tile. The
        // match is case-sensitive.
        return letters.indexOf(letter);
    }
}
