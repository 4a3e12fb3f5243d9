/*
 * A GemAnimation whose showAnimation does nothing and never calls the sender, so it reports no
 * completion.
 */
package com.velnenix.berrykingnew.view.animation;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

public class EmptyGemAnimation extends GemAnimation {

    public EmptyGemAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
        super(pX, pY, color, boardModel, boardView);
    }

    /**
     * Leaves the board model and view null until init is called.
     */
    public EmptyGemAnimation() {

    }

    @Override
    public void showAnimation() {

    }
}
