/*
 * Robolectric tests that start the whole app through Player and check what survives a pause, how
 * saved energy time turns into units and a countdown, and which services and notifications run
 * while the player is away. They also check what the Back key, returns to the map and analytics
 * do. Saved state goes into shared preferences before Player.start so the activity reads it at
 * startup, and time is moved with ShadowSystemClock or the main looper. Ads and analytics are
 * checked only through ShadowLog messages under the Ads and Analytics tags.
 */
package com.velnenix.berrykingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.velnenix.berrykingnew.MainActivity.PreferencesNames;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.resources.StringsResources;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.vo.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

/** Jobs 2-7: saving, the energy timer and its notifications, the Back key, interstitials and analytics. */
@RunWith(RobolectricTestRunner.class)
// The energy timer and the notification service read System.currentTimeMillis; instrumented, they read
// Robolectric's clock, which the tests move on.
@Config(instrumentedPackages = {"com.velnenix.berrykingnew.MainActivity", "com.velnenix.berrykingnew.NotificationService"})
public class AppJobsTest {
    // One minute in milliseconds, the unit of System.currentTimeMillis and of the saved energy
    // time.
    private static final long MINUTE = 60_000;

    @Test
    public void pauseSavesProgressAndSettingsAndResumeLoadsThem() {
        Player player = Player.start();
        Model model = player.activity.getModel();
        model.setCoinsAmount(123);
        model.setUnlockedLevelsNumber(12);
        model.setLevelStars(3, 2);
        // A static flag outside the model, saved alongside the model as a setting.
        Constants.HINTS_ON = false;

        player.controller.pause();
        SharedPreferences prefs = Player.prefs();
        assertEquals(123, prefs.getInt(PreferencesNames.coinsAmount, 0));
        assertEquals(12, prefs.getInt(PreferencesNames.unlockedLevelsNumber, 0));
        // Per-level keys append an underscore and the level number, so level 3's stars sit under
        // the levelStars name plus _3.
        assertEquals(2, prefs.getInt(PreferencesNames.levelStars + "_3", 0));
        assertFalse(prefs.getBoolean(PreferencesNames.settingHintsOn, true));

        // What is not saved is lost: the resume reads back what the pause wrote.
        model.setCoinsAmount(0);
        // Changing each value before the resume proves the values come back from preferences and
        // not from memory.
        model.setLevelStars(3, 0);
        Constants.HINTS_ON = true;
        player.controller.resume();
        assertEquals(123, model.getCoinsAmount());
        assertEquals(12, model.getUnlockedLevelsNumber());
        assertEquals(2, model.getLevelStars(3));
        assertFalse(Constants.HINTS_ON);
    }

    @Test
    public void energyComesBackOnTheTimerCountingTimeAway() {
        // Away for 70 minutes with 5 energy: one unit after 60, and 10 minutes towards the next.
        savedEnergy(5, ShadowSystem.currentTimeMillis() - 70 * MINUTE);
        Player player = Player.start();
        Model model = player.activity.getModel();
        // 5 plus one unit for the first 60 of the 70 minutes.
        assertEquals(6, model.getEnergyAmount());
        // The remaining 10 minutes leave 50 to go, shown as 49 and some seconds once any time has
        // passed.
        assertTrue(countdown(player), countdown(player).startsWith("49:"));
        assertTrue(player.texts().contains("6"));

        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        // A short engine run lets the HUD redraw from the moved clock.
        player.run(0.2f);
        assertEquals(6, model.getEnergyAmount());
        // 10 + 20 minutes towards the next unit leave 30 to go, shown as 29:.
        assertTrue(countdown(player), countdown(player).startsWith("29:"));

        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        player.run(0.2f);
        // 30 more minutes complete the unit, and the countdown is then hidden.
        assertEquals(7, model.getEnergyAmount());
        assertNull(countdown(player));
        assertTrue(player.texts().contains("7"));
    }

    @Test
    public void pauseShortOfEnergyStartsTheNotificationsAndResumeStopsThem() {
        // Zero energy, saved just now, so the pause should ask for notifications.
        savedEnergy(0, ShadowSystem.currentTimeMillis());
        Player player = Player.start();
        player.controller.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        // Android lists the started service as running; the resume stops it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        ActivityManager activityManager = (ActivityManager) player.activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(Collections.singletonList(running));
        player.controller.resume();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(NotificationService.class.getName(), stopped.getComponent().getClassName());

        // Away again: Android runs the service, which tells of the first unit, then of full energy, and stops.
        shadowOf(activityManager).setServices(new ArrayList<>());
        player.controller.pause();
        // Builds the service from the intent the second pause sent and runs its onCreate.
        ServiceController<NotificationService> service =
                Robolectric.buildService(NotificationService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) player.activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Idling the main looper runs the service's posted work as the clock moves; nineteen
        // minutes bring nothing.
        idle(19 * MINUTE);
        assertEquals(0, notifications.size());
        idle(2 * MINUTE);
        assertEquals(StringsResources.NOTIFICATION_DESCRIPTION_SOME_ENERGY, text(notifications.getNotification(1)));
        idle(300 * MINUTE);
        // Both notices use id 1, so the full-energy text replaces the first one in place.
        assertEquals(StringsResources.NOTIFICATION_DESCRIPTION_FULL_ENERGY, text(notifications.getNotification(1)));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void backAsksBeforeExitingNoPlaysOnYesFinishes() {
        Player player = Player.start();
        AlertDialog dialog = pressBack(player);
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        // The engine stops while the exit question shows.
        assertFalse(player.activity.getEngine().isRunning());

        // No dismisses the dialog and restarts the engine; the short run lets that take effect.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        player.run(0.1f);
        assertFalse(dialog.isShowing());
        assertTrue(player.activity.getEngine().isRunning());

        dialog = pressBack(player);
        // Yes finishes the activity and leaves the engine stopped.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        player.run(0.1f);
        assertTrue(player.activity.isFinishing());
        assertFalse(player.activity.getEngine().isRunning());
    }

    @Test
    public void everySecondReturnToTheMapShowsAnInterstitial() {
        Player player = Player.start();
        // Startup loads one interstitial, ready for the second return.
        assertEquals(Arrays.asList("interstitial loaded"), logs("Ads"));

        // A level's Menu button returns to the map's location view like this.
        player.activity.setMapScene(MapScene.STATE_LOCATION);
        player.run(1);
        // The first return shows nothing and loads nothing new.
        assertEquals(1, logs("Ads").size());
        player.activity.setMapScene(MapScene.STATE_LOCATION);
        player.run(1);
        // Shown, closed, and the listener loads the next one.
        assertEquals(Arrays.asList("interstitial loaded", "interstitial shown", "interstitial loaded"), logs("Ads"));
        player.activity.setMapScene(MapScene.STATE_LOCATION);
        player.run(1);
        // The third return adds no log, so it shows nothing.
        assertEquals(3, logs("Ads").size());
        // The ad leaves the map scene in place.
        assertTrue(player.scene() instanceof MapScene);
    }

    @Test
    public void analyticsHearsTheStartTheGameLoadedEventAndTheStop() {
        Player player = Player.start();
        assertTrue(logs("Analytics").containsAll(Arrays.asList(
                "activity start: MainActivity", "hit: {category=Game Loaded, action=MapScene}")));
        player.controller.pause();
        // The pause is when the activity stop is reported.
        assertTrue(logs("Analytics").contains("activity stop: MainActivity"));
    }

    private static void savedEnergy(int energy, long lastIncreaseTime) {
        // Written with commit, which saves at once, before Player.start so the activity reads the
        // values at launch.
        Player.prefs().edit()
                .putInt(PreferencesNames.energyAmount, energy)
                .putLong(PreferencesNames.energyTime, lastIncreaseTime)
                .commit();
    }

    /** The HUD's "+1 in mm:ss" as its digit tiles show it, or null while it is hidden. */
    private static String countdown(Player player) {
        // Sprites are matched by identity with the texture region stored under PlusOneText; hidden
        // copies are skipped, and the first shown one is used.
        Object plusOneIn = player.activity.getResourceManager().getResourceValue("PlusOneText");
        for (IEntity e : player.findAll(e -> e instanceof BaseSprite && ((BaseSprite) e).getTextureRegion() == plusOneIn && Player.shown(e))) {
            IEntity time = e.getParent();
            // The digits are children 1, 2, 4 and 5 of the sprite's parent, and each one's tile
            // index is the digit itself.
            return digit(time, 1) + digit(time, 2) + ":" + digit(time, 4) + digit(time, 5);
        }
        return null;
    }

    private static String digit(IEntity time, int child) {
        return String.valueOf(((TiledSprite) time.getChild(child)).getCurrentTileIndex());
    }

    private static AlertDialog pressBack(Player player) {
        // Only the key-down event is sent.
        player.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The latest dialog Robolectric saw must be showing, or the assertion fails here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Moves the clock on while the game is paused (the engine posts nothing then). */
    private static void idle(long millis) {
        // Runs the main looper's delayed tasks that fall due within the given time, moving the
        // clock along with them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Notification notification) {
        // Reads the notification's body text from its extras.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages come in the order they were logged for the tag.
            messages.add(item.msg);
        }
        return messages;
    }
}
