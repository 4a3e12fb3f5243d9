/* Stand-in for AndEngine GLES1 (nothing is drawn): a text whose size comes from the font (widest line, one line height per line). */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	protected final Font mFont;
	protected final HorizontalAlign mHorizontalAlign;
	private final int mCharactersMaximum;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		this(pX, pY, pFont, pText, pHorizontalAlign, pText.length());
	}

	protected Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY, measureWidth(pFont, pText), measureHeight(pFont, pText));
		this.mFont = pFont;
		this.mText = pText;
		this.mHorizontalAlign = pHorizontalAlign;
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public String getText() { return this.mText; }
	public int getCharactersMaximum() { return this.mCharactersMaximum; }
	public Font getFont() { return this.mFont; }
	public HorizontalAlign getHorizontalAlign() { return this.mHorizontalAlign; }

	protected final void updateText(final String pText) {
		this.mText = pText;
		this.updateSize(measureWidth(this.mFont, pText), measureHeight(this.mFont, pText));
		this.mBaseWidth = this.mWidth;
		this.mBaseHeight = this.mHeight;
	}

	private static float measureWidth(final Font pFont, final String pText) {
		float width = 0;
		for(final String line : pText.split("\n", -1)) {
			width = Math.max(width, pFont.getStringWidth(line));
		}
		return width;
	}

	private static float measureHeight(final Font pFont, final String pText) {
		return pText.split("\n", -1).length * pFont.getLineHeight();
	}
}
