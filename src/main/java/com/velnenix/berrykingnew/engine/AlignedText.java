package com.velnenix.berrykingnew.engine;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Text whose x is an anchor: the text lines up against it by its horizontal alignment, again each
 * time the text changes. Coordinates are taken as they are, already scaled.
 */
public class AlignedText extends ChangeableText {
    private final float anchorX;
    private final HorizontalAlign horizontalAlign;

    public AlignedText(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, int pCharactersMaximum) {
        super(pX, pY, pFont, pText, pHorizontalAlign, pCharactersMaximum);
        // The constructor's x is kept as the anchor, and every later placement is measured from it
        // rather than from the shifted position.
        anchorX = pX;
        horizontalAlign = pHorizontalAlign;
        alignText();
    }

    @Override
    public void setText(String pText) {
        super.setText(pText);
        alignText();
    }

    private void alignText() {
        // A null alignment leaves the text wherever it already is.
        if (horizontalAlign == null) {
            return;
        }
        // With the anchor at 100 and text 40 wide, CENTER puts the left edge at 80 and RIGHT puts
        // it at 60. Any other value keeps it at 100.
        switch (horizontalAlign) {
            case CENTER:
                setPosition(anchorX - getWidth() / 2.0f, getY());
                break;
            case RIGHT:
                setPosition(anchorX - getWidth(), getY());
                break;
            default:
                setPosition(anchorX, getY());
                break;
        }
    }
}
