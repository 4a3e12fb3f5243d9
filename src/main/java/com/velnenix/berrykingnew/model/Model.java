/*
 * Holds one player's progress in memory and builds the fixed table of level definitions that the
 * rest of the game reads. The constructor fills levelsData through initLevels, one LevelData per
 * level at index number minus one, then sets up the location star thresholds and the rate-dialog
 * list. Coins and energy are plain int counters that purchase and play methods adjust, and the
 * energy setter clamps its value into a fixed range. setLevelComplete ties the parts together. It
 * reads currentLevel and currentPlayMode, which callers set beforehand through their setters, then
 * updates the level's stars and best score, pays the matching reward and raises the unlocked-level
 * count.
 */
package com.velnenix.berrykingnew.model;

import android.os.SystemClock;

import com.velnenix.berrykingnew.vo.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class Model {

	/**
	 * Coin balance, 0 on construction. spendCurrency is the only method that throws when the
	 * result is negative, and refillEnergy avoids a negative result by checking the balance first.
	 * setCoinsAmount and both addCurrency overloads store whatever they compute, and int addition
	 * past Integer.MAX_VALUE wraps to a negative value.
	 */
	private int coinsAmount;
	/**
	 * Energy count, 0 on construction. setEnergyAmount clamps it into 0 to
	 * Constants.MAX_ENERGY_VALUE, addEnergy applies only the upper bound, and spendEnergy lowers
	 * it by one and throws once it goes below zero.
	 */
	private int energyAmount;
	/**
	 * Timestamp in the SystemClock.elapsedRealtime() time base, in milliseconds. setLastSpinTime
	 * stores 0 in place of any value later than the clock's current reading.
	 */
	private long lastSpinTime;
	/**
	 * Sized once from Constants.TOTAL_NUMBER_OF_LEVELS. Field initializers run before the
	 * constructor body, so the array already exists when initLevels fills it. Entry k holds the
	 * level built as LevelData(k + 1, ...), so every accessor here takes a zero-based index, not
	 * the level's own number.
	 */
	private LevelData[] levelsData = new LevelData[Constants.TOTAL_NUMBER_OF_LEVELS];
	/**
	 * Zero-based index into levelsData, 0 by default. getCurrentLevelData and setLevelComplete use
	 * it without a bounds check, so a value outside 0 to length minus 1 makes them throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private int currentLevel;
	/**
	 * Created empty and only exposed through getBoughtBoosters. No method in this class adds to
	 * it, so filling it falls to whoever holds the returned list.
	 */
	private ArrayList<Booster> boughtBoosters = new ArrayList<Booster>();
	/**
	 * Stored and returned only. getLocationStarsRequirement takes its own argument and does not
	 * read this field.
	 */
	private int currentLocationType;
	/**
	 * setLevelComplete raises this count through Math.max and then caps it at
	 * Constants.TOTAL_NUMBER_OF_LEVELS. setUnlockedLevelsNumber writes any value without that cap.
	 */
	private int unlockedLevelsNumber;
	/**
	 * null until setCurrentPlayMode is called. setLevelComplete compares it with PlayMode.NORMAL
	 * using ==, so null or any other constant takes the non-normal branch.
	 */
	private PlayMode currentPlayMode;
	/**
	 * Starts as an empty string rather than null, so getInvitedFriends returns a non-null value
	 * until setInvitedFriends is first called. Nothing in this class parses its contents.
	 */
	private String invitedFriends = "";
	
	/**
	 * Fourteen ascending star counts indexed by location type, from 0 for type 0 up to 254 for
	 * type 13.
	 */
	private int[] locationStarsRequirement;
	/**
	 * Eleven values from 6 to 105. getLevelsToShowRateDialog returns this same list object, so a
	 * caller's removals or additions persist and show up in every later call.
	 */
	private ArrayList<Integer> levelsToShowRateDialog;
	
	/**
	 * The only thing initLevels needs is levelsData, which the field initializer has already
	 * allocated, and it does not touch the two tables set after it. Construction completes only
	 * when Constants.TOTAL_NUMBER_OF_LEVELS is 130. initLevels writes indices 0 to 129, so a
	 * smaller array throws ArrayIndexOutOfBoundsException, and a larger one leaves null entries
	 * that the closing reward loop then dereferences.
	 */
	public Model() {
		initLevels();
		// Example: getLocationStarsRequirement(3) returns 64 and getLocationStarsRequirement(13)
		// returns 254. Index 14 or any negative index throws ArrayIndexOutOfBoundsException,
		// because the getter does no range check.
		locationStarsRequirement =  new int[]{0, 20, 40, 64, 84, 104, 124, 144, 164, 184, 204, 224, 234, 254};
		// Arrays.asList gives a fixed-size view, so it is copied into a new ArrayList. The copy
		// supports add and remove on the list that the getter hands out.
		levelsToShowRateDialog = new ArrayList<>(Arrays.asList(new Integer[]{6, 15, 25, 35, 45, 55, 65, 75, 85, 95, 105}));
	}
	public ArrayList<Integer> getLevelsToShowRateDialog() {
		return levelsToShowRateDialog;
	}
	/**
	 * The parameter has the same name as the field and shadows it. The lookup therefore uses the
	 * argument and ignores the stored currentLocationType.
	 */
	public int getLocationStarsRequirement(int currentLocationType) {
		return locationStarsRequirement[currentLocationType];
	}
	/**
	 * levelNumber is a zero-based index despite its name: getLevelData(0) returns the entry
	 * constructed as LevelData(1, ...). Out-of-range values throw ArrayIndexOutOfBoundsException.
	 */
	public LevelData getLevelData(int levelNumber){
		return levelsData[levelNumber];
	}
	/**
	 * Returns the stored object itself, so setters called on the result change the level that
	 * setLevelComplete later reads.
	 */
	public LevelData getCurrentLevelData(){
		return levelsData[currentLevel];
	}
	/**
	 * These per-level accessors index levelsData the same zero-based way as getLevelData and
	 * delegate to the LevelData object. They read and write the same state that setLevelComplete
	 * updates.
	 */
	public int getLevelType(int levelNumber){
		return levelsData[levelNumber].getLevelType();
	}
	public int getLevelStars(int levelNumber){
		return levelsData[levelNumber].getNumStars();
	}
	/**
	 * Writes the star count directly, with no comparison against the current value.
	 * setLevelComplete instead keeps the higher of the old and new counts.
	 */
	public void setLevelStars(int levelNumber, int starsNumber){
		levelsData[levelNumber].setNumStars(starsNumber);
	}
	public int getLevelBestScore(int levelNumber){
		return levelsData[levelNumber].getBestScore();
	}
	/**
	 * Unlike setLevelComplete, this replaces the best score even with a lower value. Example: a
	 * stored 40000 followed by setLevelBestScore(k, 30000) leaves 30000.
	 */
	public void setLevelBestScore(int levelNumber, int bestScore){
		levelsData[levelNumber].setBestScore(bestScore);
	}
	public int getCoinsAmount() {
		return coinsAmount;
	}
	public int getEnergyAmount() {
		return energyAmount;
	}
	/**
	 * Accepts any value, negatives included. refillEnergy uses it to store the balance left after
	 * paying the refill price.
	 */
	public void setCoinsAmount(int coinsAmount) {
		this.coinsAmount = coinsAmount;
	}
	/**
	 * Out-of-range input is clamped rather than rejected. Example, writing M for MAX_ENERGY_VALUE:
	 * setEnergyAmount(M + 3) stores M, setEnergyAmount(-2) stores 0, and values in between are
	 * stored as given. setLevelComplete and refillEnergy both go through this method, so their
	 * additions can never exceed M.
	 */
	public void setEnergyAmount(int energyAmount) {
		if(energyAmount > Constants.MAX_ENERGY_VALUE){
			energyAmount = Constants.MAX_ENERGY_VALUE;
		} else if (energyAmount < 0){
			energyAmount = 0;
		}
		this.energyAmount = energyAmount;
	}
	/**
	 * Only the upper bound is applied here. A negative argument is added as it is and can leave
	 * the count below zero; setEnergyAmount is the variant that also clamps at 0.
	 */
	public void addEnergy(int energyAmount) {
		this.energyAmount += energyAmount;
		if(this.energyAmount > Constants.MAX_ENERGY_VALUE){
			this.energyAmount = Constants.MAX_ENERGY_VALUE;
		}
	}
	/**
	 * No range check is made here. An invalid index surfaces later, when getCurrentLevelData or
	 * setLevelComplete reads levelsData.
	 */
	public void setCurrentLevel(int currentLevel){
		this.currentLevel = currentLevel;
	}
	public int getCurrentLevel(){
		return this.currentLevel;
	}
	public int getCurrentLocationType() {
		return currentLocationType;
	}
	public void setCurrentLocationType(int currentLocationType) {
		this.currentLocationType = currentLocationType;
	}
	public int getUnlockedLevelsNumber() {
		return unlockedLevelsNumber;
	}
	public void setUnlockedLevelsNumber(int unlockedLevelsNumber) {
		this.unlockedLevelsNumber = unlockedLevelsNumber;
	}
	/**
	 * For any non-negative count, energyAmount + MAX_ENERGY_VALUE is at least the maximum, so the
	 * clamp in setEnergyAmount leaves energy at exactly the maximum. If the balance is below
	 * Constants.REFILL_PRICE, nothing changes and nothing reports it, so a caller that must show a
	 * failure compares the balance first. A balance exactly equal to the price is accepted and
	 * leaves 0 coins.
	 */
	public void refillEnergy() {
		int price = Constants.REFILL_PRICE;
		if(coinsAmount >= price){
			// Example: energy 2 with a maximum of M becomes min(2 + M, M) = M. The coins are
			// deducted on the next line, inside the same branch, so the two updates happen
			// together or not at all.
			setEnergyAmount(energyAmount + Constants.MAX_ENERGY_VALUE);
			setCoinsAmount(coinsAmount - price);
		}
	}
	/**
	 * The decrement is applied before the check, so callers must make sure energy is at least 1
	 * before calling. Energy 0 leads to the RuntimeException below.
	 */
	public void spendEnergy() {
		energyAmount--;
		if (energyAmount < 0) {
			throw new RuntimeException("EnergyAmount < 0");
		}
	}
	
	/**
	 * Returns the field itself, not a copy, so changes made through the returned list are changes
	 * to the model's own booster list.
	 */
	public ArrayList<Booster> getBoughtBoosters() {
		return boughtBoosters;
	}
	
	/**
	 * Subtracts first and checks afterwards, so a cost larger than the balance throws a
	 * RuntimeException after the deduction has already been applied. Callers compare
	 * getCoinsAmount() with the cost beforehand. Example: with 50 coins, a cost whose value is 20
	 * leaves 30, while a cost of 60 throws.
	 */
	public void spendCurrency(CurrencyAmount cost) {
		coinsAmount -= cost.getValue();
		if (coinsAmount < 0) {
			throw new RuntimeException("CoinsAmount < 0");
		}
	}
	
	/**
	 * Adds reward.getValue() with no cap and no sign check. setLevelComplete pays every level
	 * reward through this overload.
	 */
	public void addCurrency(CurrencyAmount reward) {
		coinsAmount += reward.getValue();
	}
	
	/**
	 * Same as the CurrencyAmount overload but takes a raw int. A negative amount lowers the
	 * balance without the below-zero check that spendCurrency performs.
	 */
	public void addCurrency(int amount) {
		coinsAmount += amount;
	}

	/**
	 * Records the end of an attempt on the level at currentLevel, so setCurrentLevel and
	 * setCurrentPlayMode are called first. NORMAL play pays the star-indexed reward whether or not
	 * the level was finished, while other modes pay only on completion. In either mode a finished
	 * level raises the unlocked count.
	 */
	public void setLevelComplete(boolean isComplete, int score) {
		// Held as a reference, so the setters below change the LevelData stored in the array.
		LevelData currentLevelData = levelsData[currentLevel];
		if(currentPlayMode == PlayMode.NORMAL){
			// Stars are computed from the score before the completion check. The value later
			// indexes a rewards array, and the closing loop in initLevels gives every level four
			// entries, so a result outside 0 to 3 would throw at that lookup.
			int gainedStarsAmount = currentLevelData.getStarsByScore(score);
			if(isComplete){
				// The old star count is read here, before setNumStars below raises it, which is
				// why this check comes first. The bonus goes to a completion scoring 2 or more
				// stars on a level not already at 3. Example: old 1, gained 2 gives +1 energy; old
				// 3, gained 3 gives none; old 0, gained 1 gives none. A level that stays at 2
				// stars pays the bonus again on each 2-star completion.
				if(currentLevelData.getNumStars() < 3 && gainedStarsAmount > 1){
					// Goes through setEnergyAmount, so when energy is already at the maximum the
					// extra point is clamped away.
					setEnergyAmount(energyAmount + 1);
				}
				// Both updates keep the higher of the stored and new values, so a weaker replay
				// never lowers either one. Example: stored 60000 with 2 stars, then a new 55000
				// scoring 1 star, keeps 60000 and 2 stars.
				currentLevelData.setBestScore(Math.max(score, currentLevelData.getBestScore()));
				currentLevelData.setNumStars(Math.max(gainedStarsAmount, currentLevelData.getNumStars()));
			} else {
				// A failed attempt pays rewards[0], which the closing loop in initLevels sets to
				// CurrencyAmount(0, 0) for every level.
				gainedStarsAmount = 0;
			}
			// Example: if getStarsByScore returns 3 on the level at index 9, this pays rewards[3],
			// which the closing loop set to CurrencyAmount(3, 0). The same result at index 2 pays
			// CurrencyAmount(0, 0), because levels 1 to 4 get a zero entry there. One or two stars
			// pay CurrencyAmount(0, 0) on every level.
			CurrencyAmount reward = currentLevelData.getRewards()[gainedStarsAmount];
			addCurrency(reward);
		}else{
			// This branch covers every mode other than NORMAL, a null mode included, and pays
			// nothing when the level is not finished.
			if(isComplete){
				// The reward is read before setAdvancedModeComplete(true) below. The first
				// completion therefore gets the level's full advanced reward, and later
				// completions get the smaller fixed amount from getAdvancedModeReward.
				CurrencyAmount advancedReward = getAdvancedModeReward(currentLevelData);
				addCurrency(advancedReward);
				currentLevelData.setAdvancedModeComplete(true);
			}
		}
		
		// This step runs in both modes, so finishing a level outside NORMAL play also unlocks the
		// next one.
		if(isComplete){
			// Math.max keeps the count from dropping when an earlier level is replayed. Example:
			// unlocked 6 with getLevelNumber() returning 3 stays 6; unlocked 6 with a return of 6
			// becomes 7.
			unlockedLevelsNumber = Math.max(unlockedLevelsNumber, currentLevelData.getLevelNumber() + 1);
			// Finishing the last level gives TOTAL + 1, so the count is capped at the number of
			// defined levels. Example: with TOTAL 130, a return of 130 gives 131, stored as 130.
			if(unlockedLevelsNumber > Constants.TOTAL_NUMBER_OF_LEVELS){
				unlockedLevelsNumber = Constants.TOTAL_NUMBER_OF_LEVELS;
			}
		}
	}
	/**
	 * Only reads, never marks, so callers can call it to show the amount before play. Until the
	 * level's advanced flag is set, it returns the stored reward, which the closing loop in
	 * initLevels sets to CurrencyAmount(5, 0). After that, each call builds a new
	 * CurrencyAmount(1, 0).
	 */
	public CurrencyAmount getAdvancedModeReward(LevelData currentLevelData) {
		if(currentLevelData.isAdvancedModeComplete()){
			return new CurrencyAmount(1, 0);
		} else{
			return currentLevelData.getAdvancedModeReward();
		}
		
	}
	public long getLastSpinTime() {
		return lastSpinTime;
	}
	/**
	 * Values later than the current SystemClock.elapsedRealtime() reading are stored as 0. That
	 * clock restarts from zero at boot, so a timestamp saved before a reboot can be larger than
	 * the current reading. Example: with the clock at 5000, passing 9000 stores 0 and passing 3000
	 * stores 3000.
	 */
	public void setLastSpinTime(long lastSpinTime) {
		long currTime = SystemClock.elapsedRealtime();
		this.lastSpinTime = (lastSpinTime > currTime) ? 0 : lastSpinTime;
	}
	
	/**
	 * Builds every LevelData in order, using levelInd as the running index so that entry k is the
	 * level constructed with number k + 1. Each block creates the level, then sets its item list,
	 * boosters and extra-mode arrays; earlier blocks also set rewards, and later ones add double
	 * extra-mode data and a blocked-item count. The booster sets are built once at the top, and
	 * the same array object is passed to every level that names it. The method ends by installing
	 * the reward tables for all levels.
	 */
	private void initLevels(){
		// Five boosters: four built with the three-argument constructor and a last one built with
		// two arguments. The same as scoreLevelBoosters2 except the third entry, which is
		// Booster(3, ...) with amounts 11 and 28 instead of Booster(2, ...).
		final Booster[] glassLevelBoosters = new Booster[]{
				new Booster(4, new CurrencyAmount(15, 0), new CurrencyAmount(32, 0)),
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(3, new CurrencyAmount(11, 0), new CurrencyAmount(28, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(1, new CurrencyAmount(38, 0))
				};
		// Compared with scoreLevelBoosters2, ids 1 and 4 trade places. Here Booster(1, ...) leads
		// with two amounts and Booster(4, ...) closes with one; the middle three entries are the
		// same.
		final Booster[] scoreLevelBoosters1 = new Booster[]{
				new Booster(1, new CurrencyAmount(15, 0), new CurrencyAmount(38, 0)),
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(2, new CurrencyAmount(12, 0), new CurrencyAmount(30, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(4, new CurrencyAmount(32, 0))
				};
		// Entries identical to glassLevelBoosters apart from the third, which is Booster(2, ...)
		// with amounts 12 and 30.
		final Booster[] scoreLevelBoosters2 = new Booster[]{
				new Booster(4, new CurrencyAmount(15, 0), new CurrencyAmount(32, 0)),
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(2, new CurrencyAmount(12, 0), new CurrencyAmount(30, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(1, new CurrencyAmount(38, 0))
				};
		// Starts with Booster(5, ...) and closes with the single-amount Booster(8, ...). Among the
		// sets shown here, only this one and dirtFlyLevelBoosters include id 8.
		final Booster[] dirtLevelBoosters = new Booster[]{
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(4, new CurrencyAmount(15, 0), new CurrencyAmount(32, 0)),
				new Booster(2, new CurrencyAmount(12, 0), new CurrencyAmount(30, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(8, new CurrencyAmount(38, 0))
				};
		// Same as dirtLevelBoosters, except that the second entry is Booster(9, ...) with amounts
		// 12 and 21 instead of Booster(4, ...).
		final Booster[] dirtFlyLevelBoosters = new Booster[]{
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(9, new CurrencyAmount(12, 0), new CurrencyAmount(21, 0)),
				new Booster(2, new CurrencyAmount(12, 0), new CurrencyAmount(30, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(8, new CurrencyAmount(38, 0))
				};
		// Differs from dirtFlyLevelBoosters only in the closing entry, Booster(4, ...) instead of
		// Booster(8, ...). It differs from glassFlyLevelBoosters only in the third entry.
		final Booster[] scoreFlyLevelBoosters = new Booster[]{
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(9, new CurrencyAmount(12, 0), new CurrencyAmount(21, 0)),
				new Booster(2, new CurrencyAmount(12, 0), new CurrencyAmount(30, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(4, new CurrencyAmount(32, 0))
				};
		// Same as scoreFlyLevelBoosters except the third entry, Booster(3, ...) with amounts 11
		// and 28, the entry that glassLevelBoosters also carries.
		final Booster[] glassFlyLevelBoosters = new Booster[]{
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(9, new CurrencyAmount(12, 0), new CurrencyAmount(21, 0)),
				new Booster(3, new CurrencyAmount(11, 0), new CurrencyAmount(28, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(4, new CurrencyAmount(32, 0))
				};
		// Used only by the level at index 110. Unlike the other sets, its Booster(9, ...) takes a
		// single amount, 21, and its closing Booster(4, ...) takes two, 15 and 32.
		final Booster[] scoreFlyTutorialLevelBoosters = new Booster[]{
				new Booster(5, new CurrencyAmount(8, 0), new CurrencyAmount(9, 0)),
				new Booster(9, new CurrencyAmount(21, 0)),
				new Booster(2, new CurrencyAmount(12, 0), new CurrencyAmount(30, 0)),
				new Booster(6, new CurrencyAmount(40, 0), new CurrencyAmount(42, 0)),
				new Booster(4, new CurrencyAmount(15, 0), new CurrencyAmount(32, 0))
				};
		
		// Incremented before every block after the first, so it equals the number passed to
		// LevelData minus one. Inserting or removing a block shifts the index of every later
		// level, and with it the level that getLevelData returns for that index.
		int levelInd = 0;
		
		// levelInd is 0 here, so getLevelData(0) returns this level, and so does
		// getCurrentLevelData on a new model, where currentLevel is 0.
		levelsData[levelInd] = new LevelData(1, 0, 900, 6,  new int[]{900, 1200, 1500});
		// Six entries for ids 2 to 7; in this block id 4 carries 0 and the others carry 1. Many
		// later blocks repeat this six-id list with the 0 moved to a different id.
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// Four entries, indexed by star count in setLevelComplete. The loop at the end of this
		// method later gives this level a new four-entry table.
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(170, 0), new CurrencyAmount(230, 0)});
		// An empty array rather than null. Levels 1 to 20 each pass a new empty array, and level
		// 21 is the first with a non-empty booster list.
		levelsData[levelInd].setBoosters(new Booster[]{});
		
		levelInd++;
		// Index 1. Like the first block, this one sets an empty booster array and makes no
		// setExtraModeData call.
		levelsData[levelInd] = new LevelData(2, 0, 3000, 15, new int[]{3000, 3250, 3500});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(190, 0), new CurrencyAmount(260, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		
		levelInd++;
		// Index 2. The zero entry in the item list moves to id 6 here, while the other five ids
		// carry 1.
		levelsData[levelInd] = new LevelData(3, 0, 4000, 15, new int[]{4000, 4500, 5500});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(220, 0), new CurrencyAmount(300, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		
		levelInd++;
		// Index 3, the last of the four levels without extra-mode data. It is also the last level
		// whose three-star reward ends up as CurrencyAmount(0, 0), because the closing loop treats
		// i below 5 separately.
		levelsData[levelInd] = new LevelData(4, 0, 10000, 20, new int[]{10000, 13000, 15000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		
		levelInd++;
		// Index 4, level 5. This is the first level that the closing loop gives a
		// CurrencyAmount(3, 0) three-star reward.
		levelsData[levelInd] = new LevelData(5, 0, 15000, 25, new int[]{15000, 20000, 50000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		// The first setExtraModeData call, with three ExtraModeData entries; levels 1 to 4 never
		// make this call.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(6, 15),
				new ExtraModeData(4, 15),
				new ExtraModeData(7, 15)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(6, 0, 20000, 27, new int[]{20000, 30000, 70000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		// A single ExtraModeData entry. The count varies by level: one here, four at several later
		// levels and an explicit empty array at index 74.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 50)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(7, 0, 30000, 28, new int[]{30000, 50000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 60)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(8, 0, 10000, 12, new int[]{10000, 15000, 20000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(4, 15)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(9, 0, 30000, 20, new int[]{30000, 40000, 50000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(5, 40)});
		
		levelInd++;
		// Index 9. This block passes two ExtraModeData entries, and its item list has the 0 on id
		// 7.
		levelsData[levelInd] = new LevelData(10, 0, 3000, 5, new int[]{3000, 5000, 10000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(6, 10),
				new ExtraModeData(2, 10)});
		
		levelInd++;
		// Index 10, level 11: the first level built with 2 as the second LevelData argument. Every
		// level before it uses 0 there.
		levelsData[levelInd] = new LevelData(11, 2, 16, 30, new int[]{15000, 17500, 20000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(190, 0), new CurrencyAmount(360, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 50),
				new ExtraModeData(7, 50)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(12, 0, 10000, 20, new int[]{10000, 15000, 20000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(4, 10),
				new ExtraModeData(5, 30)});
		
		levelInd++;
		// Index 12. Like level 11, this level is built with 2 as the second constructor argument,
		// and that value recurs every few levels from here on.
		levelsData[levelInd] = new LevelData(13, 2, 20, 40, new int[]{16000, 20500, 26000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(200, 0), new CurrencyAmount(400, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 80),
				new ExtraModeData(7, 80)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(14, 0, 30000, 15, new int[]{25000, 30000, 40000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(4, 30),
				new ExtraModeData(6, 30)});
		
		levelInd++;
		// Index 14. Its ExtraModeData array holds two entries with different first arguments, 5
		// and 7.
		levelsData[levelInd] = new LevelData(15, 2, 20, 30, new int[]{3000, 95000, 140000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(210, 0), new CurrencyAmount(430, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(5, 60),
				new ExtraModeData(7, 50)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(16, 0, 8000, 10, new int[]{8000, 16000, 20000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 20),
				new ExtraModeData(6, 10)});
		
		levelInd++;
		// Index 16. Both ExtraModeData entries use 99 as the second argument.
		levelsData[levelInd] = new LevelData(17, 2, 32, 40, new int[]{3000, 110000, 160000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(4, 99),
				new ExtraModeData(5, 99)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(18, 0, 10000, 20, new int[]{10000, 30000, 60000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 50),
				new ExtraModeData(4, 30)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(19, 2, 24, 30, new int[]{5000, 100000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 5),
				new ExtraModeData(7, 70)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(20, 0, 40000, 20, new int[]{40000, 45000, 50000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(240, 0), new CurrencyAmount(330, 0)});
		levelsData[levelInd].setBoosters(new Booster[]{});
		// Index 19, the last level with an empty booster array; its three ExtraModeData entries
		// use first arguments 2, 3 and 4.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 20),
				new ExtraModeData(3, 30),
				new ExtraModeData(4, 40)});
		
		levelInd++;
		// Index 20, level 21. The block below passes the first non-empty booster array.
		levelsData[levelInd] = new LevelData(21, 2, 32, 50, new int[]{3000, 100000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(250, 0), new CurrencyAmount(480, 0)});
		// A one-booster array created just for this level. It matches the third entry of
		// glassLevelBoosters, except that its first amount is CurrencyAmount(0, 0) instead of
		// CurrencyAmount(11, 0).
		levelsData[levelInd].setBoosters(new Booster[]{new Booster(3, new CurrencyAmount(0, 0), new CurrencyAmount(28, 0))});
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 39),
				new ExtraModeData(4, 69),
				new ExtraModeData(5, 99)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(22, 2, 24, 40, new int[]{3000, 110000, 160000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		// The first level to receive a shared set: glassLevelBoosters is passed here and at every
		// later level that names it, so all of those calls receive one array object.
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(6, 80),
				new ExtraModeData(2, 70),
				new ExtraModeData(4, 60)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(23, 0, 45000, 35, new int[]{60000, 80000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(260, 0), new CurrencyAmount(500, 0)});
		// The first use of scoreLevelBoosters2, again passed as a shared array object.
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 65),
				new ExtraModeData(5, 70),
				new ExtraModeData(7, 65)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(24, 0, 50000, 30, new int[]{50000, 70000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(260, 0), new CurrencyAmount(500, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 55),
				new ExtraModeData(4, 55),
				new ExtraModeData(7, 50)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(25, 2, 22, 40, new int[]{3000, 110000, 160000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 80),
				new ExtraModeData(3, 75),
				new ExtraModeData(5, 80)});
		levelInd++;
		levelsData[levelInd] = new LevelData(26, 2, 18, 40, new int[]{2000, 100000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 90),
				new ExtraModeData(4, 80),
				new ExtraModeData(6, 70)});
		levelInd++;
		levelsData[levelInd] = new LevelData(27, 0, 50000, 35, new int[]{50000, 60000, 80000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(260, 0), new CurrencyAmount(500, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 80),
				new ExtraModeData(5, 80),
				new ExtraModeData(7, 80)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(28, 0, 30000, 20, new int[]{30000, 40000, 80000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(260, 0), new CurrencyAmount(500, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 35),
				new ExtraModeData(5, 35),
				new ExtraModeData(6, 40)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(29, 2, 8, 40, new int[]{3000, 110000, 160000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(4, 99),
				new ExtraModeData(6, 89),
				new ExtraModeData(7, 99)});
		levelInd++;
		// Index 29. The next few blocks switch to ExtraModeData arrays with a single entry.
		levelsData[levelInd] = new LevelData(30, 2, 30, 40, new int[]{3000, 110000, 160000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		// First argument 15 lies outside the 2 to 7 range of the item ids listed just above. Later
		// levels also use values such as 8, 22, 29, 30, 31, 32 and 33 in that position.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(15, 5)});
		
		levelInd++;
		// Index 30, level 31: the first level built with 1 as the second constructor argument.
		levelsData[levelInd] = new LevelData(31, 1, 16000, 60, new int[]{16000, 25000, 60000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(280, 0), new CurrencyAmount(530, 0)});
		// The first use of scoreLevelBoosters1.
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(22, 3)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(32, 0, 35000, 35, new int[]{35000, 50000, 70000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(260, 0), new CurrencyAmount(500, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(33, 1, 30000, 75, new int[]{30000, 40000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		// Another four-entry table; its last slot is CurrencyAmount(1, 0), and the closing loop
		// replaces the whole table.
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(300, 0), new CurrencyAmount(1, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(8, 5)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(34, 2, 6, 30, new int[]{3000, 100000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(22, 7)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(35, 1, 30000, 75, new int[]{30000, 40000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(300, 0), new CurrencyAmount(1, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(15, 2)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(36, 0, 45000, 35, new int[]{45000, 60000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(260, 0), new CurrencyAmount(500, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(15, 7),
				new ExtraModeData(8, 7)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(37, 1, 30000, 75, new int[]{30000, 40000, 70000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(300, 0), new CurrencyAmount(1, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(22, 2),
				new ExtraModeData(8, 3)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(38, 2, 28, 50, new int[]{3000, 100000, 170000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(230, 0), new CurrencyAmount(460, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(22, 3),
				new ExtraModeData(15, 3),
				new ExtraModeData(8, 3)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(39, 1, 30000, 75, new int[]{30000, 40000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(300, 0), new CurrencyAmount(1, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(22, 3),
				new ExtraModeData(15, 3),
				new ExtraModeData(8, 3)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(40, 0, 40000, 20, new int[]{40000, 50000, 70000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(20, 0), new CurrencyAmount(260, 0), new CurrencyAmount(500, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		// A single ExtraModeData entry with first argument 20, a value not used as an item id in
		// the list above.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(20, 2)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(41, 0, 35000, 30, new int[]{35000, 50000, 60000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(280, 0), new CurrencyAmount(630, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(24, 1),
				new ExtraModeData(25, 1),
				new ExtraModeData(26, 1)});
		
		levelInd++;
		// Index 41. Its three ExtraModeData entries all use 1 as the second argument, a pattern
		// several later levels repeat.
		levelsData[levelInd] = new LevelData(42, 2, 36, 25, new int[]{3000, 115000, 170000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(330, 0), new CurrencyAmount(650, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(16, 1),
				new ExtraModeData(29, 1),
				new ExtraModeData(13, 1)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(43, 1, 48000, 55, new int[]{48000, 60000, 75000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(350, 0), new CurrencyAmount(680, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1),
				new ExtraModeData(31, 24)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(44, 0, 47000, 25, new int[]{45000, 55000, 67000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(280, 0), new CurrencyAmount(630, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(18, 2)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(45, 2, 32, 20, new int[]{5000, 100000, 140000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(380, 0), new CurrencyAmount(720, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(25, 1),
				new ExtraModeData(31, 12),
				new ExtraModeData(23, 1)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(46, 1, 60000, 65, new int[]{60000, 70000, 80000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(360, 0), new CurrencyAmount(700, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(16, 1),
				new ExtraModeData(18, 1),
				new ExtraModeData(20, 1)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(47, 0, 35000, 15, new int[]{35000, 50000, 70000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(280, 0), new CurrencyAmount(630, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(25, 1)});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(48, 2, 18, 30, new int[]{3000, 80000, 130000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(400, 0), new CurrencyAmount(740, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		// The trailing comma before the closing brace is legal in a Java array initializer and
		// adds no element, so this array has two entries. Many later blocks use the same
		// trailing-comma style.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(25, 2),
				new ExtraModeData(28, 2),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(49, 1, 30000, 65, new int[]{30000, 40000, 50000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(360, 0), new CurrencyAmount(700, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 14),
				new ExtraModeData(15, 3),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(50, 0, 35000, 32, new int[]{35000, 44000, 65000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(280, 0), new CurrencyAmount(630, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 30),
				new ExtraModeData(24, 1),
				new ExtraModeData(7, 30),
				});
		
		levelInd++;
		// Index 50, level 51: the first level built with 3 as the second constructor argument.
		levelsData[levelInd] = new LevelData(51, 3, 4, 95, new int[]{3000, 60000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		// Four reward entries again; the closing loop replaces them as well.
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(510, 0), new CurrencyAmount(1030, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 30),
				new ExtraModeData(18, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(52, 0, 30000, 12, new int[]{30000, 40000, 50000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(30, 0), new CurrencyAmount(280, 0), new CurrencyAmount(630, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(6, 20),
				new ExtraModeData(20, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(53, 1, 25000, 50, new int[]{25000, 30000, 40000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(410, 0), new CurrencyAmount(760, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 4),
				new ExtraModeData(29, 1),
				new ExtraModeData(8, 5),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(54, 2, 42, 32, new int[]{3000, 90000, 120000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(430, 0), new CurrencyAmount(780, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(6, 3),
				new ExtraModeData(20, 2),
				new ExtraModeData(13, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(55, 2, 46, 45, new int[]{3000, 90000, 120000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(450, 0), new CurrencyAmount(800, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(6, 80),
				new ExtraModeData(2, 80),
				new ExtraModeData(29, 3),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(56, 0, 50000, 40, new int[]{50000, 55000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(470, 0), new CurrencyAmount(930, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 2),
				new ExtraModeData(21, 3),
				new ExtraModeData(14, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(57, 1, 25000, 50, new int[]{25000, 30000, 40000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(410, 0), new CurrencyAmount(760, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(10, 1),
				new ExtraModeData(8, 3),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(58, 2, 12, 40, new int[]{3000, 105000, 130000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(480, 0), new CurrencyAmount(960, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(4, 90),
				new ExtraModeData(31, 14),
				new ExtraModeData(5, 90),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(59, 2, 26, 45, new int[]{3000, 90000, 120000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(450, 0), new CurrencyAmount(800, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(24, 2),
				new ExtraModeData(18, 2),
				new ExtraModeData(12, 2),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(60, 1, 55000, 75, new int[]{55000, 75000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(500, 0), new CurrencyAmount(1, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		// Index 59. This ExtraModeData array has four entries, the largest count used so far.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 6),
				new ExtraModeData(2, 30),
				new ExtraModeData(4, 40),
				new ExtraModeData(5, 50),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(61, 3, 24, 95, new int[]{3000, 60000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(510, 0), new CurrencyAmount(1030, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(8, 5),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(62, 2, 3, 40, new int[]{3000, 70000, 110000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(530, 0), new CurrencyAmount(1060, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(3, 60),
				new ExtraModeData(4, 70),
				new ExtraModeData(6, 80),
				new ExtraModeData(7, 90),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(63, 0, 50000, 40, new int[]{50000, 55000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(40, 0), new CurrencyAmount(470, 0), new CurrencyAmount(930, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 6),
				new ExtraModeData(15, 3),
				new ExtraModeData(7, 60),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(64, 2, 32, 70, new int[]{3000, 110000, 140000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(560, 0), new CurrencyAmount(1130, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		// A single-entry array written across two lines because of the trailing comma.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(22, 17),
				});
		levelInd++;
		levelsData[levelInd] = new LevelData(65, 1, 45000, 115, new int[]{45000, 60000, 80000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(60, 0), new CurrencyAmount(600, 0), new CurrencyAmount(1, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(6, 95),
				new ExtraModeData(22, 3),
				});
		levelInd++;
		levelsData[levelInd] = new LevelData(66, 2, 24, 45, new int[]{3000, 110000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(580, 0), new CurrencyAmount(1160, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		// Four ExtraModeData entries with first arguments 31, 29, 8 and 15.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 14),
				new ExtraModeData(29, 2),
				new ExtraModeData(8, 15),
				new ExtraModeData(15, 15),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(67, 0, 70000, 35, new int[]{70000, 80000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(550, 0), new CurrencyAmount(1100, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 2),
				new ExtraModeData(7, 80),
				new ExtraModeData(3, 80),
				new ExtraModeData(5, 80),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(68, 3, 4, 95, new int[]{3000, 60000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(510, 0), new CurrencyAmount(1030, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 8),
				new ExtraModeData(15, 6),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(69, 2, 8, 15, new int[]{3000, 50000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(580, 0), new CurrencyAmount(1160, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(5, 45),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(70, 0, 70000, 40, new int[]{70000, 100000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(550, 0), new CurrencyAmount(1100, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		// The first setExtraModeDoubleData call; each ExtraModeDoubleData takes three ints. This
		// block makes no setExtraModeData call.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 15, 2),
				});
		
		levelInd++;
		// Index 70, level 71: the first level built with 4 as the second argument, and the first
		// block with no setRewards call. The closing loop still gives it a four-entry table, so
		// setLevelComplete can index it.
		levelsData[levelInd] = new LevelData(71, 4, 5, 20, new int[]{5000, 60000, 80000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// The first use of dirtLevelBoosters.
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(32, 20),
				});
		// This level sets both extra-mode arrays, one ExtraModeData entry and one
		// ExtraModeDoubleData entry.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 8, 1),
				});
		
		levelInd++;
		// Index 71, again without setRewards. From here on only some blocks call it, including
		// those at indices 74, 76, 79 and 87.
		levelsData[levelInd] = new LevelData(72, 1, 70000, 85, new int[]{70000, 80000, 85000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 32),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 22, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(73, 4, 5, 30, new int[]{5000, 95000, 130000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(15, 5),
				new ExtraModeData(8, 5),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 15, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(74, 2, 20, 20, new int[]{5000, 70000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 10),
				new ExtraModeData(29, 1),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 15, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(75, 0, 70000, 50, new int[]{70000, 80000, 110000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(550, 0), new CurrencyAmount(1100, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		// Passes an explicit empty array, whereas the blocks for levels 70 and 100 make no
		// setExtraModeData call at all.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 2, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(76, 4, 11, 30, new int[]{5000, 100000, 190000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(32, 20),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(22, 22, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(77, 3, 20, 95, new int[]{3000, 60000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(510, 0), new CurrencyAmount(1030, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 15, 1),
				});
		
		levelInd++;
		// Index 77, level 78: the first level built with 5 as the second constructor argument.
		levelsData[levelInd] = new LevelData(78, 5, 9, 125, new int[]{5000, 115000, 140000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 3),
				new ExtraModeData(32, 32),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(79, 2, 20, 50, new int[]{70000, 85000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 6),
				});
		// Two ExtraModeDoubleData entries in one array, (15, 15, 1) and (8, 8, 1).
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(15, 15, 1),
				new ExtraModeDoubleData(8, 8, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(80, 0, 70000, 100, new int[]{70000, 150000, 250000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(550, 0), new CurrencyAmount(1100, 0)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 12),
				new ExtraModeData(8, 20),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(81, 2, 12, 50, new int[]{3000, 100000, 140000});
		// Seven entries instead of six: id 30 is added with 1, id 3 carries 0, and ids 2 and 4 to
		// 7 carry 4 rather than 1.
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 4), new ItemProbability(3, 0), new ItemProbability(4, 4),
				new ItemProbability(5, 4), new ItemProbability(6, 4), new ItemProbability(7, 4), new ItemProbability(30, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		// The first ExtraModeData entry with first argument 30, the same number added to the item
		// list above.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 15),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(82, 0, 40000, 35, new int[]{40000, 45000, 70000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 10),
				new ExtraModeData(29, 2),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(83, 4, 5, 40, new int[]{1000, 80000, 120000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 4),
				new ExtraModeData(22, 4),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(84, 1, 36000, 85, new int[]{36000, 40000, 50000});
		// Every listed id carries 1 here, with no zero entry. The levels at numbers 87, 88, 89, 91
		// and 92 use the same all-ones list.
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 4),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(85, 2, 26, 65, new int[]{3000, 110000, 130000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 8),
				});
		// Both ExtraModeDoubleData entries share second argument 22 and differ in the first, 15
		// and 8.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(15, 22, 1),
				new ExtraModeDoubleData(8, 22, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(86, 5, 6, 190, new int[]{5000, 160000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(32, 70),
				new ExtraModeData(8, 10),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(87, 0, 20000, 30, new int[]{20000, 30000, 40000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 4),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(88, 3, 16, 190, new int[]{3000, 60000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setRewards(new CurrencyAmount[]{new CurrencyAmount(0, 0), new CurrencyAmount(50, 0), new CurrencyAmount(510, 0), new CurrencyAmount(1030, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(8, 8),
				new ExtraModeData(29, 2),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 8, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(89, 0, 40000, 40, new int[]{30000, 40000, 50000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 8),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(90, 4, 6, 45, new int[]{5000, 160000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		// Two ExtraModeDoubleData entries with the same first argument, 22, and different second
		// arguments, 15 and 8.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(22, 15, 1),
				new ExtraModeDoubleData(22, 8, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(91, 2, 18, 40, new int[]{5000, 160000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		// The first ExtraModeData entry with first argument 33, which several of the following
		// levels also use.
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 10),
				new ExtraModeData(31, 4),
				new ExtraModeData(29, 3),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(92, 2, 42, 40, new int[]{5000, 160000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 42),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 3, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(93, 4, 9, 55, new int[]{5000, 160000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 36),
				});
		// The third ExtraModeDoubleData argument is 3 here, where most earlier entries use 1.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(22, 22, 3),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(94, 2, 64, 35, new int[]{1000, 200000, 250000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 22),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 22, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(95, 0, 70000, 30, new int[]{70000, 80000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 16),
				new ExtraModeData(8, 3),
				new ExtraModeData(15, 3),
				new ExtraModeData(22, 3),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(96, 4, 7, 45, new int[]{5000, 120000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 24),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 29, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(97, 1, 250000, 30, new int[]{250000, 280000, 300000});
		// Two ids, 3 and 5, carry 0, and the other four carry 6.
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 6), new ItemProbability(3, 0), new ItemProbability(4, 6),
				new ItemProbability(5, 0), new ItemProbability(6, 6), new ItemProbability(7, 6)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 30),
				new ExtraModeData(4, 30),
				new ExtraModeData(6, 30),
				new ExtraModeData(7, 30),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(98, 4, 6, 20, new int[]{5000, 40000, 60000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 29),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 8, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(99, 3, 8, 105, new int[]{1000, 80000, 120000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 24),
				new ExtraModeData(22, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(100, 0, 90000, 40, new int[]{60000, 80000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters1);
		// Three ExtraModeDoubleData entries that all share first argument 29; there is no
		// setExtraModeData call in this block.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 2, 1),
				new ExtraModeDoubleData(29, 4, 1),
				new ExtraModeDoubleData(29, 7, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(101, 1, 250000, 90, new int[]{250000, 280000, 300000});
		// Same weights as the block at index 96, with id 30 added as a seventh entry carrying 1.
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 6), new ItemProbability(3, 0), new ItemProbability(4, 6),
				new ItemProbability(5, 0), new ItemProbability(6, 6), new ItemProbability(7, 6), new ItemProbability(30, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(31, 24),
				new ExtraModeData(30, 14),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(102, 2, 6, 32, new int[]{1000, 120000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 22, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(103, 4, 5, 30, new int[]{1000, 70000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		// Three ExtraModeDoubleData entries, two of which share first argument 8.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(15, 15, 1),
				new ExtraModeDoubleData(8, 15, 1),
				new ExtraModeDoubleData(8, 8, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(104, 0, 30000, 30, new int[]{30000, 35000, 40000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(105, 2, 14, 30, new int[]{1000, 70000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 4),
				new ExtraModeData(29, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(106, 5, 8, 120, new int[]{1000, 160000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		// This block sets only the double extra-mode data, and the same (13, 11, 1) entry appears
		// again at index 106.
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(13, 11, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(107, 1, 50000, 85, new int[]{50000, 80000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreLevelBoosters2);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 8),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(13, 11, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(108, 2, 4, 45, new int[]{1000, 100000, 200000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 22, 2),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(109, 4, 10, 40, new int[]{1000, 140000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 15, 1),
				new ExtraModeDoubleData(29, 8, 1),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(110, 3, 12, 75, new int[]{1000, 80000, 120000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 4),
				new ExtraModeData(31, 20),
				});
		
		levelInd++;
		levelsData[levelInd] = new LevelData(111, 0, 17000, 25, new int[]{17000, 24000, 30000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// The only level that uses scoreFlyTutorialLevelBoosters.
		levelsData[levelInd].setBoosters(scoreFlyTutorialLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(22, 22, 2),
				});
		// The first setBlockedItemsNumber call. Each block at indices 110 to 129 sets a value from
		// 1 to 4, and no earlier block calls it.
		levelsData[levelInd].setBlockedItemsNumber(1);
		
		
		levelInd++;
		levelsData[levelInd] = new LevelData(112, 1, 20000, 120, new int[]{20000, 25000, 30000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// The first use of scoreFlyLevelBoosters, shared with the blocks at indices 114, 117, 120
		// and 127.
		levelsData[levelInd].setBoosters(scoreFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(22, 3),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(113, 2, 14, 35, new int[]{1000, 52000, 62000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// The first use of glassFlyLevelBoosters.
		levelsData[levelInd].setBoosters(glassFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(3);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(114, 4, 7, 30, new int[]{80000, 100000, 115000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// The first use of dirtFlyLevelBoosters.
		levelsData[levelInd].setBoosters(dirtFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(8, 10),
				});
		levelsData[levelInd].setBlockedItemsNumber(4);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(115, 1, 75000, 180, new int[]{75000, 85000, 100000});
		// Two ids, 6 and 7, carry 0, leaving four ids at 1.
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 0), new ItemProbability(7, 0)});
		levelsData[levelInd].setBoosters(scoreFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(2, 100),
				new ExtraModeData(4, 100),
				new ExtraModeData(5, 100),
				new ExtraModeData(3, 100),
				});
		levelsData[levelInd].setBlockedItemsNumber(3);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(116, 3, 20, 150, new int[]{1000, 65000, 75000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// Uses glassLevelBoosters, one of the non-fly sets, among levels that otherwise take fly
		// sets.
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(22, 22, 3),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(117, 5, 7, 150, new int[]{1000, 120000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 16),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 29, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(4);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(118, 0, 50000, 20, new int[]{50000, 60000, 70000});
		// Ids 3 and 5 both carry 0 here.
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(33, 16),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 22, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(119, 2, 12, 20, new int[]{1000, 50000, 60000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassFlyLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 8, 2),
				});
		levelsData[levelInd].setBlockedItemsNumber(3);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(120, 4, 7, 42, new int[]{1000, 140000, 175000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 8),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 8, 1),
				new ExtraModeDoubleData(29, 15, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(121, 0, 55000, 21, new int[]{55000, 75000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(18, 1),
				new ExtraModeData(20, 1),
				new ExtraModeData(21, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(4);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(122, 2, 12, 26, new int[]{1000, 70000, 90000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 0),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1),
				new ExtraModeData(30, 2),
				new ExtraModeData(22, 3),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(123, 4, 9, 37, new int[]{1000, 145000, 180000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 0)});
		levelsData[levelInd].setBoosters(dirtFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(30, 8),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(8, 22, 1),
				new ExtraModeDoubleData(15, 22, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(1);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(124, 3, 20, 128, new int[]{1000, 42000, 70000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1),
				new ExtraModeData(15, 8),
				new ExtraModeData(8, 8),
				});
		levelsData[levelInd].setBlockedItemsNumber(3);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(125, 1, 115000, 160, new int[]{115000, 140000, 170000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		// Another level at this end of the table that takes glassLevelBoosters rather than a fly
		// set.
		levelsData[levelInd].setBoosters(glassLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(8, 4),
				new ExtraModeData(30, 8),
				new ExtraModeData(31, 16),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(126, 2, 36, 20, new int[]{1000, 110000, 170000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(20, 1),
				new ExtraModeData(27, 1),
				new ExtraModeData(13, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(127, 4, 6, 30, new int[]{1000, 90000, 120000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1),
				new ExtraModeData(30, 6),
				});
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(15, 8, 2),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(128, 0, 45000, 30, new int[]{45000, 55000, 75000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 0), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(scoreFlyLevelBoosters);
		levelsData[levelInd].setExtraModeData(new ExtraModeData[] {new ExtraModeData(29, 1),
				new ExtraModeData(30, 6),
				});
		levelsData[levelInd].setBlockedItemsNumber(3);
		
		levelInd++;
		levelsData[levelInd] = new LevelData(129, 2, 22, 17, new int[]{1000, 70000, 100000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 1), new ItemProbability(3, 0), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(glassFlyLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(29, 22, 1),
				});
		levelsData[levelInd].setBlockedItemsNumber(3);
		
		levelInd++;
		// Index 129, the final entry and the last index the array holds when
		// Constants.TOTAL_NUMBER_OF_LEVELS is 130, the size the constructor needs.
		levelsData[levelInd] = new LevelData(130, 5, 8, 130, new int[]{1000, 115000, 150000});
		levelsData[levelInd].setIDofAvaibleGems(new ItemProbability[] {new ItemProbability(2, 0), new ItemProbability(3, 1), new ItemProbability(4, 1),
				new ItemProbability(5, 1), new ItemProbability(6, 1), new ItemProbability(7, 1)});
		levelsData[levelInd].setBoosters(dirtFlyLevelBoosters);
		levelsData[levelInd].setExtraModeDoubleData(new ExtraModeDoubleData[] {new ExtraModeDoubleData(22, 22, 1),
				new ExtraModeDoubleData(15, 8, 2),
				});
		levelsData[levelInd].setBlockedItemsNumber(2);
		
		
		
		// Replaces the per-level rewards set above with the current reward table
		for(int i = 1; i <= Constants.TOTAL_NUMBER_OF_LEVELS; i++){
			// A new array of four new CurrencyAmount objects for each level, so no two levels
			// share reward objects. Slots 0 to 2 stay at CurrencyAmount(0, 0), so zero, one or two
			// stars pay that amount.
			CurrencyAmount[] rewards = new CurrencyAmount[] {new CurrencyAmount(0, 0), new CurrencyAmount(0, 0), new CurrencyAmount(0, 0), new CurrencyAmount(0, 0)};
			// Levels 1 to 4 (i below 5) also get CurrencyAmount(0, 0) in the three-star slot, so
			// they pay nothing at any star count. From level 5 on, three stars pay
			// CurrencyAmount(3, 0). Example: i = 4 writes index 3 with the zero amount, and i = 5
			// writes index 4 with the 3 amount.
			if(i < 5){
				rewards[3] = new CurrencyAmount(0, 0);
			}else{
				rewards[3] = new CurrencyAmount(3, 0);
			}
			// i runs from 1 to TOTAL inclusive, so i - 1 covers every index of levelsData,
			// including the levels whose block never called setRewards.
			levelsData[i - 1].setRewards(rewards);
			// Every level gets the same advanced-mode reward, a new CurrencyAmount(5, 0), which
			// getAdvancedModeReward returns until that level's advanced flag is set.
			levelsData[i - 1].setAdvancedModeReward(new CurrencyAmount(5, 0));
		}
	}
	public PlayMode getCurrentPlayMode() {
		return currentPlayMode;
	}
	/**
	 * setLevelComplete reads this to choose between the star-reward branch and the advanced
	 * branch, so it is set before that call.
	 */
	public void setCurrentPlayMode(PlayMode currentPlayMode) {
		this.currentPlayMode = currentPlayMode;
	}
	
	public String getInvitedFriends() {
		return invitedFriends;
	}
	/**
	 * Stored as given, null included; nothing in this class reads or splits the string.
	 */
	public void setInvitedFriends(String invitedFriends) {
		this.invitedFriends = invitedFriends;
	}
}
