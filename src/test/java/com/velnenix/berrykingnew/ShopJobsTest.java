package com.velnenix.berrykingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnenix.berrykingnew.MainActivity.PreferencesNames;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.objects.dialogs.BuyCoinsDialog;
import com.velnenix.berrykingnew.objects.dialogs.Dialog;
import com.velnenix.berrykingnew.objects.dialogs.NotEnoughAcornsDialog;
import com.velnenix.berrykingnew.objects.dialogs.RefillEnergyDialog;
import com.velnenix.berrykingnew.objects.dialogs.SettingsDialog;
import com.velnenix.berrykingnew.scenes.shop.Goods;
import com.velnenix.berrykingnew.utils.billing.IabHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15-17: the map's HUD, buying acorns and refilling energy. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Test
    public void hudShowsCoinsAndEnergyAndItsButtonsOpenTheirDialogs() {
        // The HUD shows the saved amounts as plain numbers.
        Player player = startWith(55, 4);
        assertTrue(player.texts().containsAll(Arrays.asList("55", "4")));
        assertTrue(Player.shown(player.sprite("PlusOneText")));

        press(player, "CoinsBar");
        assertShown(player, BuyCoinsDialog.class);
        close(player);
        // A closed dialog is hidden, not removed, so it can still be found.
        assertFalse(dialog(player, BuyCoinsDialog.class).isVisible());

        press(player, "EnergyBar");
        assertShown(player, RefillEnergyDialog.class);
        close(player);

        press(player, "SettingsBtn");
        assertShown(player, SettingsDialog.class);
    }

    @Test
    public void acornsAreBoughtInTheShopAndWhenShortOnlyOnline() {
        Player player = startWith(10, 3);
        Model model = player.activity.getModel();
        String firstPack = Goods.items.get(0).getSku();

        // Too few acorns for a refill: the pack on offer needs a connection.
        press(player, "EnergyBar");
        press(player, "PopupBtnRefill");
        assertShown(player, NotEnoughAcornsDialog.class);
        ConnectivityManager connectivity = (ConnectivityManager) player.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the device reads as offline. The network is kept so it can be put
        // back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        player.tap(player.sprite("PopupBtnBuyAcorns2"));
        player.run(0.4f);
        assertTrue(player.onScreen(player.sprite("MessageContainer")));
        // Offline, the tap shows the connection banner and no acorns are added.
        assertEquals(10, model.getCoinsAmount());

        // With both dialogs closed, a tap on the connection banner puts it away.
        close(player);
        close(player);
        player.tap(player.sprite("MessageContainer"));
        player.run(0.3f);
        assertFalse(player.onScreen(player.sprite("MessageContainer")));

        // Online and paid: the first pack's 22 acorns.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        press(player, "EnergyBar");
        press(player, "PopupBtnRefill");
        // Queued before the tap, so the purchase this tap starts comes back paid.
        IabHelper.queuePaidPurchase(firstPack);
        player.tap(player.sprite("PopupBtnBuyAcorns2"));
        // 10 plus the pack's 22.
        assertEquals(32, model.getCoinsAmount());
        close(player);
        close(player);

        // The shop's rows: a purchase left unpaid adds nothing, a paid one adds the row's acorns.
        press(player, "CoinsBar");
        // Nothing is queued, so this purchase is not paid.
        player.tap(player.sprite("PopupAcornsBuyTab"));
        assertEquals(32, model.getCoinsAmount());
        IabHelper.queuePaidPurchase(firstPack);
        player.tap(player.sprite("PopupAcornsBuyTab"));
        // 32 plus 22.
        assertEquals(54, model.getCoinsAmount());
        // Lets the HUD show the new amount.
        player.run(0.2f);
        assertTrue(player.texts().contains("54"));
    }

    @Test
    public void refillGivesFullEnergyForTwentyAcornsAndIsSaved() {
        Player player = startWith(30, 3);
        Model model = player.activity.getModel();
        press(player, "EnergyBar");
        // energyTime was stamped just before launch, so the countdown must read 48 or 49 minutes.
        // The message lists the texts on screen.
        assertTrue(player.texts().toString(), player.texts().stream().anyMatch(t -> t.matches("\\+1 in 4[89]:\\d\\d")));

        press(player, "PopupBtnRefill");
        // 30 acorns less 20 leaves 10, and energy is full at 7.
        assertEquals(7, model.getEnergyAmount());
        assertEquals(10, model.getCoinsAmount());
        // Both amounts must already be saved, not only held in the model.
        assertEquals(7, Player.prefs().getInt(PreferencesNames.energyAmount, 0));
        assertEquals(10, Player.prefs().getInt(PreferencesNames.coinsAmount, 0));
        assertFalse(dialog(player, RefillEnergyDialog.class).isVisible());
        assertTrue(player.texts().containsAll(Arrays.asList("7", "10")));

        // Ten acorns are too few: the dialog stays and offers acorns on top.
        press(player, "EnergyBar");
        assertTrue(player.texts().stream().anyMatch(t -> t.trim().equals("FULL")));
        press(player, "PopupBtnRefill");
        assertShown(player, NotEnoughAcornsDialog.class);
        // The refill dialog stays open under the acorns offer.
        assertTrue(dialog(player, RefillEnergyDialog.class).isVisible());
        assertEquals(10, model.getCoinsAmount());
    }

    /** Launches with saved acorns and energy, the last energy unit gained just now. */
    private static Player startWith(int coins, int energy) {
        Player.prefs().edit()
                .putInt(PreferencesNames.coinsAmount, coins)
                .putInt(PreferencesNames.energyAmount, energy)
                .putLong(PreferencesNames.energyTime, System.currentTimeMillis())
                .commit();
        return Player.start();
    }

    private static <T extends Dialog> T dialog(Player player, Class<T> type) {
        return player.findAll(type).get(0);
    }

    private static void assertShown(Player player, Class<? extends Dialog> type) {
        assertTrue(type.getSimpleName(), dialog(player, type).isVisible());
    }

    /** Taps the sprite drawn with the named region and lets what it starts play out (a dialog grows in or out). */
    private static void press(Player player, String regionKey) {
        player.tap(player.sprite(regionKey));
        player.run(0.3f);
    }

    /** Taps the X of the dialog on top (the dialogs' X buttons lie on the same spot) and waits for it to go. */
    private static void close(Player player) {
        // Only the first shown X is tapped, which is the dialog on top.
        player.tap(player.sprite("PopupCloseBtn"));
        player.run(0.3f);
    }
}
