/*
 * Reaction that resets its own cell and then sets off every available cell that shares its first
 * index i, over the board's processing range of the second index. getExplosionArea and react walk
 * the same range with the same filter, so the area reported matches the cells react touches.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class VerticalGemReaction extends GemReaction {
    public VerticalGemReaction(BoardModel boardModel,BoardView boardView,BoardHashMaps mapManipulator,ReactionMap reactionMap, PointsCounter pointsCounter){
        super(boardModel,boardView,mapManipulator,reactionMap, pointsCounter);
    }
    @Override
    public ArrayList<Point> getExplosionArea(int i,int j, BoardModel boardModel){
        ArrayList<Point> items = new ArrayList<>();
        // The range is half-open. With first index 1, last index 9 and j = 4, l takes the values
        // 1, 2, 3, 5, 6, 7 and 8.
        for (int l = boardModel.getFistIndexofProcessing(); l < boardModel.getLastIndexofProcessing(); l++) {
            // Skipping l == j keeps the origin cell out of the area, because react handles it
            // separately.
            if (GameProcessUtil.isAvailableCell(i,l) && l != j){
                items.add(new Point(i,l));
            }
        }
        return items;
    }
    @Override
    public ObjectsForView react(int i,int j, int color,boolean isSuperReaction){
        ObjectsForView modifications = new ObjectsForView();

        // The origin cell is reset first, with the caller's super flag.
        modifications.addAll(resetItem(i, j, color, isSuperReaction));

        for (int l = boardModel.getFistIndexofProcessing(); l < boardModel.getLastIndexofProcessing(); l++) {
            if (GameProcessUtil.isAvailableCell(i,l) && l != j){
                // Every other cell goes through processSuperGemReaction with this gem's colour and
                // the super flag forced to true, whatever flag the caller passed.
                modifications.addAll(processSuperGemReaction(i, l, color, true));
            }
        }
        return modifications;
    }
}
