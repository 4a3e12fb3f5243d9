/*
 * Places a changeable text by an anchor point and two alignments, with an optional shadow drawn
 * through a child text. Each change of text, anchor or shadow offset runs alignText, which turns
 * the stored anchor and the current size into the actual position. When the shadow is on, this
 * label itself draws the shadow colour while the child draws the text colour. setAlpha and
 * setBlendFunction apply to both, while setColor goes only to the child.
 */
package com.velnenix.berrykingnew.engine;

import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.color.Color;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class Label extends ChangeableText {

    private HorizontalAlign horizontalAlign;
    private VerticalAlign verticalAlign;

    private ChangeableText shadowText;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private boolean withShadow;
    /**
     * The alignment anchor: the constructor passes its coordinates through StagePosition, while
     * setPosition stores them as given.
     */
    private float posX;
    private float posY;
    private Font font;

    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        if (shadowText != null) {
            shadowText.setAlpha(pAlpha);
        }
    }

    @Override
    public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
        super.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);

        if (shadowText != null) {
            shadowText.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
        }
    }

    public Label(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign, int pCharactersMaximum) {
        this(pX, pY, pFont, pText, pHorizontalAlign, pVerticalAlign, pCharactersMaximum, false);
    }

    public Label(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign, int pCharactersMaximum, boolean enableShadow) {
        super(pX, pY, pFont, pText, pHorizontalAlign, pCharactersMaximum);
        horizontalAlign = pHorizontalAlign;
        verticalAlign = pVerticalAlign;
        font = pFont;
        posX = StagePosition.applyH(pX);
        posY = StagePosition.applyV(pY);

        withShadow = enableShadow;
        if (withShadow) {
            initShadowLabel();
        }

        alignText();
    }

    private void alignText() {
        float newX = posX;
        float newY = posY;
        switch (verticalAlign) {
            case TOP:
                // Scaling happens around the centre, so TOP subtracts half the height lost to
                // scaling to keep the visible top at posY. At scale 1 this term is zero.
                newY -= (getHeight() - getHeightScaled()) / 2.0f;
                break;
            case CENTER:
                newY -= getHeight() / 2.0f;
                break;
            case BOTTOM:
                newY -= getHeight() - (getHeight() - getHeightScaled()) / 2.0f;
                break;
            default:
                break;
        }
        switch (horizontalAlign) {
            case LEFT:
                newX -= (getWidth() - getWidthScaled()) / 2.0f;
                break;
            case CENTER:
                // Example: CENTER with width 100 and anchor x 200 places the text at x 150.
                newX -= getWidth() / 2.0f;
                break;
            case RIGHT:
                newX -= getWidth() - (getWidth() - getWidthScaled()) / 2.0f;
                break;
            default:
                break;
        }
        if (withShadow) {
            // The label moves by +offset and the child sits at -2 * offset relative to it, so the
            // visible text lands at -offset. With the default (0, 1), text and shadow end up two
            // units apart vertically.
            super.setPosition(newX + shadowOffsetX, newY + shadowOffsetY);
        } else {
            super.setPosition(newX, newY);
        }
    }

    @Override
    public void setText(String pText) {
        super.setText(pText);
        if (withShadow) {
            shadowText.setText(pText);
        }
        alignText();
    }

    @Override
    public void setPosition(float pX, float pY) {
        posX = pX;
        posY = pY;

        alignText();
    }

    public void enableShadow(boolean enable) {
        withShadow = enable;
        // Disabling only stops the offset and colour routing; the child text stays attached.
        if (withShadow && shadowText == null) {
            initShadowLabel();
        }
    }

    public void setShadowConfig(float offsetX, float offsetY, Color color) {
        if (shadowText == null) {
            initShadowLabel();
        }

        shadowOffsetX = offsetX;
        shadowOffsetY = offsetY;

        // Placing the child at twice the offset the other way cancels the label's own +offset
        // shift made in alignText.
        shadowText.setPosition(-shadowOffsetX * 2, -shadowOffsetY * 2);
        // The label's own colour is the shadow colour; the text colour lives on the child.
        super.setColor(color.r, color.g, color.b);

        alignText();
    }

    public void setShadowColor(float r, float g, float b) {
        if (shadowText == null) {
            initShadowLabel();
        }
        super.setColor(r, g, b);
    }

    @Override
    public void setColor(float pRed, float pGreen, float pBlue) {
        if (withShadow) {
            shadowText.setColor(pRed, pGreen, pBlue);
        } else {
            super.setColor(pRed, pGreen, pBlue);
        }
    }

    private void initShadowLabel() {
        // shadowText is assigned before setShadowConfig runs, so that call finds it non-null and
        // does not come back here.
        shadowText = new ChangeableText(0, 0, font, getText(), horizontalAlign, getCharactersMaximum());
        attachChild(shadowText);
        // The default is an offset of (0, 1) with a white shadow colour.
        setShadowConfig(0, 1, new Color(1, 1, 1));
    }
}
