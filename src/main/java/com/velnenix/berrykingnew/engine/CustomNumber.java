/*
 * Shows a non-negative integer as a fixed row of tiled digit sprites, one slot per digit, with
 * each tile index set to that digit's value. setNumber hides every slot, then fills slots from the
 * left, or from the last slot backwards when right-aligned. It also moves an optional sign entity
 * next to the last digit placed. getWidth reads back the visible span and needs setNumber to have
 * run first.
 */
package com.velnenix.berrykingnew.engine;

import com.velnenix.berrykingnew.objects.TaskTiledSprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CustomNumber extends Entity {
    TaskTiledSprite[] digitSprites;
    float digitSpacing;
    boolean alignedLeft;
    String numberString;
    Entity sign;

    public CustomNumber(int slotsCount, float digitSpacing, TiledTextureRegion digitTextureRegion, boolean alignedLeft) {
        digitSprites = new TaskTiledSprite[slotsCount];
        this.alignedLeft = alignedLeft;
        this.digitSpacing = digitSpacing;
        float digitWidth = digitTextureRegion.getTileWidth();
        float digitHeight = digitTextureRegion.getTileHeight();

        for (int i = 0; i < slotsCount; i++) {
            // Slot i sits at x = (spacing + tile width) * i, and each slot gets its own copy of
            // the region so tile indices change independently.
            digitSprites[i] = new TaskTiledSprite((digitSpacing + digitWidth) * i, 0, digitWidth, digitHeight, digitTextureRegion.deepCopy(), 0, 0);
            digitSprites[i].setVisible(false);
            attachChild(digitSprites[i]);
        }
    }

    public void setNumber(int number) {
        numberString = Integer.toString(number);
        for (TaskTiledSprite digitSprite : digitSprites) {
            digitSprite.setVisible(false);
        }
        // Right-aligned with 4 slots and 57: j=0 puts '7' in slot 3 and j=1 puts '5' in slot 2;
        // left-aligned puts '5' in slot 0 and '7' in slot 1. The number needs no more digits than
        // slots.
        for (int j = 0; j < numberString.length(); j++) {
            int digitIndex;
            if (alignedLeft) {
                digitIndex = j;
            } else {
                digitIndex = digitSprites.length - j - 1;
            }
            int numberStringIndex;
            if (alignedLeft) {
                numberStringIndex = j;
            } else {
                numberStringIndex = (numberString.length() - j - 1);
            }
            digitSprites[digitIndex].setCurrentTileIndex(Integer.valueOf(String.valueOf(numberString.charAt(numberStringIndex))));
            digitSprites[digitIndex].setVisible(true);
            if (j == numberString.length() - 1 && sign != null) {
                // The sign goes one tile width right of the last digit when left-aligned, or one
                // width left of the leftmost digit when right-aligned.
                sign.setPosition(digitSprites[digitIndex].getX() + digitSprites[0].getWidth() * (alignedLeft ? 1 : -1), digitSprites[0].getY());
            }
        }
    }

    public void attachSign(Entity s) {
        sign = s;
        attachChild(s);
    }

    public float getWidth() {
        float w = 0;
        for (TaskTiledSprite s : digitSprites) {
            if (s.isVisible()) {
                w = w + s.getWidth();
            }
        }
        // Only gaps between shown digits count: two digits 20 wide with spacing 2 give 20 + 20 + 2
        // = 42.
        w = w + (numberString.length() - 1) * digitSpacing;

        return w;
    }
}
