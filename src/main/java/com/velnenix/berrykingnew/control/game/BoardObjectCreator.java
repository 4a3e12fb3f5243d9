/*
 * Builds the view objects for a loaded board model and records the model-to-view links in the
 * shared BoardHashMaps. createBoardObjects visits every cell to add its item view, ice sprite and
 * walls, then adds every teleport. Each link takes the last entry of the view's list as the object
 * just added, so this relies on the add calls appending.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

public class BoardObjectCreator {

    private BoardModel boardModel;
    private BoardView boardView;
    private BoardHashMaps boardHashMaps;

    public BoardObjectCreator(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashMaps) {
        this.boardModel = boardModel;
        this.boardView = boardView;
        this.boardHashMaps = boardHashMaps;
    }

    public void createBoardObjects() {
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            // The width of row 0 is used for every row, so the jewel grid must be rectangular.
            for (int j = 0; j < boardModel.getJewels()[0].length; j++) {
                createItemView(i, j);
                createIce(i, j);
                createWall(i, j);
            }
        }
        for (int i = 0; i < boardModel.getTeleports().length; i++) {
            boardView.addTeleport(boardModel.getTeleports()[i]);
            boardHashMaps.getTeleportHashMap().put(boardModel.getTeleports()[i], boardView.getTeleports().get(boardView.getTeleports().size() - 1));
        }
    }

    private void createItemView(int i, int j) {
        if (GameProcessUtil.isAvailableCell(i, j)) {
            Item item = boardModel.getJewels()[i][j];
            boardView.addItem(i, j, item);
            boardHashMaps.getModelViewHashMap().put(item, boardView.getItemView().get(boardView.getItemView().size() - 1));
        }
    }

    private void createIce(int i, int j) {
        if (boardModel.getIce()[i][j] != 0) {
            // The key is a new Point per call; android.graphics.Point compares by value, so later
            // lookups with a new Point(i, j) find it.
            TaskTiledSprite ice = boardView.addIce(i, j, boardModel.getIce()[i][j]);
            boardHashMaps.getIceHashMap().put(new Point(i, j), ice);
        }
    }

    private void createWall(int i, int j) {
        // Only bits 0x4 and 0x2 of a cell's geometry are read, each set bit giving one wall, e.g.
        // 0x4 becomes "100" and offset (1, 0), and 0x2 becomes "10" and offset (0, 1).
        DirectionMap dm = new DirectionMap();
        int or1 = boardModel.getGeometry()[i][j] & 0x4;
        int or2 = boardModel.getGeometry()[i][j] & 0x2;
        if (or1 != 0) {
            Point direction = dm.get(Integer.toBinaryString(or1));
            boardView.addWall(i, j, direction.x, direction.y);
        }
        if (or2 != 0) {
            Point direction = dm.get(Integer.toBinaryString(or2));
            boardView.addWall(i, j, direction.x, direction.y);
        }

    }

}
