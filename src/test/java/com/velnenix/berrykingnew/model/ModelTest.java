/*
 * Checks Model.setLevelComplete on level 10: a win at 12000 records three stars and that score,
 * pays 3 coins and 1 energy, and unlocks the next level; a lower repeat win changes none of these,
 * and a loss pays and unlocks nothing.
 */
package com.velnenix.berrykingnew.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void levelCompleteKeepsTheBestPaysAndUnlocksTheNext() {
        Model model = new Model();
        model.setCoinsAmount(40);
        model.setEnergyAmount(5);
        model.setUnlockedLevelsNumber(10);
        model.setCurrentPlayMode(PlayMode.NORMAL);
        model.setCurrentLevel(9); // level 10: stars at 3000, 5000, 10000

        model.setLevelComplete(true, 12000);
        assertEquals(3, model.getLevelStars(9));
        assertEquals(12000, model.getLevelBestScore(9));
        assertEquals(43, model.getCoinsAmount());
        assertEquals(6, model.getEnergyAmount());
        assertEquals(11, model.getUnlockedLevelsNumber());

        // 4000 would earn one star, yet the stored three stars and 12000 stay, and no second
        // payout comes.
        model.setLevelComplete(true, 4000);
        assertEquals(3, model.getLevelStars(9));
        assertEquals(12000, model.getLevelBestScore(9));
        assertEquals(43, model.getCoinsAmount());
        assertEquals(6, model.getEnergyAmount());

        model.setLevelComplete(false, 0);
        assertEquals(43, model.getCoinsAmount());
        assertEquals(11, model.getUnlockedLevelsNumber());
    }
}
