/*
 * Drives the running game through a test Player to check the map's extra features: logging in and
 * sharing from the map and the settings, inviting friends for energy, the four settings switches,
 * and the wheel of fortune. A test that needs a starting state writes saved preferences before
 * Player.start, because the game reads them on start. Each test then taps sprites found by their
 * resource key and advances game time with run. It checks the model, the static Constants flags
 * and the saved preferences against each other.
 */
package com.velnenix.berrykingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.velnenix.berrykingnew.objects.UnseenButton;
import com.velnenix.berrykingnew.objects.facebook.FacebookInviteDialog;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 18-20 of the map: Facebook, the settings toggles and the wheel of fortune. */
@RunWith(RobolectricTestRunner.class)
public class MapExtrasJobsTest {

    @Test
    public void theHudShareLogsInPostsAndPaysOnceAndSettingsLogsOut() {
        Player player = Player.start();
        // The map button logs in. After one second the login has paid: coins stand at 60, the
        // connected flag and the coin count are already saved, and the button has left the map.
        player.tap(player.sprite("FacebookMapBtn"));
        player.run(1);

        assertTrue(player.activity.getFacebookHelper().isLoggedIn());
        assertTrue(Constants.FACEBOOK_CONNECTED);
        assertEquals(60, player.activity.getModel().getCoinsAmount());
        assertTrue(Player.prefs().getBoolean("FACEBOOK_CONNECTED", false));
        assertEquals(60, Player.prefs().getInt("AMOUNT_OF_COINS", 0));
        assertTrue(player.sprites("FacebookMapBtn").isEmpty());

        player.tap(player.sprite("SettingsBtn"));
        player.run(1);
        IEntity share = player.sprite("PopupFacebookShare");
        // Sharing from the settings while logged in pays nothing more, so coins stay at 60.
        player.tap(share);
        player.run(1);
        assertEquals(60, player.activity.getModel().getCoinsAmount());
        // Tapping the first child of the share row logs out, and the row then shows the connect
        // sprite instead.
        player.tap(share.getChild(0));
        player.run(1);
        assertFalse(player.activity.getFacebookHelper().isLoggedIn());
        assertTrue(Player.shown(player.sprite("PopupFacebookConnect")));
    }

    @Test
    public void invitingFriendsFromTheRefillDialogGivesEnergyPerFriend() {
        // Energy is seeded at 3 with its last increase time set to now, and it is written before
        // start so the game loads it.
        Player.prefs().edit().putInt("AMOUNT_OF_ENERGY", 3).putLong("LAST_ENERGY_INCREASE_TIME", System.currentTimeMillis()).commit();
        Player player = Player.start();
        // Two invitable friends are set on SimpleFacebook before the dialog asks for them. With 3
        // energy and one energy per friend, sending gives 5.
        SimpleFacebook.setInvitableFriends(new Profile("1", "Ann Lee"), new Profile("2", "Bob Ray"));
        player.tap(player.sprite("EnergyBar"));
        player.run(0.5f);
        player.tap(player.sprite("FacebookIcon"));
        player.run(0.5f);
        player.tap(player.sprite("FacebookConnectLarge"));
        player.run(1);

        assertTrue(player.texts().containsAll(List.of("Ann", "Bob", "+ 2")));
        player.tap(player.sprite("InviteSendBtn"));
        player.run(1);
        assertEquals(5, player.activity.getModel().getEnergyAmount());
        assertEquals(5, Player.prefs().getInt("AMOUNT_OF_ENERGY", 0));
        // The saved list may hold the two names in either order, each followed by a comma and a
        // space.
        assertTrue(Player.prefs().getString("FACEBOOK_INVITED_FRIENDS", "").matches("(Ann Lee, Bob Ray|Bob Ray, Ann Lee), "));
        assertFalse(player.findAll(FacebookInviteDialog.class).get(0).isVisible());
    }

    @Test
    public void settingsTogglesSwitchFlagsAndVolumesAndAreSavedOnLeaving() {
        Player player = Player.start();
        player.tap(player.sprite("SettingsBtn"));
        player.run(0.5f);
        for (String row : List.of("PopupSettingsSounds", "PopupSettingsMusic", "PopupSettingsHints", "PopupSettingsPush")) {
            toggle(player, row);
        }

        // All four flags are off and both master volumes read zero, yet the saved sounds flag is
        // still true. Nothing is written to the preferences until the controller pauses.
        assertFalse(Constants.SOUNDS_ON || Constants.MUSIC_ON || Constants.HINTS_ON || Constants.NOTIFICATIONS_ON);
        assertEquals(0, player.activity.getSoundManager().getMasterVolume(), 0);
        assertEquals(0, player.activity.getMusicManager().getMasterVolume(), 0);
        assertTrue(Player.prefs().getBoolean("SETTINGS_SOUNDS_ON", true));
        toggle(player, "PopupSettingsSounds");
        assertTrue(Constants.SOUNDS_ON);
        assertEquals(1, player.activity.getSoundManager().getMasterVolume(), 0);

        // Pausing saves the current flags: sounds back on, the other three off.
        player.controller.pause();
        assertTrue(Player.prefs().getBoolean("SETTINGS_SOUNDS_ON", false));
        assertFalse(Player.prefs().getBoolean("SETTINGS_MUSIC_ON", true));
        assertFalse(Player.prefs().getBoolean("SETTINGS_HINTS_ON", true));
        assertFalse(Player.prefs().getBoolean("SETTINGS_NOTIFICATIONS_ON", true));
    }

    @Test
    public void theFirstFreeSpinPaysTwentyAcornsThenTheWheelCountsDownAndSellsASpin() {
        // With the wheel tutorial marked seen, the wheel button opens straight onto the spin
        // popup.
        Player.prefs().edit().putBoolean("WHEEL_TUTORIAL_COMPLETE", true).commit();
        Player player = Player.start();
        player.tap(player.sprite("FortuneWheelBtnBack"));
        player.run(0.5f);
        assertTrue(Player.shown(player.sprite("PopupSpinLabel")));

        player.tap(player.sprite("BtnClear"));
        // 7.5 seconds lets the wheel stop on its first, free reward of 20. Collecting it leaves 60
        // coins and saves the first spin and its time.
        player.run(7.5f);
        assertTrue(player.texts().contains("20"));
        player.tap(player.sprite("PopupBtnGetReward"));
        player.run(1);
        assertTrue(player.sprites("PopupBtnGetReward").isEmpty());
        assertEquals(60, player.activity.getModel().getCoinsAmount());
        assertEquals(60, Player.prefs().getInt("AMOUNT_OF_COINS", 0));
        assertTrue(Player.prefs().getBoolean("FIRST_SPIN_DONE", false));
        assertTrue(Player.prefs().getLong("LAST_SPIN_TIME", 0) > 0);

        assertTrue(player.texts().contains("Next spin in"));
        assertTrue(Player.shown(player.sprite("FortuneWheelSpinNow")));
        // Straight after the spin, the countdown reads just under 12 hours, so any last digit of
        // the seconds is accepted.
        assertTrue(player.texts().stream().anyMatch(text -> text.matches("11:59:5\\d")));
        // The first UnseenButton buys a spin, and 60 coins less 10 leave 50.
        player.tap(player.findAll(UnseenButton.class).get(0));
        player.run(0.5f);
        assertEquals(50, player.activity.getModel().getCoinsAmount());
        assertTrue(Player.shown(player.sprite("PopupSpinLabel")));
    }

    /** Taps the switch of the settings row with the given title. */
    private static void toggle(Player player, String rowTitle) {
        player.tap(player.sprite(rowTitle).getParent().getChild(2));
    }
}
