/*
 * Fires a bomb explosion together with three horizontal and three vertical line animations, all
 * started at the same moment around one gem point and spaced by boardView.getSize().
 */
package com.velnenix.berrykingnew.view.animation;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

public class BombLineAnimation extends GemAnimation {

    public BombLineAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
        super(pX, pY, color, boardModel, boardView);
    }

    public BombLineAnimation() {
    }

    @Override
    public void showAnimation() {
        BombGemAnimation bombAnimation = new BombGemAnimation(pX, pY, color, boardModel, boardView);
        bombAnimation.showAnimation();

        // The lines run one size step above the gem, on it and below it. With pY = 300 and a size
        // of 60 they sit at y = 240, 300 and 360.
        HorizontalLineAnimation horizontalLine1 = new HorizontalLineAnimation(pX, pY - boardView.getSize(), color, boardModel, boardView);
        horizontalLine1.showAnimation();
        HorizontalLineAnimation horizontalLine2 = new HorizontalLineAnimation(pX, pY, color, boardModel, boardView);
        horizontalLine2.showAnimation();
        HorizontalLineAnimation horizontalLine3 = new HorizontalLineAnimation(pX, pY + boardView.getSize(), color, boardModel, boardView);
        horizontalLine3.showAnimation();

        // The columns use the same spacing along x: pX - size, pX and pX + size.
        VerticalLineAnimation verticalLine1 = new VerticalLineAnimation(pX - boardView.getSize(), pY, color, boardModel, boardView);
        verticalLine1.showAnimation();
        VerticalLineAnimation verticalLine2 = new VerticalLineAnimation(pX, pY, color, boardModel, boardView);
        verticalLine2.showAnimation();
        VerticalLineAnimation verticalLine3 = new VerticalLineAnimation(pX + boardView.getSize(), pY, color, boardModel, boardView);
        verticalLine3.showAnimation();
    }
}
