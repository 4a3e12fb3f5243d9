/*
 * A gem animation whose constructors pass position, color, model and view up to GemAnimation. Its
 * showAnimation only creates a local list of points and attaches nothing to the board or scene.
 */
package com.velnenix.berrykingnew.view.animation;

import android.graphics.Point;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class CrystalBombAnimation extends GemAnimation {

    public CrystalBombAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
        super(pX, pY, color, boardModel, boardView);
    }

    public CrystalBombAnimation() {

    }

    @Override
    public void showAnimation() {
        ArrayList<Point> points = new ArrayList<>();
    }
}
