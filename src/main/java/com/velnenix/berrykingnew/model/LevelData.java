/*
 * Mutable record of one level's setup and the player's progress on it. The constructors set the
 * number, type, goal, limit and star thresholds, and optionally rewards and boosters. Every other
 * field starts at 0, false or null until its setter runs. getStarsByScore turns a score into a
 * star count from the thresholds, and setStarsByScore stores that count in numStars. Arrays are
 * stored and returned by reference, so a change made through a caller's reference shows up here.
 */
package com.velnenix.berrykingnew.model;

public class LevelData {
    private int levelNumber, levelType;
    private int goalNumber, limitingNumber;
    private int numStars, bestScore;
    private CurrencyAmount[] rewards;
    /**
     * Read at indexes 0 to 2 by getStarsByScore, so it needs at least three entries.
     */
    private int[] starsObtainConditions; // stars obtain conditions for 1, 2 and 3 stars
    private Booster[] boosters;
    private ExtraModeData[] extraModeData;
    private ExtraModeDoubleData[] extraModeDoubleData;
    private ItemProbability[] IDofAvaibleGems;
    /**
     * Starts false and changes only through setAdvancedModeComplete.
     */
    private boolean advancedModeComplete;
    private CurrencyAmount advancedModeReward;
    private int blockedItemsNumber;

    public LevelData(
            int levelNumber,
            int levelType,
            int goalNumber,
            int limitingNumber,
            int[] starsObtainCondition){
        // Leaves rewards and boosters null, so callers of getRewards and getBoosters must handle
        // null.
        this(levelNumber, levelType, goalNumber, limitingNumber, starsObtainCondition,
                null, null);
    }

    public LevelData(
            int levelNumber,
            int levelType,
            int goalNumber,
            int limitingNumber,
            int[] starsObtainConditions,
            CurrencyAmount[] rewards,
            Booster[] boosters) {
        this.levelNumber = levelNumber;
        this.levelType = levelType;
        this.goalNumber = goalNumber;
        this.limitingNumber = limitingNumber;
        this.rewards = rewards;
        this.starsObtainConditions = starsObtainConditions;
        this.boosters = boosters;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public CurrencyAmount[] getRewards() {
        return rewards;
    }

    public void setRewards(CurrencyAmount[] rewards) {
        this.rewards = rewards;
    }

    public int[] getStarsObtainConditions() {
        return starsObtainConditions;
    }

    public void setStarsObtainConditions(int[] starsObtainConditions) {
        this.starsObtainConditions = starsObtainConditions;
    }

    public Booster[] getBoosters() {
        return boosters;
    }

    public void setBoosters(Booster[] boosters) {
        this.boosters = boosters;
    }

    public int getGoalNumber() {
        return goalNumber;
    }

    public void setGoalNumber(int goalNumber) {
        this.goalNumber = goalNumber;
    }

    public int getLimitingNumber() {
        return limitingNumber;
    }

    public void setLimitingNumber(int limitingNumber) {
        this.limitingNumber = limitingNumber;
    }

    /**
     * Checks the highest threshold first, so the largest matching count wins. With thresholds
     * {1000, 2500, 5000}, a score of 3000 fails 5000, passes 2500 and returns 2, while 999 returns
     * 0. A null array throws NullPointerException, and fewer than three entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getStarsByScore(int score) {
        int starsNum = 0; // the min number
        if (score >= starsObtainConditions[2]) {
            return 3;
        } else {
            if (score >= starsObtainConditions[1]) {
                return 2;
            } else if (score >= starsObtainConditions[0]) {
                return 1;
            } else
                return starsNum;
        }
    }

    /**
     * Overwrites numStars with the count for this score, even when it is lower than the stored
     * count.
     */
    public void setStarsByScore(int score) {
        numStars = getStarsByScore(score);
    }

    public ExtraModeData[] getExtraModeData(){
    	return extraModeData;
    }
    
    public void setExtraModeData(ExtraModeData[] extraData){
    	this.extraModeData = extraData;
    }

	public ExtraModeDoubleData[] getExtraModeDoubleData() {
		return extraModeDoubleData;
	}

	public void setExtraModeDoubleData(ExtraModeDoubleData[] extraModeDoubleData) {
		this.extraModeDoubleData = extraModeDoubleData;
	}

	/**
	 * Returns the stored array itself, which is null until setIDofAvaibleGems is called.
	 */
	public ItemProbability[] getIDofAvaibleGems() {
		return IDofAvaibleGems;
	}

	public void setIDofAvaibleGems(ItemProbability[] iDofAvaibleGems) {
		IDofAvaibleGems = iDofAvaibleGems;
	}

    public boolean isAdvancedModeComplete() {
        return advancedModeComplete;
    }

    public void setAdvancedModeComplete(boolean advancedModeComplete) {
        this.advancedModeComplete = advancedModeComplete;
    }

    public CurrencyAmount getAdvancedModeReward() {
        return advancedModeReward;
    }

    public void setAdvancedModeReward(CurrencyAmount advancedModeReward) {
        this.advancedModeReward = advancedModeReward;
    }

    public int getBlockedItemsNumber() {
        return blockedItemsNumber;
    }

    public void setBlockedItemsNumber(int blockedItemsNumber) {
        this.blockedItemsNumber = blockedItemsNumber;
    }
}
