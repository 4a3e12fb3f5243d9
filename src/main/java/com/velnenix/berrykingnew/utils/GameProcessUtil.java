/*
 * Static helpers for the gem board: they read and change the board model's item grid and wall
 * geometry, keep the board view and the model-to-view map in step when gems are added or removed,
 * and answer questions about cell ranges, ID classes and walls. The model, view and maps sit in
 * static fields, so init or the three setters must run before any other method, and all callers
 * share one board. Most scans cover every i, but only j from the model's first processing index up
 * to, and not including, its last.
 */
package com.velnenix.berrykingnew.utils;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.DirectionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;

public class GameProcessUtil {

    private static BoardModel boardModel;
    private static BoardView boardView;
    private static BoardHashMaps boardHashMaps;
    /**
     * Looked up with a binary string key to get the Point offset for one wall bit.
     */
    private static DirectionMap directionMap = new DirectionMap();

    public static void setBoardModel(BoardModel pBoardModel) {
        boardModel = pBoardModel;
    }

    public static void setBoardView(BoardView pBoardView) {
        boardView = pBoardView;
    }

    public static void setBoardHashMaps(BoardHashMaps pBoardHashMaps) {
        boardHashMaps = pBoardHashMaps;
    }

    public static void init(BoardModel pBoardModel, BoardView pBoardView, BoardHashMaps pBoardHashMaps) {
        boardModel = pBoardModel;
        boardView = pBoardView;
        boardHashMaps = pBoardHashMaps;
    }

    /**
     * A null cell is unavailable; otherwise the item must have an ID other than 0 and -2 and must
     * not be blocked. No bounds check is done.
     */
    public static boolean isAvailableCell(int i, int j) {
        Item item = boardModel.getJewels()[i][j];
        return item != null && item.getID() != 0 && item.getID() != -2 && !item.isBlocked();
    }

    /**
     * The old item is read before addGem overwrites the cell, so its view can be found in the map,
     * removed and recycled first.
     */
    public static void setBlastGem(int i, int j, int ID) {
        Item item = boardModel.getJewels()[i][j];
        removeItemView(boardHashMaps.getModelViewHashMap().get(item));
        addGem(i, j, ID);
    }

    /**
     * Relies on boardView.addItem appending the new view to the end of the view list, which is why
     * every later step takes the last entry: raise it to Z index 1, re-sort the gem container,
     * register it for touch and map the new model item to it.
     */
    public static void addGem(int i, int j, int ID) {
        boardModel.setItem(i, j, ID);
        boardView.addItem(i, j, boardModel.getJewels()[i][j]);
        boardView.getItemView().get(boardView.getItemView().size() - 1).setZIndex(1);
        boardView.getBoard().getGemContainer().sortChildren();
        boardView.getScene().registerTouchArea(boardView.getItemView().get(boardView.getItemView().size() - 1));
        boardHashMaps.getModelViewHashMap().put(boardModel.getJewels()[i][j], boardView.getItemView().get(boardView.getItemView().size() - 1));
    }

    /**
     * Like addGem, but the new view is left hidden.
     */
    public static void setGem(int i, int j, int ID) {
        addGem(i, j, ID);
        boardView.getItemView().get(boardView.getItemView().size() - 1).setVisible(false);
    }

    /**
     * The bounds tests come before the array read, so the order of the && terms keeps it in range;
     * jewels[0].length bounds j in every row, and j must also lie in [first, last) of the
     * processing window.
     */
    public static boolean isLegal(int i, int j) {
        return i >= 0 && i < boardModel.getJewels().length && j >= 0 && j < boardModel.getJewels()[0].length && boardModel.getJewels()[i][j] != null && j >= boardModel.getFistIndexofProcessing() && j < boardModel.getLastIndexofProcessing();
    }

    /**
     * Only a bounds check on the given matrix, without the null and processing-window tests of
     * isLegal.
     */
    public static boolean isInBounds(int i, int j, Item[][] itemMatrix) {
        return i >= 0 && i < itemMatrix.length && j >= 0 && j < itemMatrix[0].length;
    }

    public static void showModel(String TAG) {
        String[] s = new String[boardModel.getJewels()[0].length];
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = 0; j < boardModel.getJewels()[0].length; j++) {
                if (boardModel.getJewels()[i][j] != null) {
                    s[j] += " " + boardModel.getJewels()[i][j].getID();
                } else {
                    s[j] += " -1";
                }
            }
        }
    }

    /**
     * Counts non-null cells in the window, including items with ID 0 or -2 that isAvailableCell
     * rejects.
     */
    public static int getNumberOfCells() {
        int result = 0;
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                if (boardModel.getJewels()[i][j] != null) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Counts super-gem IDs in the window whether or not the cell is blocked.
     */
    public static int getNumberofSuperGems() {
        int result = 0;
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                if (boardModel.getJewels()[i][j] != null) {
                    if (isSuperGem(boardModel.getJewels()[i][j].getID())) {
                        result++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only available cells count, so blocked super gems and IDs 0 and -2 are left out.
     */
    public static int getNumberOfAvailableSuperGems() {
        int result = 0;
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                if (isAvailableCell(i, j)) {
                    if (isSuperGem(boardModel.getJewels()[i][j].getID())) {
                        result++;
                    }
                }
            }
        }
        return result;
    }

    /**
     * isLegal runs first so the reads at (cordX,cordY) stay in range; (row,col) is read without
     * checks, so it must hold an item. The match needs a colour other than 0 on that item.
     */
    public static boolean isInLine(int cordX, int cordY, int row, int col) {
        int xaxes = boardModel.getJewels().length;
        int yaxes = boardModel.getJewels()[0].length;
        return (isLegal(cordX, cordY) && isAvailableCell(cordX, cordY) && (boardModel.getJewels()[row][col].getColor() != 0) && (boardModel.getJewels()[row][col].getColor() == boardModel.getJewels()[cordX][cordY].getColor()));
    }

    /**
     * Simple gems are IDs 2 to 7, super gems 8 to 29, and line gems the 8 to 21 part of the super
     * range.
     */
    public static boolean isSimpleGem(int ID) {
        return (ID >= 2 && ID <= 7);
    }

    public static boolean isSuperGem(int ID) {
        return (ID >= 8 && ID <= 29);
    }

    public static boolean isLineGem(int ID) {
        return (ID >= 8 && ID <= 21);
    }

    /**
     * For each row, tempIndex starts at the first processing index and steps past leading nulls,
     * ending at the column of the first item, or at the last index if the row is empty; the
     * smallest over all rows is returned. Example: window [2,8), row 0 first filled at 4 and row 1
     * at 3 gives 3.
     */
    public static int getIndexOfFirstCellinBoard() {
        int index = boardModel.getJewels()[0].length;
        int tempIndex;
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            tempIndex = boardModel.getFistIndexofProcessing();
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                if (boardModel.getJewels()[i][j] == null) {
                    tempIndex++;
                } else {
                    break;
                }
            }
            if (tempIndex < index) {
                index = tempIndex;
            }
        }
        return index;
    }

    /**
     * Returns a count, not a column: each row's number of trailing nulls before its last item in
     * the window, with the smallest over all rows, never above the starting 8. Example: window
     * [0,8) with rows ending at columns 5 and 6 gives 2 and 1, so 1.
     */
    public static int getIndexOfLastCellinBoard() {
        int index = 8;
        int tempIndex;
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            tempIndex = 0;
            for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
                if (boardModel.getJewels()[i][j] == null) {
                    tempIndex++;
                } else {
                    break;
                }
            }
            if (tempIndex < index) {
                index = tempIndex;
            }
        }
        return index;
    }

    /**
     * Covers 1 to 29, which is the simple and super ranges plus ID 1.
     */
    public static boolean isGem(int ID) {
        return (ID >= 1 && ID <= 29);
    }

    /**
     * Keeps i fixed at row and returns the first j in the window that holds an item, or -1.
     */
    public static int getIndexOfFirstCellinColumn(int row) {
        for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
            if (boardModel.getJewels()[row][j] != null) return j;
        }
        return -1;
    }

    /**
     * Keeps j fixed at col and scans all i, ignoring the processing window; returns -1 when every
     * cell is null.
     */
    public static int getIndexOfFirstCellinRow(int col) {
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            if (boardModel.getJewels()[i][col] != null) return i;
        }
        return -1;
    }

    /**
     * Same as getIndexOfFirstCellinColumn, scanning from the window's end.
     */
    public static int getIndexOfLastCellinColumn(int row) {
        for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
            if (boardModel.getJewels()[row][j] != null) return j;
        }
        return -1;
    }

    /**
     * Same as getIndexOfFirstCellinRow, scanning from the last i.
     */
    public static int getIndexOfLastCellinRow(int col) {
        for (int i = boardModel.getJewels().length - 1; i >= 0; i--) {
            if (boardModel.getJewels()[i][col] != null) return i;
        }
        return -1;
    }

    /**
     * Scans column-major (j outer) and skips items with ID 0 or -2; with no match it returns new
     * Point(), so x and y are 0.
     */
    public static Point getFirstCell() {
        Point p = new Point();
        for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
            for (int i = 0; i < boardModel.getJewels().length; i++) {
                if (boardModel.getJewels()[i][j] != null) {
                    if (boardModel.getJewels()[i][j].getID() != 0 && boardModel.getJewels()[i][j].getID() != -2) {
                        p = new Point(i, j);
                        return p;
                    }
                }
            }
        }
        return p;
    }

    /**
     * Scans row-major from the last i, and within each row from the window's end, so its order
     * differs from getFirstCell's; with no match it returns (0,0).
     */
    public static Point getLastCell() {
        Point p = new Point();
        for (int i = boardModel.getJewels().length - 1; i >= 0; i--) {
            for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
                if (boardModel.getJewels()[i][j] != null) {
                    if (boardModel.getJewels()[i][j].getID() != 0 && boardModel.getJewels()[i][j].getID() != -2) {
                        p = new Point(i, j);
                        return p;
                    }
                }
            }
        }
        return p;
    }

    /**
     * ID is an array index: 0 gives 10 and 1 gives 15, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getNumberOfFramesForIce(int ID) {
        int[] IDofFramesForIce = {10, 15};
        return IDofFramesForIce[ID];
    }

    /**
     * Index 0 gives 10 and 1 gives 13.
     */
    public static int getNumberOfUsefulFramesForIce(int ID) {
        int[] IDofFramesForIce = {10, 13};
        return IDofFramesForIce[ID];
    }

    /**
     * Keeps the level's gem entries with probability above 0 and an ID from 1 to 29, picks one
     * uniformly, so the probability values don't weight the pick, and returns its ID minus one: ID
     * 3 gives 2. With no such entry, nextInt(0) throws IllegalArgumentException.
     */
    public static int getRandomColor() {
        int r;
        Random rn = new Random();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < boardModel.getLevelData().getIDofAvaibleGems().length; i++) {
            if (boardModel.getLevelData().getIDofAvaibleGems()[i].getProbability() > 0) {
                if (isGem(boardModel.getLevelData().getIDofAvaibleGems()[i].getID())) {
                    ids.add(boardModel.getLevelData().getIDofAvaibleGems()[i].getID());
                }
            }
        }
        int n = rn.nextInt(ids.size());
        r = ids.get(n) - 1;
        return r;
    }

    /**
     * Finds an item with ID 32, scanning from the last i down and j from the window's end; returns
     * (0,0) when there is none.
     */
    public static Point getFirstDirtFromDown() {
        Point p = new Point();
        for (int i = boardModel.getJewels().length - 1; i >= 0; i--) {
            for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
                if (boardModel.getJewels()[i][j] != null) {
                    if (boardModel.getJewels()[i][j].getID() == 32) {
                        p = new Point(i, j);
                        return p;
                    }
                }
            }
        }
        return p;
    }

    /**
     * Same search from the top: the first i, then the first j in the window.
     */
    public static Point getFirstDirtFromUp() {
        Point p = new Point();
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
                if (boardModel.getJewels()[i][j] != null) {
                    if (boardModel.getJewels()[i][j].getID() == 32) {
                        p = new Point(i, j);
                        return p;
                    }
                }
            }
        }
        return p;
    }

    /**
     * Turns both views into grid indices through the board view and uses the index form.
     */
    public static boolean hasWall(ItemView item1, ItemView item2) {
        int i1 = boardView.getIindex(item1);
        int j1 = boardView.getJindex(item1);

        int i2 = boardView.getIindex(item2);
        int j2 = boardView.getJindex(item2);

        return hasWall(i1, j1, i2, j2);
    }

    /**
     * Tests bits 1, 2, 4 and 8 of the first cell's geometry; a set bit's binary string ("1", "10",
     * "100", "1000") picks an offset, and it counts only if the cell it reaches is legal and
     * equals (i2,j2). Walls stored on the second cell are not read.
     */
    public static boolean hasWall(int i1, int j1, int i2, int j2) {
        Point direction, point2, checkPoint;
        point2 = new Point(i2, j2);
        int t = 1;
        int binary;
        // each of the four low geometry bits marks a wall in one direction
        for (int i = 0; i < 4; i++) {
            binary = boardModel.getGeometry()[i1][j1] & t;
            if (binary != 0) {
                direction = directionMap.get(Integer.toBinaryString(binary));
                checkPoint = new Point(direction.x + i1, direction.y + j1);
                if (isLegal(checkPoint.x, checkPoint.y) && checkPoint.equals(point2)) {
                    return true;
                }
            }
            t <<= 1;
        }
        return false;
    }

    /**
     * t is shifted up to 16 and then halved wall times, so wall 1 tests bit 8, 2 tests 4, 3 tests
     * 2 and 4 tests 1; wall 0 tests 16, and any wall above 4 makes t 0 and the result false.
     */
    public static boolean hasWall(int wall, int i, int j) {
        int t = 1;
        for (int k = 0; k < 4; k++) {
            t <<=1;
        }
        for (int k = 0; k < wall; k++) {
            t >>=1;
        }
        return (boardModel.getGeometry()[i][j] & t) != 0;
    }

    /**
     * The view is detached and dropped from the list at once, and the view is returned to the pool
     * right away, while removing its touch area is posted to the engine's update thread and runs
     * later.
     */
    public static void removeItemView(final ItemView itemView) {
        itemView.detachSelf();
        boardView.getItemView().remove(itemView);
        boardView.getMainActivity().getEngine().runOnUpdateThread( new Runnable(){
            public void run() {
                boardView.getScene().unregisterTouchArea(itemView);
            }
        });
        boardView.getItemViewPool().recyclePoolItem(itemView);
    }

}
