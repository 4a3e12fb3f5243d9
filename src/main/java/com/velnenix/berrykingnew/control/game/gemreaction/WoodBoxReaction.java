/*
 * Reaction that clears its cell with the base reset(i, j) rather than resetItem, so the colour and
 * super flag it receives are not used. It reports no explosion area.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class WoodBoxReaction extends GemReaction {
    public WoodBoxReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps mapManipulator, ReactionMap reactionMap, PointsCounter pointsCounter){
        super(boardModel,boardView,mapManipulator,reactionMap, pointsCounter);
    }
    @Override
    public ArrayList<Point> getExplosionArea(int i,int j, BoardModel boardModel){
        ArrayList<Point> items = new ArrayList<>();
        // An empty list means no neighbouring cells are affected.
        return items;
    }
    @Override
    public ObjectsForView react(int i, int j, int color,boolean isSuperReaction){
        ObjectsForView modifications = new ObjectsForView();

        // Cells that fail isAvailableCell produce an empty result.
        if (GameProcessUtil.isAvailableCell(i,j)){
            modifications.addAll(reset(i, j));
        }

        return modifications;
    }
}
