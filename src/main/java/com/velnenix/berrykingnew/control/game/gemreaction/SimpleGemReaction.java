/*
 * Reaction that clears only its own cell, through the base class's resetItem, and reports an empty
 * explosion area.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class SimpleGemReaction extends GemReaction {
    public SimpleGemReaction(BoardModel boardModel,BoardView boardView,BoardHashMaps mapManipulator,ReactionMap reactionMap, PointsCounter pointsCounter){
        super(boardModel,boardView,mapManipulator,reactionMap, pointsCounter);
    }

    @Override
    public ArrayList<Point> getExplosionArea(int i,int j, BoardModel boardModel){
        // An empty list means no other cells are affected by this reaction.
        ArrayList<Point> items = new ArrayList<>();
        return items;
    }
    @Override
    public ObjectsForView react(int i, int j, int color,boolean isSuperReaction){
        ObjectsForView modifications = new ObjectsForView();

        // For a cell that fails isAvailableCell, the result is an empty ObjectsForView and nothing
        // is reset.
        if (GameProcessUtil.isAvailableCell(i,j)){
            // The caller's colour and super flag are passed straight through to resetItem.
            modifications.addAll(resetItem(i, j, color, isSuperReaction));
        }

        return modifications;
    }
}
