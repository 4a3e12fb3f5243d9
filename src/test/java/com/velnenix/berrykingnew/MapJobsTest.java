/*
 * Checks the world map through a test Player. It covers dragging and the camera's glide
 * afterwards, zooming into an open area and paging between areas, and the dialogs for locked and
 * not-yet-made areas. It also covers the level start dialog with its play modes and booster slots,
 * the energy check on Play, and the wheel and level-five tutorials. Most tests write saved
 * progress with progress or startWithProgress before Player.start, because the map is built from
 * it. openLevel then picks a cloud by area and cloud index. The assertions read the model, the
 * saved preferences and the camera.
 */
package com.velnenix.berrykingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.velnenix.berrykingnew.engine.CustomNumber;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.objects.dialogs.ComingSoonDialog;
import com.velnenix.berrykingnew.objects.dialogs.LockedLocationDialog;
import com.velnenix.berrykingnew.objects.dialogs.NotEnoughAcornsDialog;
import com.velnenix.berrykingnew.objects.dialogs.RefillEnergyDialog;
import com.velnenix.berrykingnew.objects.dialogs.SettingsDialog;
import com.velnenix.berrykingnew.objects.dialogs.WheelOfFortuneDialog;
import com.velnenix.berrykingnew.objects.dialogs.levelStartDialog.LevelStartDialog;
import com.velnenix.berrykingnew.objects.mapscene.AvailableLocation;
import com.velnenix.berrykingnew.objects.mapscene.Cloud;
import com.velnenix.berrykingnew.objects.mapscene.LocationView;
import com.velnenix.berrykingnew.objects.mapscene.LockedLocation;
import com.velnenix.berrykingnew.objects.mapscene.TransitionLocation;
import com.velnenix.berrykingnew.scenes.gameScenes.ExtraMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ScoreMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.tutorials.Level21GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.tutorials.Level5GameScene;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.List;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8-14 of the map: scrolling, areas and their levels, the start dialog, boosters, Play and the map tutorials. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Test
    public void dragScrollsTheMapAndItGlidesOnAfterRelease() {
        Player player = Player.start();
        float start = player.camera().getCenterY();

        // Dragging the finger 200 pixels down in 10 steps moves the camera centre up by about 200,
        // within 20 either way.
        player.dragScreen(160, 100, 160, 300, 10);
        float released = player.camera().getCenterY();
        assertEquals(start - 200, released, 20);

        // After release the map keeps moving, more than 10 further within the next half second.
        player.run(0.5f);
        float glided = player.camera().getCenterY();
        assertTrue(glided < released - 10);
        player.run(0.5f);
        // The second half second covers less distance than the first, so the glide slows down.
        assertTrue(glided - player.camera().getCenterY() < released - glided);
    }

    @Test
    public void anOpenAreaShowsItsLevelsSwipesToTheNextAndTheMagnifierLeaves() {
        Player player = startWithProgress();
        // The third AvailableLocation is area index 2. Tapping it makes the camera chase it at
        // zoom 2, centred on its y, and saves it as the last viewed area.
        AvailableLocation cherry = player.findAll(AvailableLocation.class).get(2);
        player.tap(cherry.getLocationSprite());
        player.run(2);

        assertSame(cherry, player.camera().getChaseEntity());
        assertEquals(2, zoom(player), 0);
        assertEquals(cherry.getSceneCenterCoordinates()[1], player.camera().getCenterY(), 0.5f);
        assertEquals(2, Player.prefs().getInt("LAST_VIEWED_LOCATION", -1));
        List<String> texts = player.texts();
        // With 23 levels unlocked, this area shows levels 21 to 23 but not 24.
        assertTrue(texts.containsAll(List.of("Volcanic Cherry", "21", "22", "23")));
        assertFalse(texts.contains("24"));
        List<Cloud> clouds = player.findAll(Cloud.class);
        assertEquals(10, clouds.size());
        // The stars follow startWithProgress. Level 21 (saved as LEVEL_STARS_20) has 3, level 22
        // has 1 and level 23 has none. The other seven of the ten clouds carry the locked sprite.
        assertEquals(List.of(3, 1, 0), List.of(stars(clouds.get(0)), stars(clouds.get(1)), stars(clouds.get(2))));
        assertEquals(7, player.sprites("LocationCloudLocked").size());

        // Dragging up pages back to the second area, which becomes both the chase entity and the
        // saved last viewed area.
        player.dragScreen(160, 300, 160, 100, 10);
        player.run(2);
        assertSame(player.findAll(AvailableLocation.class).get(1), player.camera().getChaseEntity());
        assertTrue(player.texts().containsAll(List.of("Sugar Mine", "11", "20")));
        assertEquals(1, Player.prefs().getInt("LAST_VIEWED_LOCATION", -1));

        player.tap(player.sprite("Magnifier"));
        player.run(2);
        // The magnifier drops the chase, zooms back out to 1 and hides the area's level view.
        assertNull(player.camera().getChaseEntity());
        assertEquals(1, zoom(player), 0);
        assertFalse(player.findAll(LocationView.class).get(0).isVisible());
        assertFalse(player.texts().contains("11"));
    }

    @Test
    public void aLockedAreaTellsTheStarsItNeedsAndOkHidesTheDialog() {
        // Ten levels with one star each make 10 stars, and the dialog asks for 10 more.
        progress(11, 10, 1).commit();
        Player player = Player.start();
        // Each area still under cloud shows its lock.
        List<LockedLocation> locked = player.findAll(LockedLocation.class);
        assertFalse(locked.isEmpty());
        List<IEntity> locks = player.sprites("LocationLock");
        // Every locked area must be the parent of at least one lock sprite.
        assertTrue(locked.stream().allMatch(location -> locks.stream().anyMatch(lock -> lock.getParent() == location)));
        player.tap(player.findAll(TransitionLocation.class).get(0).getLocationSprite());
        player.run(0.5f);

        LockedLocationDialog dialog = player.findAll(LockedLocationDialog.class).get(0);
        assertTrue(dialog.isVisible());
        assertTrue(player.texts().contains("You need 10 more stars to unlock this area. Play previous levels and collect more stars!"));
        player.tap(player.sprite("PopupBtnOk"));
        player.run(0.5f);
        assertFalse(dialog.isVisible());
    }

    @Test
    public void theAreaAfterTheLastOneIsComingSoon() {
        // With all 130 levels starred and the view on area 12, the first transition location is
        // the one after the last area.
        progress(130, 130, 3).putInt("LAST_VIEWED_LOCATION", 12).commit();
        Player player = Player.start();
        player.tap(player.findAll(TransitionLocation.class).get(0).getLocationSprite());
        player.run(0.5f);

        ComingSoonDialog dialog = player.findAll(ComingSoonDialog.class).get(0);
        assertTrue(dialog.isVisible());
        assertTrue(player.texts().contains("You've completed all the levels. Soon there will be the new ones. Until then you can replay previous levels to gain more stars!"));
        player.tap(player.sprite("PopupBtnOk"));
        player.run(0.5f);
        assertFalse(dialog.isVisible());
    }

    @Test
    public void aLevelCloudOpensTheStartDialogAndXClosesItWithARefund() {
        Player player = startWithProgress();
        // Area 2, cloud 2 is level index 22, which the dialog shows as "23".
        LevelStartDialog dialog = openLevel(player, 2, 2);

        assertTrue(dialog.isVisible());
        assertEquals("23", number(player.findAll(CustomNumber.class).get(0)));
        List<String> texts = player.texts();
        // The normal tab lists the goal and the level's numbers. Switching to the advanced tab
        // replaces the goal text with Collect.
        assertTrue(texts.containsAll(List.of("Earn 45000 points before you're out of moves!", "15", "8", "12", "40")));
        assertTrue(Player.shown(player.sprite("PlayModeNormalTab")));
        player.tap(player.sprite("PlayModeAdvancedTab"));
        assertTrue(player.texts().contains("Collect"));
        assertFalse(player.texts().contains("Earn 45000 points before you're out of moves!"));

        // Selecting the first booster takes 15 of the 40 coins, leaving 25. Closing with X gives
        // the 15 back.
        player.tap(player.sprite("PopupBoostBack"));
        assertEquals(25, player.activity.getModel().getCoinsAmount());
        player.tap(player.sprite("PopupCloseBtn"));
        player.run(0.5f);
        assertFalse(dialog.isVisible());
        assertEquals(40, player.activity.getModel().getCoinsAmount());
    }

    @Test
    public void boosterSlotsTakeCoinsGiveThemBackAndAskForMoreWhenShort() {
        Player player = startWithProgress();
        openLevel(player, 2, 2);
        IEntity bomb = player.sprite("PopupBoostBack");
        // The first PopupBoostBack is the bomb slot, and the fourth is the diamond.
        IEntity diamond = player.sprites("PopupBoostBack").get(3);

        player.tap(bomb);
        assertEquals(25, player.activity.getModel().getCoinsAmount());
        assertTrue(player.texts().contains("Destroy everything in a large area!"));
        assertTrue(Player.shown(player.sprite("PopupBoostBackSelected")));
        player.tap(bomb);
        assertEquals(40, player.activity.getModel().getCoinsAmount());

        // With the bomb bought only 25 coins remain, which is too few for the diamond. The
        // short-of-acorns dialog opens, no coins are taken, and only the bomb stays selected.
        player.tap(bomb);
        player.tap(diamond);
        player.run(0.5f);
        assertTrue(player.findAll(NotEnoughAcornsDialog.class).get(0).isVisible());
        assertEquals(25, player.activity.getModel().getCoinsAmount());
        assertEquals(1, player.sprites("PopupBoostBackSelected").size());
    }

    @Test
    public void playWithNoEnergyStacksTheRefillAndWithEnergyStartsTheLevelWithItsBoosters() {
        // Zero energy, with its last increase time set to now, means Play cannot start the level
        // at first.
        Player.prefs().edit().putInt("AMOUNT_OF_ENERGY", 0).putLong("LAST_ENERGY_INCREASE_TIME", System.currentTimeMillis()).commit();
        Player player = startWithProgress();
        LevelStartDialog dialog = openLevel(player, 2, 2);
        player.tap(player.sprite("PopupBoostBack"));
        player.tap(player.sprite("PopupBtnPlay"));
        player.run(0.5f);

        RefillEnergyDialog refill = player.findAll(RefillEnergyDialog.class).get(0);
        // The refill dialog opens on top, and the start dialog stays visible behind it.
        assertTrue(refill.isVisible() && dialog.isVisible());
        player.tap(player.sprite("PopupBtnRefill"));
        player.run(0.5f);
        assertFalse(refill.isVisible());
        // Refilling brings energy to 7.
        assertEquals(7, player.activity.getModel().getEnergyAmount());

        // Play now starts level index 22 as a score scene with the bomb (type 4) among the bought
        // boosters. The refill and the start together took 20 of the 25 coins left after the bomb,
        // leaving 5.
        player.tap(player.sprite("PopupBtnPlay"));
        assertTrue(player.runUntil(() -> player.scene() instanceof ScoreMoveBasedGameScene, 5));
        assertEquals(22, player.activity.getModel().getCurrentLevel());
        assertEquals(4, player.activity.getModel().getBoughtBoosters().get(0).getType());
        assertEquals(5, player.activity.getModel().getCoinsAmount());
    }

    @Test
    public void playOnATutorialLevelStartsItsOwnScene() {
        Player player = startWithProgress();
        // Cloud 0 of area 2 is level index 20, which plays in its own tutorial scene.
        openLevel(player, 2, 0);
        player.tap(player.sprite("PopupBtnPlay"));
        assertTrue(player.runUntil(() -> player.scene() instanceof Level21GameScene, 5));
    }

    @Test
    public void playInAdvancedModeStartsTheExtraScene() {
        Player player = startWithProgress();
        openLevel(player, 2, 2);
        // Choosing the advanced tab before Play starts the extra scene and sets the model to
        // ADVANCED mode.
        player.tap(player.sprite("PlayModeAdvancedTab"));
        player.tap(player.sprite("PopupBtnPlay"));
        assertTrue(player.runUntil(() -> player.scene() instanceof ExtraMoveBasedGameScene, 5));
        assertEquals(PlayMode.ADVANCED, player.activity.getModel().getCurrentPlayMode());
    }

    @Test
    public void theWheelTutorialLeadsToTheWheelAndEndsOnASpin() {
        // With six levels unlocked and no wheel tutorial flag, the map opens with the wheel tip.
        // While the tip shows, the settings button opens nothing.
        Player.prefs().edit().putInt("UNLOCKED_LEVELS_NUMBER", 6).commit();
        Player player = Player.start();
        assertTrue(player.texts().contains("Try your luck on Wheel of Fortune and get exciting rewards!"));
        player.tap(player.sprite("SettingsBtn"));
        assertFalse(player.findAll(SettingsDialog.class).get(0).isVisible());

        player.tap(player.sprite("FortuneWheelBtnBack"));
        player.run(0.5f);
        assertTrue(player.findAll(WheelOfFortuneDialog.class).get(0).isVisible());
        assertTrue(player.texts().contains("You can spin the wheel every 12 hours for free"));
        // Each OK moves on one tip, and the completion flag stays off until the spin.
        player.tap(player.sprite("TutorialOkBtn"));
        assertTrue(player.texts().contains("Or whenever you want for only 10 acorns"));
        player.tap(player.sprite("TutorialOkBtn"));
        assertTrue(player.texts().contains("Give a try and let the luck be with you!"));
        assertFalse(Constants.FORTUNE_WHEEL_TUTORIAL_COMPLETE);

        // Spinning ends the tutorial at once, and after 8 seconds the reward button shows.
        player.tap(player.sprite("BtnClear"));
        assertTrue(Constants.FORTUNE_WHEEL_TUTORIAL_COMPLETE);
        assertFalse(player.texts().contains("Give a try and let the luck be with you!"));
        player.run(8);
        assertTrue(Player.shown(player.sprite("PopupBtnGetReward")));
    }

    @Test
    public void levelFiveFirstOpensInAdvancedModeWithItsTutorial() {
        // With five levels unlocked and no advanced tutorial flag, the fifth level's dialog opens
        // on the advanced tab with its tip. The normal tab is ignored while the tip shows.
        Player.prefs().edit().putInt("UNLOCKED_LEVELS_NUMBER", 5).commit();
        Player player = Player.start();
        openLevel(player, 0, 4);
        player.run(0.5f);

        assertTrue(player.texts().containsAll(List.of("Collect", "Levels have an advanced mode with great rewards!")));
        player.tap(player.sprite("PlayModeNormalTab"));
        assertTrue(player.texts().contains("Collect"));
        player.tap(player.sprite("TutorialOkBtn"));
        assertTrue(player.texts().contains("Play it and get lots of acorns!"));
        player.tap(player.sprite("PopupBtnPlay"));
        assertTrue(player.runUntil(() -> player.scene() instanceof Level5GameScene, 5));
    }

    /** 23 levels open, 3 stars on each of the first 21 and 1 on the 22nd, the tutorials seen, the view on the second area. */
    private static Player startWithProgress() {
        // Star keys count from 0, so LEVEL_STARS_21 is the 22nd level, giving 21 × 3 + 1 = 64
        // stars in all.
        progress(23, 21, 3).putInt("LEVEL_STARS_21", 1).putInt("LAST_VIEWED_LOCATION", 1)
                .putBoolean("ADVANCED_TUTORIAL_COMPLETE", true).commit();
        return Player.start();
    }

    /** A returning player's saved progress: the levels unlocked, the stars won on the first ones, the wheel tutorial seen. */
    private static SharedPreferences.Editor progress(int unlocked, int starredLevels, int stars) {
        // Returns the editor uncommitted, so callers can add keys and must commit before
        // Player.start.
        SharedPreferences.Editor prefs = Player.prefs().edit().putInt("UNLOCKED_LEVELS_NUMBER", unlocked).putBoolean("WHEEL_TUTORIAL_COMPLETE", true);
        for (int i = 0; i < starredLevels; i++) {
            prefs.putInt("LEVEL_STARS_" + i, stars);
        }
        return prefs;
    }

    /** Opens the level's start dialog (Player.openLevel) and returns it, grown in. */
    private static LevelStartDialog openLevel(Player player, int location, int cloud) {
        // The level index is area × 10 + cloud; for example, area 2, cloud 2 gives 22.
        player.openLevel(location * 10 + cloud);
        return player.findAll(LevelStartDialog.class).get(0);
    }

    private static BaseSprite cloudSprite(Cloud cloud) {
        // The cloud's sprite sits two levels down, as the first child of its first child.
        return (BaseSprite) cloud.getChild(0).getChild(0);
    }

    private static int stars(Cloud cloud) {
        IEntity sprite = cloudSprite(cloud);
        // The first TaskTiledSprite under the cloud sprite shows the star count as its tile index.
        // A cloud without one throws AssertionError.
        for (int i = 0; i < sprite.getChildCount(); i++) {
            if (sprite.getChild(i) instanceof TaskTiledSprite) {
                return ((TaskTiledSprite) sprite.getChild(i)).getCurrentTileIndex();
            }
        }
        throw new AssertionError("no stars on the cloud");
    }

    /** The digits a CustomNumber shows. */
    private static String number(CustomNumber number) {
        StringBuilder digits = new StringBuilder();
        // Hidden digit sprites are skipped. Each visible sprite's tile index is its digit, read in
        // child order.
        for (int i = 0; i < number.getChildCount(); i++) {
            if (number.getChild(i).isVisible()) {
                digits.append(((TaskTiledSprite) number.getChild(i)).getCurrentTileIndex());
            }
        }
        return digits.toString();
    }

    private static float zoom(Player player) {
        // The camera is cast to ZoomCamera. Its zoom factor is 1 for the whole map and 2 for an
        // opened area.
        return ((ZoomCamera) player.camera()).getZoomFactor();
    }
}
