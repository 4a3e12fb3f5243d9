/*
 * Sets off the reactions of special gems, by scanning the whole board or one cell or item, and
 * queues the results through the inherited fillArrayLists. processGrandFinalInView then shows the
 * animation and deletes the queued views. It counts each reset view against itemViewsForDelete and
 * calls onSuperGemProcessorFinished half a second after the last one. If nothing was queued, it
 * calls onGemFallFinished instead.
 */
package com.velnenix.berrykingnew.control.game;

import com.velnenix.berrykingnew.control.game.gemreaction.GemReaction;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class GrandFinalProcessor extends AbstractDeleter {

    /**
     * Counts reset views, like the fall counter in GemFallProcessor; each processing call sets it
     * back to 0.
     */
    private int numberOfIterations = 0;

    public GrandFinalProcessor(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, IResourceManager resourceManager,
                               ReactionMap reactionMap, PointsCounter pointsCounter, IEventListener sender) {
        super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter, sender, resourceManager);
    }

    /**
     * Scans every column and each row of the processing range. If no deletion was queued, the
     * combo match count is reset to 0.
     */
    public void processGrandFinalInModel(){
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                processGrandFinalForOneGem(i, j);
            }
        }
        if (itemViewsForDelete.size() == 0)
            pointsCounter.setNumberOfComboMatches(0);
    }

    public void processGrandFinalForOneGem(int i, int j){
        // addMatches is called even when the cell holds no special gem.
        pointsCounter.addMatches();
        numberOfIterations = 0;
        if (GameProcessUtil.isAvailableCell(i, j)) {
            // Removing the colour from the ID gives the gem's base kind, which selects the
            // reaction.
            int id = boardModel.getJewels()[i][j].getID() - boardModel.getJewels()[i][j].getColor();
            if (GameProcessUtil.isSuperGem(id)){
                GemReaction reaction = reactionMap.get(id);
                // Each reaction gets a fresh random colour.
                int color = GameProcessUtil.getRandomColor();
                ObjectsForView objectsForView =
                        reaction.iterativeReact(i, j, color, boardModel, reactionMap, true);
                fillArrayLists(objectsForView);
            }
        }
    }

    /**
     * Finds the item by identity across the processing range. If it appears more than once, the
     * last cell found is used.
     */
    public void processGrandFinalForOneGem(Item item){
        pointsCounter.addMatches();
        numberOfIterations = 0;
        if (item != null) {
            int id = item.getID() - item.getColor();
            if (GameProcessUtil.isSuperGem(id)){
                int i = -1;
                int j = -1;
                for (int m = 0; m < boardModel.getJewels().length; m++) {
                    for (int n = boardModel.getFistIndexofProcessing(); n < boardModel.getLastIndexofProcessing(); n++) {
                        if (boardModel.getJewels()[m][n] == item) {
                            i = m;
                            j = n;
                        }
                    }
                }
                if (i != -1 || j != -1 && GameProcessUtil.isAvailableCell(i, j)) {
                    GemReaction reaction = reactionMap.get(id);
                    int color = GameProcessUtil.getRandomColor();
                    ObjectsForView objectsForView =
                            reaction.iterativeReact(i, j, color, boardModel, reactionMap, true);
                    fillArrayLists(objectsForView);
                }
            }
        }
    }

    /**
     * Like processGrandFinalForOneGem, but it skips the special-gem check and reacts any available
     * cell with whatever reactionMap returns for its base ID.
     */
    public void processOneGem(int i, int j){
        pointsCounter.addMatches();
        numberOfIterations = 0;
        if (GameProcessUtil.isAvailableCell(i, j)) {
            int id = boardModel.getJewels()[i][j].getID() - boardModel.getJewels()[i][j].getColor();
            GemReaction reaction = reactionMap.get(id);
            int color = GameProcessUtil.getRandomColor();
            ObjectsForView objectsForView =
                    reaction.iterativeReact(i, j, color, boardModel, reactionMap, true);
            fillArrayLists(objectsForView);
        }
    }

    protected void deleteMatches(){
        // When nothing is queued, this skips the inherited deletion and still finishes the stage.
        if (itemViewsForDelete.size() == 0){
            clearArrayLists();
            sender.onGemFallFinished();
        }else
            super.deleteMatches();
    }

    protected void resetItemView(ItemView itemView){
        // Views that are still animating are neither reset nor counted.
        if (itemView.isAnimating())
            return;
        super.resetItemView(itemView);
        if (numberOfIterations == itemViewsForDelete.size() - 1) {
            clearArrayLists();
            // The callback fires once after 0.5 s on the scene's update loop and then unregisters
            // its own handler, so it does not fire again.
            TimerHandler th = new TimerHandler(0.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler timerHandler) {
                    sender.onSuperGemProcessorFinished();
                    boardView.getScene().unregisterUpdateHandler(timerHandler);
                }
            });
            boardView.getScene().registerUpdateHandler(th);
        } else
            numberOfIterations ++;
    }

    public void processGrandFinalInView(){
        showAnimation();
        deleteMatches();
    }

    /**
     * Has an empty body, so this processor does nothing when an animation ends.
     */
    @Override
    public void onAnimationFinished() {
    }

}
