/*
 * Builds the game board from encoded level data and holds it. The constructor splits each matrix
 * cell into state, ice and item parts, stores the ice level, and creates an Item through ItemsMap
 * for each cell, drawing a weighted random gem for RANDOM_GEM cells. Two weighted ID pools built
 * from the LevelData gem probabilities feed the random choice: one for refills and one for the
 * start that leaves out BLACK_BOX. Teleport lookups scan the given teleport array by entrance or
 * exit cell.
 */
package com.velnenix.berrykingnew.model.game;

import com.velnenix.berrykingnew.model.LevelData;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Random;

public class BoardModel {
    /**
     * Fixed at 8 whatever the matrix size; lastIndexofProcessing starts at this value.
     */
    private final int sizeOfBoard = 8;
    private int fistIndexofProcessing = 0;
    private int lastIndexofProcessing = sizeOfBoard;

    private ArrayList<Integer> itemsIDforRandom;
    private ArrayList<Integer> itemsIDforRandomForStart;
    /**
     * IDs kept out of the starting pool; the instance initializer adds BLACK_BOX only.
     */
    private ArrayList<Integer> nonForStartID = new ArrayList<Integer>() {{
        add(ItemType.BLACK_BOX);
    }};
    private ItemsMap hashMap;
    private LevelData levelData;
    /**
     * Cells left as NO_CELL stay null here.
     */
    private Item[][] jewels;
    private Teleport[] teleports;
    private int[][] ice;
    /**
     * The same array object passed to the constructor, so after decoding it holds item IDs with
     * the state but without the ice part.
     */
    private int[][] matrix;
    private int[][] geometry;


    /**
     * levelData must be assigned before the two pool builders run, since both read its gem list.
     */
    public BoardModel(int[][] aMatrix, int[][] srcGeometry, Teleport[] teleports, LevelData aLevelData) {
        hashMap = new ItemsMap();
        this.levelData = aLevelData;
        this.teleports = teleports;
        matrix = aMatrix;
        createItemsIDforRandom();
        createItemsIDforRandomForStart();

        // Both grids take their size from the first row, so the matrix must have at least one row
        // and all rows must be as long as row 0.
        int[] arraySize = {aMatrix.length, aMatrix[0].length};
        ice = (int[][]) Array.newInstance(int.class, arraySize);

        jewels = (Item[][]) Array.newInstance(Item.class, arraySize);

        for (int i = 0; i < aMatrix.length; i++)
            for (int j = 0; j < aMatrix[0].length; j++) {
                // Each cell is state*100000 + ice*1000 + item; for 201005, state is 2, the
                // remainder is 1005, the ice is 1, and the cell is rewritten to 5 + 200000 =
                // 200005. For -1, state and ice are 0 and -1 stays NO_CELL.
                int state = aMatrix[i][j] / 100000;
                //trimming state
                aMatrix[i][j] = aMatrix[i][j] % 100000;
                setIce(i, j, aMatrix[i][j] / 1000);
                //trimming ice
                aMatrix[i][j] = aMatrix[i][j] % 1000 + state * 100000;
                // The switch sees the item with its state added back, so only stateless cells can
                // match NO_CELL or RANDOM_GEM.
                switch (aMatrix[i][j]) {
                    case ItemType.NO_CELL:
                        break;
                    case ItemType.RANDOM_GEM:
                        setRandomForStart(i, j);
                        break;
                    default:
                        setItem(i, j, aMatrix[i][j]);
                }
            }

        // Stored as given; nothing here reads or checks it.
        this.geometry = srcGeometry;

    }

    /**
     * Sets only jewels; hashMap, levelData, teleports and the grids stay null, so setItem, the
     * random setters and the teleport lookups need them set first.
     */
    public BoardModel(Item[][] jewels) {
        this.jewels = jewels;
    }

    public Teleport[] getTeleports() {
        return teleports;
    }

    public void setTeleports(Teleport[] teleports) {
        this.teleports = teleports;
    }

    public int[][] getGeometry() {
        return geometry;
    }

    public void setGeometry(int[][] geometry) {
        this.geometry = geometry;
    }

    public ItemsMap getHashMap() {
        return hashMap;
    }

    public void setHashMap(ItemsMap hashMap) {
        this.hashMap = hashMap;
    }

    /**
     * Adds each gem ID as many times as its probability, so a uniform pick is weighted; gems A
     * with 3 and B with 1 give [A, A, A, B] and A wins 3 times in 4. A probability of 0 or less
     * leaves a gem out.
     */
    private void createItemsIDforRandom() {
        itemsIDforRandom = new ArrayList<Integer>();
        for (int i = 0; i < levelData.getIDofAvaibleGems().length; i++) {
            for (int j = 0; j < levelData.getIDofAvaibleGems()[i].getProbability(); j++) {
                itemsIDforRandom.add(levelData.getIDofAvaibleGems()[i].getID());
            }
        }

    }

    /**
     * Same weighting as the refill pool, but IDs in nonForStartID are skipped.
     */
    private void createItemsIDforRandomForStart() {
        itemsIDforRandomForStart = new ArrayList<Integer>();
        for (int i = 0; i < levelData.getIDofAvaibleGems().length; i++) {
            for (int j = 0; j < levelData.getIDofAvaibleGems()[i].getProbability(); j++) {
                if (!nonForStartID.contains(levelData.getIDofAvaibleGems()[i].getID()))
                    itemsIDforRandomForStart.add(levelData.getIDofAvaibleGems()[i].getID());
            }
        }

    }


    public Item[][] getJewels() {
        return jewels;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public void setLevelData(LevelData levelData) {
        this.levelData = levelData;
    }

    public void setJewels(Item[][] jewels) {
        this.jewels = jewels;
    }

    public int getFistIndexofProcessing() {
        return fistIndexofProcessing;
    }

    public void setFistIndexofProcessing(int fistIndexofProcessing) {
        this.fistIndexofProcessing = fistIndexofProcessing;
    }

    public int getLastIndexofProcessing() {
        return lastIndexofProcessing;
    }

    public void setLastIndexofProcessing(int lastIndexofProcessing) {
        this.lastIndexofProcessing = lastIndexofProcessing;
    }

    public int getSizeOfBoard() {
        return sizeOfBoard;
    }

    /**
     * Makes a new Random on each call; an empty pool makes nextInt throw IllegalArgumentException.
     */
    public void setRandom(int i, int j) {
        Random generator = new Random();
        int itemID = itemsIDforRandom.get(generator.nextInt(itemsIDforRandom.size()));
        setItem(i, j, itemID);
    }

    public void setRandomForStart(int i, int j) {
        Random generator = new Random();
        int itemID = itemsIDforRandomForStart.get(generator.nextInt(itemsIDforRandomForStart.size()));
        setItem(i, j, itemID);
    }

    /**
     * The lookup drops the state part with % 100000, so 200005 builds the class for 5; then the
     * public no-argument constructor is called. An ID with no class gives null and a
     * NullPointerException, which, like any constructor failure, is rethrown wrapped in a
     * RuntimeException.
     */
    public void setItem(int i, int j, int itemID) {
        try {
            Constructor ctor = hashMap.get(itemID % 100000).getConstructor();

            jewels[i][j] = (Item) ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        //ids of 100000 and above carry a state in the leading digit; the item gets that digit plus one.
        if (itemID >= 100000) {
            int state = itemID / 100000;
            jewels[i][j].setState(state + 1);
        }
    }

    private void setIce(int i, int j, int value) {
        ice[i][j] = value;
    }

    public int[][] getIce() {
        return ice;
    }

    public void setIce(int[][] ice) {
        this.ice = ice;
    }


    //returns the teleport whose entrance is at the given cell, or null
    public Teleport getTeleportforEntrance(int i, int j) {
        // Linear scan where the first match wins; i is compared with x and j with y, and teleports
        // must not be null.
        for (Teleport teleport : teleports) {
            if (teleport.getEntrance().x == i && teleport.getEntrance().y == j)
                return teleport;
        }
        return null;
    }

    //returns the teleport whose exit is at the given cell, or null
    public Teleport getTeleportforExit(int i, int j) {
        for (Teleport teleport : teleports) {
            if (teleport.getExit().x == i && teleport.getExit().y == j)
                return teleport;
        }
        return null;
    }

    public int[][] getMatrix() {
        return matrix;
    }
}
