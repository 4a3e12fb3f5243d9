/*
 * Keeps rows of new stones feeding in below the playable window of the board and scrolls the board
 * up as they are cleared. The window is the rows from the model's first to last processing index.
 * getCurrentNumberOfStoneLayers measures how far items with ID 32 reach into that window. When
 * fewer than two such layers remain, shiftBoardUp animates the board view up two rows, removes the
 * views of the two top rows and moves both indexes down by two. Once the window nears the end of
 * the jewel array, raiseModelUp copies the rows back to the top, fills the freed rows with new
 * stones and resets the indexes.
 */
package com.velnenix.berrykingnew.control.game;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.model.game.Stone;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.TeleportView;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class StoneProcessor {

    /**
     * Receives the start and finish events; for dirt-level reports it is cast to GameProcessor, so
     * that path needs a GameProcessor here.
     */
    private IEventListener sender;

    /**
     * Layer count from the previous measurement, starting at 2; only a smaller new count triggers
     * the dirt-level event.
     */
    private int previousNumberOfStoneLayers = 2;

    private BoardView boardView;
    private BoardModel boardModel;
    private BoardHashMaps boardHashmaps;

    public StoneProcessor(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, IEventListener sender) {
        this.boardModel = boardModel;
        this.boardView = boardView;
        this.boardHashmaps = boardHashmaps;
        this.sender = sender;
    }

    /**
     * Finds the smallest row j in the window that holds an ID-32 item and counts the rows from
     * there to the last processing index. If there is none, minStoneJ stays at the last index and
     * the result is 0. Example: last index 10 with the highest such item at row 7 gives 3, and a
     * previous count of 4 sends fireDirtLevel(1). Every call stores the new count, so measuring
     * also reports.
     */
    public int getCurrentNumberOfStoneLayers() {
        int minStoneJ = boardModel.getLastIndexofProcessing();

        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                if (boardModel.getJewels()[i][j] != null && boardModel.getJewels()[i][j].getID() == 32) {
                    if (j < minStoneJ) {
                        minStoneJ = j;
                    }
                }
            }
        }

        int result = boardModel.getLastIndexofProcessing() - minStoneJ;
        if (result < previousNumberOfStoneLayers) {
            GameProcessor gp = (GameProcessor) sender;
            gp.fireDirtLevel(previousNumberOfStoneLayers - result);
        }
        previousNumberOfStoneLayers = result;

        return result;
    }

    public void shiftBoardUp() {
        // The board shifts only when fewer than two layers are left; this check itself may fire a
        // dirt-level event.
        if (getCurrentNumberOfStoneLayers() < 2) {
            BoardView.BoardEntity board = boardView.getBoard();
            // Moves the board up by two item heights over half a second, using the height of the
            // first item view, so at least one item view must exist.
            board.registerEntityModifier(new MoveModifier(0.5f, board.getX(), board.getX(),
                    board.getY(), board.getY() - 2 * boardView.getItemView().get(0).getHeight(),
                    new IEntityModifier.IEntityModifierListener() {

                        @Override
                        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                            sender.onStoneProcessorStarted();
                        }

                        @Override
                        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                            // debris ItemViews
                            for (int i = 0; i < boardModel.getJewels().length; i++) {
                                // Only the two top rows of the window scroll out of sight; cells
                                // that are null or have ID 0 or -2 keep no view to remove.
                                for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getFistIndexofProcessing() + 2; j++) {
                                    Item item = boardModel.getJewels()[i][j];
                                    if (item != null && item.getID() != 0 && item.getID() != -2) {
                                        ItemView iv = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[i][j]);

                                        // Blocked items carry child entities, which are detached
                                        // before the view is removed.
                                        if (iv.getItem().isBlocked()) {
                                            iv.detachChildren();
                                        }

                                        removeItemView(iv);
                                        // A cell without a teleport entrance gives null here,
                                        // which removeTeleportView ignores.
                                        TeleportView tv = boardHashmaps.getTeleportHashMap().get(boardModel.getTeleportforEntrance(i, j));
                                        removeTeleportView(tv);

                                    }
                                }
                            }

                            // adjust indexes
                            boardModel.setFistIndexofProcessing(boardModel.getFistIndexofProcessing() + 2);
                            boardModel.setLastIndexofProcessing(boardModel.getLastIndexofProcessing() + 2);

                            // When the window's last index comes within two rows of the array's
                            // length, the model is compacted upward. Example: with length 12,
                            // moving the last index from 8 to 10 triggers it.
                            if (boardModel.getLastIndexofProcessing() >= boardModel.getJewels()[0].length - 2) {
                                raiseModelUp();
                            }

                            // Sent only after the indexes and any compaction are done, so the
                            // listener sees the new window.
                            sender.onStoneProcessorFinished();

                        }

                    }));
        }

    }

    /**
     * Drops the model-to-view mapping first, then removes the view through GameProcessUtil.
     */
    private void removeItemView(ItemView iv) {
        boardHashmaps.getModelViewHashMap().remove(iv.getItem());
        GameProcessUtil.removeItemView(iv);
    }

    /**
     * Hides both ends of the teleport and stops their updates instead of detaching them.
     */
    private void removeTeleportView(TeleportView tv) {
        if (tv != null) {
            tv.getTeleportEntrance().setVisible(false);
            tv.getTeleportEntrance().setIgnoreUpdate(true);
            tv.getTeleportExit().setVisible(false);
            tv.getTeleportExit().setIgnoreUpdate(true);
        }
    }

    /**
     * In each column, row j takes the row at first processing index plus j, moving the window to
     * the top; geometry moves with the items. Example: length 12 and first index 4 copies rows 4
     * to 11 into rows 0 to 7, and then rows 8 to 11 each get a tile sprite, a new stone and
     * geometry 0.
     */
    private void raiseModelUp() {
        // shift models
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = 0; j < boardModel.getJewels()[0].length - boardModel.getFistIndexofProcessing(); j++) {
                boardModel.getJewels()[i][j] = boardModel.getJewels()[i][boardModel.getFistIndexofProcessing() + j];
                boardModel.getGeometry()[i][j] = boardModel.getGeometry()[i][boardModel.getFistIndexofProcessing() + j];
            }
        }

        // add new ItemViews
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getJewels()[0].length - boardModel.getFistIndexofProcessing(); j < boardModel.getJewels()[0].length; j++) {

                boardView.getBoard().addSprite(i, j);
                addStone(i, j);

                boardModel.getGeometry()[i][j] = 0;

            }
        }

        // adjust indexes
        boardModel.setFistIndexofProcessing(0);
        boardModel.setLastIndexofProcessing(boardModel.getJewels().length);

        boardView.resetBoard(boardHashmaps);

    }

    /**
     * Runs before the first processing index is reset to 0, and uses that index to push the new
     * view down by that many cell sizes, so it matches the board's earlier upward shift.
     */
    private void addStone(int i, int j) {

        boardModel.getJewels()[i][j] = new Stone();
        boardView.addItem(i, j, boardModel.getJewels()[i][j]);
        // Takes the last view in the list as the one addItem has just created.
        ItemView itemView = boardView.getItemView().get(boardView.getItemView().size() - 1);
        itemView.setPosition(itemView.getX(), itemView.getY() + StagePosition.applyV(boardModel.getFistIndexofProcessing() * boardView.getSize()));
        boardHashmaps.getModelViewHashMap().put(boardModel.getJewels()[i][j], itemView);

    }

}
