/*
 * Moves gems down the board model after matches are removed, then plays the same moves as view
 * animations. fallGemsInModel must run first: it moves existing items straight down, diagonally
 * past blocked cells and through teleports, and creates new random items above the top of columns
 * that start at the board's first row. Each move is swapped into the jewels array at once and
 * added as a path point to one FallingItemView per ItemView. fallGemsInView then runs those paths
 * and calls onGemFallFinished after the last animation ends.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;
import android.graphics.PointF;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.model.game.Teleport;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.modifier.IModifier;

import static com.velnenix.berrykingnew.utils.GameProcessUtil.hasWall;
import static com.velnenix.berrykingnew.utils.GameProcessUtil.isInBounds;
import static com.velnenix.berrykingnew.utils.GameProcessUtil.isLegal;

public class GemFallProcessor {

    private BoardModel boardModel;
    private BoardView boardView;
    private BoardHashMaps boardHashmaps;
    private IResourceManager resourceManager;
    private Scene scene;

    /**
     * One entry per ItemView that moves during this fall, in the order it first moved; cleared
     * only when the whole fall is finished.
     */
    private ArrayList<FallingItemView> fallingItemViews;
    /**
     * Lets a view that moves several times (down, then diagonally, then through a teleport) gather
     * all its destinations into one FallingItemView instead of starting a second animation.
     */
    private final HashMap<ItemView, FallingItemView> pointFallingViewHashmap;
    /**
     * Counts finished view animations; reset to 0 by fallGemsInModel and compared against
     * fallingItemViews.size() - 1 to find the last one.
     */
    private int numberOfIterations = 0;
    /**
     * Start delay per row from the bottom of the processing range, so lower gems start moving
     * first.
     */
    private float delay = 0.05f;

    protected IEventListener sender;

    public GemFallProcessor(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, IResourceManager resourceManager, Scene scene, IEventListener sender){
        this.resourceManager = resourceManager;
        this.boardModel = boardModel;
        this.boardView = boardView;
        this.boardHashmaps = boardHashmaps;
        this.scene = scene;
        this.sender = sender;
        fallingItemViews = new ArrayList<FallingItemView>();
        pointFallingViewHashmap = new HashMap<ItemView, FallingItemView>();

    }

    public void fallGemsInModel(){
        numberOfIterations = 0;
        processTeleports();
        fallGems();
        // Runs after the whole fall so every item can use a teleport again in the next fall.
        clearTeleports();
    }

    private void clearTeleports(){
        for (int i = 0; i < boardModel.getJewels().length; i++){
            for (int j = 0; j < boardModel.getJewels()[0].length; j++){
                // Null and empty (ID 0) cells are skipped.
                if (boardModel.getJewels()[i][j] != null && boardModel.getJewels()[i][j].getID() != 0) {
                    boardModel.getJewels()[i][j].getPassedTeleports().clear();
                }
            }
        }
    }

    // counts empty cells from the top of the column until the first non-empty item, skipping ID -2 cells
    private int getNumberOfEmptiesInColumn(int i) {
        // Empty cells below the first filled cell are not counted: a column reading empty, empty,
        // gem, empty gives 2. The generation loop in fallGems relies on this to stop once the top
        // is filled.
        int numberOfEmpties = 0;
        for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
            if (isLegal(i, j) && boardModel.getJewels()[i][j].getID() != -2) {
                if (boardModel.getJewels()[i][j].getID() == 0) {
                    numberOfEmpties++;
                } else {
                    break;
                }
            }
        }
        return numberOfEmpties;
    }

    /**
     * Each column is scanned bottom-up so lower gems move first and leave room for those above
     * them. A second pass in reverse column order handles gems that could only slide diagonally
     * after a neighbouring column had settled.
     */
    private void fallExistingGems() {
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
                if (isLegal(i, j))
                    fallOneGem(i, j);
            }
        }
        for (int i = boardModel.getJewels().length - 1; i >= 0; i--) {
            for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
                if (isLegal(i, j))
                    fallOneGem(i, j);
            }
        }
    }

    /**
     * Same two passes as fallExistingGems but without teleport moves; used once after all teleport
     * rounds are done.
     */
    private void fallExistingGemsWithoutTeleport() {
        for (int i = 0; i < boardModel.getJewels().length; i++) {
            for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
                if (isLegal(i, j))
                    fallOneGemWithoutTeleport(i, j);
            }
        }
        for (int i = boardModel.getJewels().length - 1; i >= 0; i--) {
            for (int j = boardModel.getLastIndexofProcessing() - 1; j >= boardModel.getFistIndexofProcessing(); j--) {
                if (isLegal(i, j))
                    fallOneGemWithoutTeleport(i, j);
            }
        }
    }

    /**
     * Order matters: first settle existing gems, then repeat teleport rounds until none fires,
     * then settle once more without teleports, and only then fill the columns from the top.
     */
    private void fallGems() {
        int firstCellIndexinBoard = GameProcessUtil.getIndexOfFirstCellinBoard();
        fallExistingGems();
        while (processTeleports())
            fallExistingGems();
        fallExistingGemsWithoutTeleport();
        // Columns are filled from right to left. Each pass creates one item and lets it fall fully
        // before the next is created.
        for (int i = boardModel.getJewels().length - 1; i >= 0; i--) {
            if (canGenerateNewItem(i, firstCellIndexinBoard)) {
                // The views of new items start above the board and stack upward. If the first
                // board row is 0, the first view starts at row -1, the next at -2, and so on,
                // while the model item is always placed at firstJ.
                int newJ = firstCellIndexinBoard - 1;
                while (getNumberOfEmptiesInColumn(i) != 0) {
                    int firstJ = firstCellIndexinBoard;
                    // Skips ID -2 cells at the top so the new item goes in the first cell that can
                    // hold it.
                    while (true) {
                        if (boardModel.getJewels()[i][firstJ] != null && boardModel.getJewels()[i][firstJ].getID() == -2) {
                            firstJ++;
                        } else {
                            break;
                        }
                    }
                    fallingGeneratedGemsForFullColumn(i, newJ, firstJ);
                    // The model item is placed at firstJ first and then falls from there, so its
                    // later path points extend the same FallingItemView.
                    fallOneGem(i, firstJ);
                    newJ--;
                }
            }
        }
    }

    /**
     * True only if the column starts at the board's first row, has at least one top empty cell,
     * and hasWall reports no wall for its top cell.
     */
    private boolean canGenerateNewItem(int i, int firstCellIndexinBoard) {
        int numberOfEmptiesinColumn = getNumberOfEmptiesInColumn(i);
        int firstCellIndexinColumn = GameProcessUtil.getIndexOfFirstCellinColumn(i);
        return firstCellIndexinColumn == firstCellIndexinBoard &&
                numberOfEmptiesinColumn > 0 &&
                !hasWall(0, i, firstCellIndexinBoard);
    }

    /**
     * Pushes an item through each teleport whose exit is empty and whose entrance holds a movable,
     * non-empty item that has not yet used that teleport in this fall. Returns whether any fired,
     * which keeps the loop in fallGems going.
     */
    private boolean processTeleports(){
        boolean result = false;
        for (Teleport teleport : boardModel.getTeleports()) {
            if (boardModel.getJewels()[teleport.getExit().x][teleport.getExit().y].getID() == 0
                    && (boardModel.getJewels()[teleport.getEntrance().x][teleport.getEntrance().y]).isMovable()
                    && (boardModel.getJewels()[teleport.getEntrance().x][teleport.getEntrance().y]).getID() != 0
                    && !(boardModel.getJewels()[teleport.getEntrance().x][teleport.getEntrance().y]).getPassedTeleports().contains(teleport)) {
                fallOneGem(teleport.getEntrance().x, teleport.getEntrance().y);
                result = true;
            }
        }
        return result;
    }

    /**
     * Same as fallOneGem but never enters a teleport. Returns the item's final cell, or (i, j) if
     * it cannot fall.
     */
    private Point fallOneGemWithoutTeleport(int i, int j){
        if (canFall(i, j)){
            Point point = new Point(i, j);
            int x = point.x;
            int y = point.y;
            if (canShift(x, y, -1)){
                swipeItems(x, y, x - 1, y + 1);
                setFallingItemView(x - 1, y + 1, delay * (boardModel.getLastIndexofProcessing() - 1 - y));
                return(fallGemInColumn(x - 1, y + 1, true));
            }else{
                if (canShift(x, y, 1)){
                    swipeItems(x, y, x + 1, y + 1);
                    setFallingItemView(x + 1, y + 1, delay * (boardModel.getLastIndexofProcessing() - 1 - y));
                    return(fallGemInColumn(x + 1, y + 1, true));
                }else
                    return (fallGemInColumn(x, y, false));
            }
        }else
            return new Point(i, j);
    }

    /**
     * Moves one item as far as it can go: first through a teleport at its cell if that teleport is
     * usable, then one step diagonally left or, failing that, right, then straight down. Returns
     * the final cell.
     */
    private Point fallOneGem(int i, int j) {
        if (canFall(i, j)) {
            Point point = new Point(i, j);
            fallGemInTeleport(point);
            int x = point.x;
            int y = point.y;
            // Left is tried before right, so a gem that could slide either way always goes left.
            if (canShift(x, y, -1)) {
                swipeItems(x, y, x - 1, y + 1);
                setFallingItemView(x - 1, y + 1, delay * (boardModel.getLastIndexofProcessing() - 1 - y));
                return (fallGemInColumn(x - 1, y + 1, true));
            } else {
                if (canShift(x, y, 1)) {
                    swipeItems(x, y, x + 1, y + 1);
                    setFallingItemView(x + 1, y + 1, delay * (boardModel.getLastIndexofProcessing() - 1 - y));
                    return (fallGemInColumn(x + 1, y + 1, true));
                } else
                    return (fallGemInColumn(x, y, false));
            }
        } else
            return new Point(i, j);
    }

    /**
     * A diagonal step needs several things. The cell straight below must be missing or filled, so
     * a straight fall is preferred. The diagonal target must be legal, empty and not cut off by a
     * wall. The cell beside must be absent, blocked by a non-movable item, or walled, so nothing
     * from above would fill the target.
     */
    private boolean canShift(int i, int j, int shift) {
        return isInBounds(i + shift, j, boardModel.getJewels()) &&
                (boardModel.getJewels()[i + shift][j] == null || isImmovableAndNotEmpty(i, j, shift) || hasRightWalls(i, j, shift)) &&
                !hasWrongWalls(i, j, shift) &&
                isLegal(i + shift, j + 1) &&
                boardModel.getJewels()[i + shift][j + 1].getID() == 0 &&
                (!isLegal(i, j + 1) || boardModel.getJewels()[i][j + 1].getID() != 0) &&
                !hasWall(i, j + 1, i + shift, j + 1);
    }

    /**
     * True when the neighbour is a non-movable filled item, or is empty but has a non-movable
     * filled item directly above it.
     */
    private boolean isImmovableAndNotEmpty(int i, int j, int shift) {
        return ((!boardModel.getJewels()[i + shift][j].isMovable() && boardModel.getJewels()[i + shift][j].getID() != 0) ||
                (boardModel.getJewels()[i + shift][j].getID() == 0 && isLegal(i + shift, j - 1) && !boardModel.getJewels()[i + shift][j - 1].isMovable() && boardModel.getJewels()[i + shift][j - 1].getID() != 0));
    }

    private boolean hasWrongWalls(int i, int j, int shift) {
        // Checks only for a wall under cell (i, j) itself; the shift value is not used.
        return isInBounds(i, j + 1, boardModel.getJewels()) &&
                hasWall(i, j, i, j + 1);
    }

    private boolean hasRightWalls(int i, int j, int shift) {
        // True when the empty neighbour has a wall above it, or the neighbour has a wall below it.
        return boardModel.getJewels()[i + shift][j].getID() == 0 && isInBounds(i + shift, j - 1, boardModel.getJewels()) &&
                hasWall(i + shift, j, i + shift, j - 1)
                || isInBounds(i + shift, j + 1, boardModel.getJewels()) &&
                hasWall(i + shift, j, i + shift, j + 1);
    }

    /**
     * Null, empty (ID 0) and non-movable items never fall.
     */
    private boolean canFall(int i, int j){
        return boardModel.getJewels()[i][j] != null &&
                boardModel.getJewels()[i][j].getID() != 0 &&
                boardModel.getJewels()[i][j].isMovable();
    }

    private void fallingGeneratedGemsForFullColumn(int i, int j, int firstJ){
        // The model cell gets a new random item, while its view is placed at row j above the board
        // and animated down to firstJ.
        boardModel.setRandom(i, firstJ);
        boardModel.getJewels()[i][firstJ].setMoved(true);
        boardView.addItem(i, j, boardModel.getJewels()[i][firstJ]);
        // The delay uses the view's start row, so higher views start later: with delay 0.05, a
        // last processing index of 9 and j = -1, the delay is 0.05 * 9 = 0.45 s.
        addFallingItemView(i, firstJ, boardView.getItemView().get(boardView.getItemView().size() - 1), delay * (boardModel.getLastIndexofProcessing() - 1 - j));
        scene.registerTouchArea(boardView.getItemView().get(boardView.getItemView().size() - 1));
        // The model-to-view mapping is needed so the fallOneGem call that follows can find this
        // view through setFallingItemView.
        boardHashmaps.getModelViewHashMap()
                .put(boardModel.getJewels()[i][firstJ], boardView.getItemView().get(boardView.getItemView().size() - 1));
    }

    /**
     * Changes point in place to the teleport exit, so the caller goes on from there.
     */
    private void fallGemInTeleport(Point point){
        int i = point.x;
        int j = point.y;
        Teleport teleport = boardModel.getTeleportforEntrance(i, j);
        if (teleport != null && boardModel.getJewels()[teleport.getExit().x][teleport.getExit().y].getID() == 0 &&
                !boardModel.getJewels()[point.x][point.y].getPassedTeleports().contains(teleport)){
            swipeItems(teleport.getEntrance().x, teleport.getEntrance().y, teleport.getExit().x, teleport.getExit().y);
            setFallingItemView(teleport.getExit().x, teleport.getExit().y, delay * (boardModel.getLastIndexofProcessing() - 1 - teleport.getExit().y));
            point.x = teleport.getExit().x;
            point.y = teleport.getExit().y;
            // The mark is stored on the moved item, not on the cell, so that item cannot take this
            // teleport again until clearTeleports runs.
            boardModel.getJewels()[point.x][point.y].getPassedTeleports().add(teleport);
        }
    }

    /**
     * Swaps the item down through empty cells until it meets a wall, a filled cell or an ID -2
     * cell. If it moved or was shifted, it adds a path point and calls fallOneGem again, so it can
     * keep sliding or teleport from its new cell.
     */
    private Point fallGemInColumn(int x, int y, boolean isShifted) {
        Random generator = new Random();
        Point point = new Point(x, y);
        boolean isGemFalled = false;
        while (isLegal(x, point.y + 1) && boardModel.getJewels()[x][point.y + 1].getID() == 0 && !hasWall(x, point.y, x, point.y + 1)){
            swipeItems(x, point.y, x, point.y + 1);
            point.y++;
            isGemFalled = true;
        }

        boolean isGemProcessedNoStand = false;
        // An ID -2 cell below is passed through rather than treated as a floor.
        if (isLegal(x, point.y + 1) && boardModel.getJewels()[x][point.y + 1].getID() == -2 && !hasWall(x, point.y, x, point.y + 1)){
            point = (processEmptyGemNoStand(x, point.y));
            isGemProcessedNoStand = true;
        }

        if (isGemFalled || isShifted){
            setFallingItemView(point.x, point.y, delay * (boardModel.getLastIndexofProcessing() - 1 - point.y));
            if (!isGemProcessedNoStand){
                // Not repeated after processEmptyGemNoStand, which already ran fallOneGem from
                // below the ID -2 cell.
                point = (fallOneGem(point.x, point.y));
            }
        }
        return point;
    }

    /**
     * noStandItem holds the moving gem at (x, y), not the ID -2 item below it. The gem is swapped
     * under the ID -2 item, falls from there, and the second swap puts the ID -2 item back. If the
     * gem did not move, it is swapped back to y: the returned y drops from y + 1 to y, which is
     * where the gem really is.
     */
    private Point processEmptyGemNoStand(int x, int y){
        Item noStandItem = boardModel.getJewels()[x][y];
        swipeItems(x, y, x, y + 1);
        Point point = fallOneGem(x, y + 1);

        int tempInt = point.y;
        swipeItems(x, y, x, y + 1);
        if (boardModel.getJewels()[x][y] == noStandItem)
            tempInt--;
        return new Point(point.x, tempInt);
    }

    /**
     * Changes only the model array; views move only through the recorded paths.
     */
    private void swipeItems(int x1, int y1, int x2, int y2){
        Item tempItem;
        tempItem = boardModel.getJewels()[x1][y1];
        boardModel.getJewels()[x1][y1] = boardModel.getJewels()[x2][y2];
        boardModel.getJewels()[x2][y2] = tempItem;
    }

    private void setFallingItemView(int i, int j, float delay){
        // Marks the model item as moved, then adds this cell as a destination on its view's path.
        boardModel.getJewels()[i][j].setMoved(true);
        ItemView itemView = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[i][j]);
        addFallingItemView(i, j, itemView, delay);
    }

    private void addFallingItemView(int i, int j, ItemView itemView, float delay){
        PointF destination = boardView.getCoordinates(i, j);
        // For a view that already has a path, the delay argument is ignored; only the first call
        // sets when it starts.
        if (pointFallingViewHashmap.containsKey(itemView)){
            FallingItemView fallingItemView = pointFallingViewHashmap.get(itemView);
            fallingItemView.addPoint(destination);
        }else{
            FallingItemView fallingItemView = new FallingItemView(itemView, delay);
            fallingItemView.addPoint(destination);
            pointFallingViewHashmap.put(itemView, fallingItemView);
            fallingItemViews.add(fallingItemView);
        }
    }

    public int getNumberOfIterations() {
        return numberOfIterations;
    }

    public void setNumberOfIterations(int numberOfIterations) {
        this.numberOfIterations = numberOfIterations;
    }

    /**
     * With nothing queued, onGemFallFinished is called at once; otherwise each queued path starts
     * its animation.
     */
    public void fallGemsInView(){
        if (fallingItemViews.size() == 0){
            fallingItemViews.clear();
            pointFallingViewHashmap.clear();
            sender.onGemFallFinished();
        }else
        for (int k = 0; k < fallingItemViews.size(); k++){
            itemViewFalling(fallingItemViews.get(k));
        }
    }

    private void itemViewFalling(final FallingItemView fallingItemView){
        // A view that is still animating is not given a second modifier.
        if (fallingItemView.getItemView().isAnimating())
            return;
        fallingItemView.addModifierListener(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                fallingItemView.getItemView().setAnimating(true);
            }
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                GameSceneSounds.tileLandSound.play();
                fallingItemView.getItemView().setAnimating(false);
                // Each finished animation counts once. With three views the counter goes 0 to 1,
                // then 1 to 2, and the third finish sees 2 == 2, clears the state and notifies the
                // listener.
                if (numberOfIterations == fallingItemViews.size() - 1){
                    fallingItemViews.clear();
                    pointFallingViewHashmap.clear();
                    sender.onGemFallFinished();
                }else
                    numberOfIterations++;
            }
        });

        fallingItemView.registerEntityModifier();

    }

}
