/*
 * Shows text as a row of fixed-size tiled sprites, one child per character slot, each built from a
 * deep copy of the font texture. The slot count is fixed when the object is constructed. setText
 * sets each slot's tile from the font's letter index, resets the unused slots, and moves the
 * entity so the text is centred around its parent's origin.
 */
package com.velnenix.berrykingnew.engine;

import com.velnenix.berrykingnew.objects.TaskTiledSprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.HorizontalAlign;

public class BitmapText extends Entity {

	// ===========================================================
	// Fields
	// ===========================================================
	float mInitialX;
	HorizontalAlign mAlignment;
	private final BitmapFont font;
	private final TaskTiledSprite[] characters;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BitmapText(final float pX, final float pY, final float width, final float height, final float paddingX, final BitmapFont pFont, final int pCharactersMaximum) {
		super(pX, pY);

		this.font = pFont;

		this.characters = new TaskTiledSprite[pCharactersMaximum];

		for(int i = 0; i < pCharactersMaximum; i++) {
			// Slot i sits at x = i * (width + paddingX). With width 20 and padding 4, slot 2
			// starts at x 48.
			this.characters[i] = new TaskTiledSprite( i * width + i * paddingX, 0, width, height, pFont.getTexture().deepCopy(), -1, 0);
			this.attachChild(this.characters[i]);
		}
	}

	public void setText(final String text) {
		// The text needs at least one character, because the centring step reads the last used
		// slot. It can have no more characters than there are slots.
		char[] chars = text.toCharArray();

		for(int i = 0; i < chars.length; i++){
			this.font.getLetterIndex(chars[i]);
			this.characters[i].setCurrentTileIndex(this.font.getLetterIndex(chars[i]));
		}

		for(int i = chars.length; i < this.characters.length; i++){
			// Slots past the end of the text return to the -1 tile index they were created with.
			this.characters[i].setCurrentTileIndex(-1);
		}

		// x becomes half the negative span of the text, and the constructor's pX is overwritten.
		// Three slots 20 wide with padding 4 start at 0, 24 and 48, so x = (0 - 48 - 20) / 2 = -34
		// and the text runs from -34 to 34. y is kept.
		setPosition((characters[0].getX()-characters[chars.length-1].getX()-characters[0].getWidth())/2, getY());
	}
}
