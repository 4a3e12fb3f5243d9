/*
 * Clears board cells during a reaction and gathers the resulting view work (views to delete or
 * animate, ice to delete, animations to play) into ObjectsForView results that callers merge.
 * resetItem resets one cell with reset and, unless the reaction is a super reaction, also resets
 * the explosive orthogonal neighbours and morphs neighbours whose ID is 33. reset updates the
 * model (ice layers, remaining state, replacement by item 0) and builds the cell's animation
 * through getGemAnimation. getGemAnimation picks a GemAnimation class by item type from one static
 * map and builds it by reflection.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;
import android.graphics.PointF;

import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.animation.GemAnimation;
import com.velnenix.berrykingnew.view.animation.GemAnimationMap;

import java.lang.reflect.Constructor;

public class AbstractReaction {

    /**
     * Static, so one map is shared by every reaction instance; it is keyed by item type, the ID
     * with the colour subtracted.
     */
    private static GemAnimationMap gemAnimationMap = new GemAnimationMap();
    protected BoardModel boardModel;
    protected BoardView boardView;
    protected BoardHashMaps boardHashmaps;
    protected ReactionMap reactionMap;
    protected PointsCounter pointsCounter;

    /*Constructor*/
    public AbstractReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
        this.boardModel = boardModel;
        this.boardView = boardView;
        this.boardHashmaps = boardHashmaps;
        this.reactionMap = reactionMap;
        this.pointsCounter = pointsCounter;
    }

    /**
     * With superReaction true only the cell itself is reset; otherwise neighbour effects are
     * merged into the same result.
     */
    protected ObjectsForView resetItem(int i, int j, int itemID, boolean superReaction) {
        ObjectsForView objectsForView = reset(i, j);
        if (!superReaction) {
            objectsForView.addAll(processWoodBox(i, j));
            objectsForView.addAll(processMorph(i, j, itemID));
        }
        return objectsForView;
    }

    protected ObjectsForView processMorph(int i, int j, int itemId) {
        ObjectsForView objectsForView = new ObjectsForView();
        for (int k = i - 1; k <= i + 1; k++) {
            for (int m = j - 1; m <= j + 1; m++) {
                // The test (k == i || m == j) keeps the centre and its four orthogonal neighbours,
                // e.g. for (3,4) the cells (2,4), (4,4), (3,3), (3,5) and (3,4); an itemId of 0
                // disables morphing.
                if ((k == i || m == j) && GameProcessUtil.isLegal(k, m) && boardModel.getJewels()[k][m].getID() == 33 && itemId != 0) {
                    ItemView itemView = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[k][m]);
                    // A very large z index followed by sortChildren draws the old view above the
                    // other gems while it is queued for deletion.
                    itemView.setZIndex(100500);
                    boardView.getBoard().getGemContainer().sortChildren();
                    objectsForView.getItemViewsForDelete().add(itemView);
                    GameProcessUtil.addGem(k, m, itemId + 1);
                }
            }
        }
        return objectsForView;
    }

    /**
     * Calls reset on each orthogonal neighbour that is explosive and on the board. The centre cell
     * is skipped, since the caller has already reset it.
     */
    protected ObjectsForView processWoodBox(int i, int j) {
        ObjectsForView objectsForView = new ObjectsForView();
        for (int k = i - 1; k <= i + 1; k++) {
            for (int m = j - 1; m <= j + 1; m++) {
                if ((k == i || m == j) && !(k == i && m == j) && GameProcessUtil.isLegal(k, m) && boardModel.getJewels()[k][m].isExplosive()) {
                    objectsForView.addAll(reset(k, m));
                }
            }
        }
        return objectsForView;
    }

    protected ObjectsForView reset(int i, int j) {
        ObjectsForView objectsForView = new ObjectsForView();
        // Type without colour, e.g. ID 12 with colour 2 gives 10; it selects the animation class.
        int id = boardModel.getJewels()[i][j].getID() - boardModel.getJewels()[i][j].getColor();
        ItemView itemView = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[i][j]);
        // A cell with no mapped view is left untouched and yields an empty result.
        if (itemView != null) {
            itemView.setPoints(pointsCounter.getPoints(i, j, boardModel.getJewels()[i][j].isExplosive()));
            TaskTiledSprite ice = boardHashmaps.getIceHashMap().get(new Point(i, j));
            if (ice != null) {
                // One layer left means this hit removes the ice: a 1000 point bonus is added and
                // the sprite is dropped from the view list and the map. In every case the layer
                // count drops by one and the sprite is queued in iceForDelete.
                if (boardModel.getIce()[i][j] == 1) {
                    itemView.setPoints(itemView.getPoints() + 1000);
                    boardView.getIces().remove(ice);
                    boardHashmaps.getIceHashMap().remove(new Point(i, j));
                }
                boardModel.getIce()[i][j] -= 1;
                objectsForView.getIceForDelete().add(ice);
            }
            PointF pointF = boardView.getCoordinates(i, j);
            objectsForView.getAnimationForPlay().add(getGemAnimation(id, pointF.x, pointF.y, itemView, boardModel.getJewels()[i][j].getColor()));
            // State counts remaining hits and is lowered toward zero but never below it; a cell
            // already at 0 is removed as well.
            if (boardModel.getJewels()[i][j].getState() > 0)
                boardModel.getJewels()[i][j].setState(boardModel.getJewels()[i][j].getState() - 1);
            if (boardModel.getJewels()[i][j].getState() == 0) {
                objectsForView.getItemViewsForDelete().add(itemView);
                // The moved and swiped flags are read before setItem and written to the item it
                // places, so they carry over to the emptied cell.
                boolean isMoved = boardModel.getJewels()[i][j].isMoved();
                boolean isSwiped = boardModel.getJewels()[i][j].isSwiped();
                boardModel.setItem(i, j, 0);
                boardModel.getJewels()[i][j].setMoved(isMoved);
                boardModel.getJewels()[i][j].setSwiped(isSwiped);
            } else {
                objectsForView.getItemViewsForAnimation().add(itemView);
            }
        }
        return objectsForView;
    }

    /**
     * Needs a public constructor taking (float, float, int, BoardModel, BoardView); a type missing
     * from the map or any reflection failure is rethrown as a RuntimeException.
     */
    protected GemAnimation getGemAnimation(int itemID, float X, float Y, ItemView itemView, int color) {
        try {
            Constructor constructor = gemAnimationMap.get(itemID).getConstructor(float.class, float.class, int.class, BoardModel.class, BoardView.class);
            GemAnimation gemAnimation = (GemAnimation) constructor.newInstance(X, Y, color, boardModel, boardView);
            gemAnimation.setBoardHashMaps(boardHashmaps);
            gemAnimation.setItemView(itemView);
            return gemAnimation;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as the other overload, but sets the line animation flag before attaching the hash maps
     * and view.
     */
    protected GemAnimation getGemAnimation(int itemID, float X, float Y, ItemView itemView, int color, boolean lineAnimation) {
        try {
            Constructor constructor = gemAnimationMap.get(itemID).getConstructor(float.class, float.class, int.class, BoardModel.class, BoardView.class);
            GemAnimation gemAnimation = (GemAnimation) constructor.newInstance(X, Y, color, boardModel, boardView);
            gemAnimation.setLineAnimation(lineAnimation);
            gemAnimation.setBoardHashMaps(boardHashmaps);
            gemAnimation.setItemView(itemView);
            return gemAnimation;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
