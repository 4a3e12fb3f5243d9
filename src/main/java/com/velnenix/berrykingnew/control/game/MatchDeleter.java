/*
 * Clears matched cells from the board model and then from the board view, and turns a match longer
 * than three cells into a super gem. deleteMatchInModel takes the current matches from
 * MatchFinder, scores them through PointsCounter, runs each matched cell's gem reaction to fill
 * the inherited delete lists, and places at most one super gem per long match. deleteMatchInView
 * then plays the animations, reveals the hidden super gems and deletes the views. Each finished
 * view comes back through resetItemView, which counts them and, after the last one, clears the
 * lists and notifies the sender half a second later.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.gemreaction.GemReaction;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class MatchDeleter extends AbstractDeleter {
    /**
     * Result of the last MatchFinder pass; processAdditionSuperGem and addSuperGem read it by
     * index, so it must be set before they run.
     */
    private ArrayList<Match> matches;
    /**
     * Counts views reset in the current deletion pass; zeroed at the start of each model pass and
     * compared with the delete list size in resetItemView.
     */
    private int numberOfIterations = 0;
    private MatchFinder matchFinder;
    private ArrayList<ItemView> superGemsForAppear;

    public MatchDeleter(BoardModel boardModel,
                        BoardView boardView,
                        BoardHashMaps boardHashmaps,
                        IResourceManager resourceManager,
                        ReactionMap reactionMap,
                        PointsCounter pointsCounter,
                        GameScene scene,
                        IEventListener sender) {

        super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter, sender, resourceManager);
        matchFinder = new MatchFinder(boardModel);
        superGemsForAppear = new ArrayList<ItemView>();
    }

    public int getNumberOfIterations() {
        return numberOfIterations;
    }

    @Override
    public void onAnimationFinished() {

    }

    /**
     * Replaces every matched cell with a random item without scoring, reacting or touching views,
     * then clears the move flags.
     */
    public void prepareGemsInModel() {
        numberOfIterations = 0;
        matches = matchFinder.getMatches();
        for (int matchIndex = 0; matchIndex < matches.size(); matchIndex++) {
            for (Point point : matches.get(matchIndex).getSet()) {
                boardModel.setRandom(point.x, point.y);
            }
        }
        resetModelMove();

    }

    public void deleteMatchInModel() {

        numberOfIterations = 0;
        matches = matchFinder.getMatches();
        // Must run before any points are asked for, since PointsCounter marks super matches and
        // keeps this list for getPoints.
        pointsCounter.addMatches(matches);
        for (int matchIndex = 0; matchIndex < matches.size(); matchIndex++) {
            for (Point point : matches.get(matchIndex).getSet()) {
                processSuperGemReaction(point);
            }
            processAdditionSuperGem(matchIndex);
        }
        resetModelMove();
    }

    /**
     * Only matches of four or more cells get a super gem. A swiped cell is preferred, otherwise
     * the first moved cell; with neither, none is added, and the return keeps it to one per match.
     */
    private void processAdditionSuperGem(int matchIndex) {
        if (matches.get(matchIndex).getSet().size() > 3) {
            for (Point point : matches.get(matchIndex).getSet()) {
                if (boardModel.getJewels()[point.x][point.y].isSwiped()) {
                    addSuperGem(matchIndex, point);
                    return;
                }
            }
            for (Point point : matches.get(matchIndex).getSet()) {
                if (boardModel.getJewels()[point.x][point.y].isMoved()) {
                    addSuperGem(matchIndex, point);
                    return;
                }
            }
        }
    }

    private void processSuperGemReaction(Point point) {
        // The item ID minus its color is the key for reactionMap; e.g. ID 10 with color 2 looks up
        // reaction 8.
        int gemSubtypeId = boardModel.getJewels()[point.x][point.y].getID() - boardModel.getJewels()[point.x][point.y].getColor();
        try {
            GemReaction reaction = reactionMap.get(gemSubtypeId);
            int color = boardModel.getJewels()[point.x][point.y].getColor();
            ObjectsForView objectsForView = reaction.react(point.x, point.y, color, false);
            fillArrayLists(objectsForView);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void addSuperGem(int matchIndex, Point point) {
        boardModel.setItem(point.x, point.y, matches.get(matchIndex).getID());
        boardModel.getJewels()[point.x][point.y].setColorOfParents(matches.get(matchIndex).getColor());
        boardView.addItem(point.x, point.y, boardModel.getJewels()[point.x][point.y]);

        // The last entry of the view list is taken as the view addItem just created; it stays
        // hidden until appearSuperGems, gets touch handling and is mapped to its model item.
        boardView.getItemView().get(boardView.getItemView().size() - 1).setVisible(false);
        superGemsForAppear.add(boardView.getItemView().get(boardView.getItemView().size() - 1));
        boardView.getScene().registerTouchArea(boardView.getItemView().get(boardView.getItemView().size() - 1));
        boardHashmaps.getModelViewHashMap().put(boardModel.getJewels()[point.x][point.y], boardView.getItemView().get(boardView.getItemView().size() - 1));

    }

    /**
     * Animations start first, the new super gems are shown, then the views are deleted.
     */
    public void deleteMatchInView() {
        showAnimation();
        appearSuperGems();
        deleteMatches();
    }


    private void appearSuperGems() {
        // The sound plays once per pass, and only when a super gem was created.
        if (superGemsForAppear.size() != 0) {
            GameSceneSounds.specialGemCreationSound.play();
        }
        for (ItemView itemView : superGemsForAppear) {
            itemView.setVisible(true);
        }
    }

    @Override
    protected void deleteMatches() {
        // With nothing to delete, no view will reach resetItemView, so the sender is notified here
        // directly.
        if (itemViewsForDelete.size() == 0) {
            clearArrayLists();
            sender.onDeleteMatchesFinished();
        } else {
            super.deleteMatches();
        }
    }

    @Override
    protected void resetItemView(ItemView itemView) {
        // Views still animating are skipped and not counted. With three views, the first two calls
        // raise the count to 1 and 2; the third finds 2 equal to size minus one and finishes the
        // pass.
        if (!itemView.isAnimating()) {
            super.resetItemView(itemView);
            if (numberOfIterations == itemViewsForDelete.size() - 1) {
                clearArrayLists();
                // The sender is told 0.5 seconds later, and the handler unregisters itself so it
                // fires only once.
                TimerHandler th = new TimerHandler(0.5f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        sender.onDeleteMatchesFinished();
                        boardView.getScene().unregisterUpdateHandler(timerHandler);
                    }
                });
                boardView.getScene().registerUpdateHandler(th);

            } else {
                numberOfIterations++;
            }

        }
    }

    @Override
    protected void clearArrayLists() {
        super.clearArrayLists();
        // Also drops the revealed super gems so a later pass does not show them again.
        superGemsForAppear.clear();
    }

    /**
     * processAdditionSuperGem reads these flags, so they are cleared over the processed rows after
     * each pass; null cells are skipped.
     */
    private void resetModelMove() {
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                if (boardModel.getJewels()[i][j] != null) {
                    boardModel.getJewels()[i][j].setMoved(false);
                    boardModel.getJewels()[i][j].setSwiped(false);
                }
            }
        }
    }

    /**
     * Returns the inherited list itself, not a copy.
     */
    public ArrayList<ItemView> getItemViewsForDelete() {
        return itemViewsForDelete;
    }

    public void setItemViewsForDelete(ArrayList<ItemView> itemViewsForDelete) {
        this.itemViewsForDelete = itemViewsForDelete;
    }
}
