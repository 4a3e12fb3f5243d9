/*
 * Launches the game under Robolectric and follows the start path: the preloader shows first, then
 * the map, by which time every resource is loaded, and once the engine runs a new model holds 40
 * coins and 7 energy, both shown on screen.
 */
package com.velnenix.berrykingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.scenes.PreloadScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsThroughThePreloaderToTheMapWithTheDefaults() {
        Player player = Player.launch();
        assertTrue(player.scene() instanceof PreloadScene);

        // The result is asserted, so a map that never appears within the limit of 60 fails here
        // rather than at a later step.
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 60));
        IResourceManager resources = player.activity.getResourceManager();
        assertTrue(resources.getResourcesCount() > 300);
        for (int i = 0; i < resources.getResourcesCount(); i++) {
            assertTrue(resources.getKeyFromIndex(i).toString(), resources.getResourceFromIndex(i).isLoaded());
        }

        player.run(1);
        assertTrue(player.activity.getEngine().isRunning());
        assertEquals(40, player.activity.getModel().getCoinsAmount());
        assertEquals(7, player.activity.getModel().getEnergyAmount());
        assertTrue(player.texts().containsAll(java.util.Arrays.asList("40", "7")));
    }
}
