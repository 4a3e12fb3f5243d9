/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): a typeface at a size; text is measured with a simple per-character width so text grows with its length. */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final boolean mAntiAlias;
	private final int mColor;

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mTypeface = pTypeface;
		this.mSize = pSize;
		this.mAntiAlias = pAntiAlias;
		this.mColor = pColor;
	}

	public ITexture getTexture() { return this.mTexture; }
	public Typeface getTypeface() { return this.mTypeface; }
	public float getSize() { return this.mSize; }
	public boolean isAntiAlias() { return this.mAntiAlias; }
	public int getColor() { return this.mColor; }

	/**
	 * In this stub the line height is the size times 1.2, rounded up, and letter widths are fixed
	 * fractions of the size by character class; AndEngine measures both from the typeface's own
	 * metrics.
	 */
	public float getLineHeight() {
		return (float) Math.ceil(this.mSize * 1.2f);
	}

	public float getLetterWidth(final char pCharacter) {
		if(" .,:;'!|iIl1".indexOf(pCharacter) >= 0) {
			return this.mSize * 0.3f;
		}
		if("MW@%mw".indexOf(pCharacter) >= 0) {
			return this.mSize * 0.85f;
		}
		return this.mSize * (Character.isUpperCase(pCharacter) ? 0.65f : 0.55f);
	}

	public float getStringWidth(final String pText) {
		float width = 0;
		for(int i = 0; i < pText.length(); i++) {
			width += this.getLetterWidth(pText.charAt(i));
		}
		return width;
	}
}
