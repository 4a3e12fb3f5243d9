package com.velnenix.berrykingnew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as Android would and prints what is on screen once the map shows.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Player player = Player.start();
        // Prints the class of the scene that Player.start leaves on screen, then each text shown,
        // indented by two spaces.
        System.out.println("On screen: " + player.scene().getClass().getSimpleName());
        for (String text : player.texts()) {
            System.out.println("  " + text);
        }
    }
}
