/*
 * Base for reactions to a swap of two board cells, with helpers that subclasses share, built on
 * the board model, view, hash maps, reaction map and points counter from AbstractReaction.
 * Subclasses implement react. The helpers do three things: addSuperGem may raise a cell's ID
 * through GameProcessUtil, showBonusBombsExplosion fires the GemReaction of one randomly chosen
 * gem, and two reset methods clear a cell. resetWithoutAnimation sets the cell's points, queues
 * its view and ice for deletion, thins the ice, lowers the gem's state, and empties the model cell
 * once the state reaches zero. resetItemWithoutAnimation adds wood box processing to that unless
 * isSuperReaction is set.
 */
package com.velnenix.berrykingnew.control.game.swipereaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.AbstractReaction;
import com.velnenix.berrykingnew.control.game.IAnimationEventListener;
import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.control.game.gemreaction.GemReaction;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.animation.GemAnimationMap;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;

public abstract class SwipeReaction extends AbstractReaction {
    int summand = 7;
    /**
     * Each reaction instance builds its own animation map, so the separate instances in SwipeMap
     * do not share one.
     */
    protected GemAnimationMap gemAnimationMap = new GemAnimationMap();

    protected SwipeReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
        super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
    }

    /**
     * The swapped cells are (i1, j1) and (i2, j2), with colors color1 and color2. The result
     * collects what should be removed or shown.
     */
    public abstract ObjectsForView react(int i1, int j1, int i2, int j2, int color1, int color2, IResourceManager rm, Scene scene, IAnimationEventListener senderAnimationListener, boolean isSuperReaction);

    public void addSuperGem(int i, int j) {
        Random random = new Random();
        // nextInt(2) + 1 is 1 or 2, so the new ID is color + 1 + 7 or color + 1 + 14. For color 3
        // this gives 11 or 18.
        int superID = boardModel.getJewels()[i][j].getColor() + 1 + (random.nextInt(2) + 1) * 7;
        // A cell's ID only ever goes up here. For example, a gem with color 3 and ID 18 keeps 18
        // when 11 is drawn.
        if (superID > boardModel.getJewels()[i][j].getID()) {
            GameProcessUtil.setBlastGem(i, j, superID);
        }
    }

    /**
     * Only one explosion runs per call because numberOfExplosions is 1. An empty list gives an
     * empty result.
     */
    public ObjectsForView showBonusBombsExplosion(ArrayList<Point> gemsForExplosion) {
        int numberOfExplosions = 1;
        ObjectsForView objectsForView = new ObjectsForView();
        Random r = new Random();
        for (int i = 0; i < numberOfExplosions; i++) {
            if (gemsForExplosion.size() > 0) {
                // With three points, nextInt(3) picks index 0, 1 or 2, and the list shrinks to two
                // afterwards.
                int randomId = r.nextInt(gemsForExplosion.size());
                Point point = gemsForExplosion.get(randomId);
                // The reaction key is the gem's ID minus its color. The gem then reacts with its
                // own color and the flag false.
                GemReaction gemReaction = reactionMap.get(boardModel.getJewels()[point.x][point.y].getID() - boardModel.getJewels()[point.x][point.y].getColor());
                objectsForView.addAll(gemReaction.react(point.x, point.y, boardModel.getJewels()[point.x][point.y].getColor(), false));
                // Removing the point changes the caller's list, so a later call with the same list
                // cannot pick that point again.
                gemsForExplosion.remove(randomId);
            }
        }
        return objectsForView;
    }

    protected ObjectsForView resetItemWithoutAnimation(int i, int j, boolean isSuperReaction) {
        ObjectsForView objectsForView = new ObjectsForView();
        objectsForView = resetWithoutAnimation(i, j);
        // Wood box processing is skipped for super reactions. Otherwise its results are added to
        // the reset's own lists.
        if (!isSuperReaction)
            objectsForView.addAll(processWoodBox(i, j));
        return objectsForView;
    }

    protected ObjectsForView resetWithoutAnimation(int i, int j) {
        ObjectsForView objectsForView = new ObjectsForView();
        int elementTypeForAddingPoints = boardModel.getJewels()[i][j].getID() - boardModel.getJewels()[i][j].getColor();
        // The view is looked up by the jewel object itself. If no view is mapped, the model is
        // left unchanged and the result is empty.
        ItemView elementForPoint = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[i][j]);

        if (elementForPoint != null) {
            // The points depend on the cell and on whether the jewel is explosive.
            elementForPoint.setPoints(pointsCounter.getPoints(i, j, boardModel.getJewels()[i][j].isExplosive()));

            TaskTiledSprite ice = boardHashmaps.getIceHashMap().get(new Point(i, j));
            objectsForView.getItemViewsForDelete().add(elementForPoint);

            // Every hit queues the ice sprite for deletion and lowers the ice level by one. Ice at
            // level 2 drops to 1, and its sprite stays in the hash map.
            if (ice != null) {
                // Breaking the last layer, level 1 to 0, adds 1000 points and removes the sprite
                // from both the view list and the hash map.
                if (boardModel.getIce()[i][j] == 1) {
                    elementForPoint.setPoints(elementForPoint.getPoints() + 1000);
                    boardView.getIces().remove(ice);
                    boardHashmaps.getIceHashMap().remove(new Point(i, j));
                }
                boardModel.getIce()[i][j]--;
                objectsForView.getIceForDelete().add(ice);
            }

            // The state never goes below zero, so a jewel already at 0 is cleared at once.
            if (boardModel.getJewels()[i][j].getState() > 0) {
                boardModel.getJewels()[i][j].setState(boardModel.getJewels()[i][j].getState() - 1);
            }

            // A state of 2 drops to 1 and the jewel stays. A state of 1 drops to 0 and the cell is
            // set to item 0.
            if (boardModel.getJewels()[i][j].getState() == 0) {
                // The moved and swiped flags are read before setItem and written to the jewel the
                // cell holds afterwards, so the cleared cell keeps them.
                boolean isMoved = boardModel.getJewels()[i][j].isMoved();
                boolean isSwiped = boardModel.getJewels()[i][j].isSwiped();
                boardModel.setItem(i, j, 0);
                boardModel.getJewels()[i][j].setMoved(isMoved);
                boardModel.getJewels()[i][j].setSwiped(isSwiped);
            }
        }
        return objectsForView;
    }
}
