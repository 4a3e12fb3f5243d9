/*
 * Resolves a swap that involves a super gem, first in the model and then on screen.
 * processSuperGemInModel looks up a SwipeReaction by the pair of base IDs of the two swapped items
 * and runs it. It copies the reaction's results into the inherited delete lists and hands the
 * ObjectsForView to the GameProcessor sender. processSuperGemInView then plays the animations and
 * deletes the queued views, either at once or after onAnimationFinished when the animation runs as
 * a sequence. resetItemView counts the removed views and, after the last one, clears the lists and
 * tells the sender half a second later.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.control.game.swipereaction.SwipeMap;
import com.velnenix.berrykingnew.control.game.swipereaction.SwipeReaction;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.animation.ExplosionAnimationMap;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class SuperGemProcessor extends AbstractDeleter {

    /**
     * Number of views reset so far in this round; zeroed for each new swap.
     */
    private int numberOfIterations = 0;

    private SwipeMap swipeMap;
    private ExplosionAnimationMap explosionMap;

    public SuperGemProcessor(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, IResourceManager
            resourceManager, ReactionMap reactionMap, PointsCounter pointsCounter, GameScene scene, IEventListener sender) {
        super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter, sender, resourceManager);
        this.swipeMap = new SwipeMap(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
        this.explosionMap = new ExplosionAnimationMap();
    }

    public int getNumberOfIterations() {
        return numberOfIterations;
    }

    public ArrayList<ItemView> getItemViewsForDelete() {
        return itemViewsForDelete;
    }


    public void processSuperGemInModel(ItemView itemView1, ItemView itemView2) {
        numberOfIterations = 0;

        // Nothing happens unless at least one of the two items is a super gem.
        if (GameProcessUtil.isSuperGem(itemView1.getItem().getID()) || GameProcessUtil.isSuperGem(itemView2.getItem().getID())) {
            pointsCounter.addMatches();

            Point point1 = new Point(boardView.getIindex(itemView1), boardView.getJindex(itemView1));
            Point point2 = new Point(boardView.getIindex(itemView2), boardView.getJindex(itemView2));
            int color1 = boardModel.getJewels()[point1.x][point1.y].getColor();
            int color2 = boardModel.getJewels()[point2.x][point2.y].getColor();

            this.processSuperGemReaction(point1, point2, color1, color2);
            // The combo count is reset when the reaction queued no views, or when no reaction
            // exists for the pair.
            if (getItemViewsForDelete().size() == 0) {
                pointsCounter.resetCombos();
            }
        }
    }

    /**
     * The base ID is the item ID minus its color. The smaller base ID always comes first, so each
     * pair maps to one key, smaller times 100 plus larger. Example: base IDs 5 and 3 give 305, and
     * the reaction runs with the second point first. A second reset event carries the full IDs in
     * the same order: with colors 2 and 1 it is (3+1)*100+5+2 = 407.
     */
    private void processSuperGemReaction(Point point1, Point point2, int color1, int color2) {
        int id1 = boardModel.getJewels()[point1.x][point1.y].getID() - boardModel.getJewels()[point1.x][point1.y].getColor();
        int id2 = boardModel.getJewels()[point2.x][point2.y].getID() - boardModel.getJewels()[point2.x][point2.y].getColor();
        int reactionID;
        SwipeReaction reaction;
        if (id1 <= id2) {
            reactionID = id1 * 100 + id2;
            reaction = swipeMap.get(reactionID);
            if (reaction != null) {
                //обычно тут идет реакция
                ObjectsForView objectsForView = reaction.react(point1.x, point1.y, point2.x, point2.y, color1, color2, resourceManager, boardView.getScene(), this, true);
                //целиком отдал обработку (objectsForView) на вью
                this.fillArrayLists(objectsForView);

                GameProcessor gp = (GameProcessor) sender;
                // The GameProcessor takes over the objects to show and the choice of whether the
                // rest animation plays.
                gp.setNeedToShowRestAnimation(objectsForView.isNeedToPlayRestAnimation());
                gp.setObjectsForView(objectsForView);
                gp.fireJewelReset(reactionID);
                gp.fireJewelReset((id1 + color1) * 100 + id2 + color2);
            }
        } else {
            reactionID = id2 * 100 + id1;
            reaction = swipeMap.get(reactionID);
            if (reaction != null) {
                //обычно тут идет реакция
                ObjectsForView objectsForView = reaction.react(point2.x, point2.y, point1.x, point1.y, color2, color1, resourceManager, boardView.getScene(), this, true);
                //целиком отдал обработку (objectsForView) на вью
                this.fillArrayLists(objectsForView);

                GameProcessor gp = (GameProcessor) sender;
                gp.setNeedToShowRestAnimation(objectsForView.isNeedToPlayRestAnimation());
                gp.setObjectsForView(objectsForView);
                gp.fireJewelReset(reactionID);
                gp.fireJewelReset((id2 + color2) * 100 + id1 + color1);
            }
        }
    }

    /**
     * showAnimation may mark the animation as a sequence; deletion then waits for
     * onAnimationFinished instead of running now.
     */
    public void processSuperGemInView() {

        isAnimationFinished = false;
        isSequenceAnimation = false;

        showAnimation();

        if (!isSequenceAnimation) {
            deleteMatches();
        }

    }

    @Override
    protected void deleteMatches() {
        // With nothing to delete, the lists are cleared and the sender gets onGemFallFinished
        // directly, without the delayed super-gem finish.
        if (itemViewsForDelete.size() == 0) {
            clearArrayLists();
            sender.onGemFallFinished();
        } else {
            super.deleteMatches();
        }
    }

    @Override
    protected void resetItemView(ItemView itemView) {
        // A view that is still animating is skipped and not counted.
        if (itemView.isAnimating() == false) {
            super.resetItemView(itemView);

            // The last view is reached when the count equals the list size minus one. Example:
            // with three views, the first two calls raise the count to 2 and the third call
            // finishes.
            if (numberOfIterations == itemViewsForDelete.size() - 1) {
                clearArrayLists();

                // small pause before notifying the listener
                TimerHandler th = new TimerHandler(0.5f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        sender.onSuperGemProcessorFinished();
                        boardView.getScene().unregisterUpdateHandler(pTimerHandler);
                    }
                });
                boardView.getScene().registerUpdateHandler(th);

            } else {
                numberOfIterations++;
            }
        }
    }


    @Override
    public void onAnimationFinished() {
        // The flag makes this run only once per round, even if several animations report that they
        // finished.
        if (isAnimationFinished == false) {
            isAnimationFinished = true;
            showAnimation();
            deleteMatches();
        }

    }

}
