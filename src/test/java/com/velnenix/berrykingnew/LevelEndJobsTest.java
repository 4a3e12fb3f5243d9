/*
 * End-to-end level tests. Each one starts the app with a given number of unlocked levels and
 * acorns and enters a level through Player. It then pushes the level toward an end by firing
 * points or ice breaks and by cutting moves or time directly, plays real moves, and reads the
 * result off the scene. Sprites are found by the texture region stored in the resource manager,
 * counters by their text, and dialogs by whether they are visible. The helpers below find sprites
 * and texts inside dialogs, wait for dialogs to grow in, and read the top bar's score, moves,
 * stars and clip windows.
 */
package com.velnenix.berrykingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.model.PlayMode;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.objects.dialogs.Dialog;
import com.velnenix.berrykingnew.objects.dialogs.LevelCompleteDialog;
import com.velnenix.berrykingnew.objects.dialogs.LevelExitDialog;
import com.velnenix.berrykingnew.objects.dialogs.LevelFailedDialog;
import com.velnenix.berrykingnew.objects.dialogs.NotEnoughAcornsDialog;
import com.velnenix.berrykingnew.objects.dialogs.OutOfMovesDialog;
import com.velnenix.berrykingnew.objects.dialogs.OutOfTimeDialog;
import com.velnenix.berrykingnew.objects.dialogs.PauseDialog;
import com.velnenix.berrykingnew.objects.dialogs.RateDialog;
import com.velnenix.berrykingnew.objects.dialogs.SettingsDialog;
import com.velnenix.berrykingnew.objects.dialogs.levelStartDialog.LevelStartDialog;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.scenes.gameScenes.MoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.TimeBasedGameScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.vo.Constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

/** Jobs 28-33 and 37 of a level: score and stars, limits and offers, the end, its dialogs, pause and the offline banner. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndJobsTest {

    @Test
    public void pointsShowInTheScoreFillTheStarsAndTheGoalBarWhileMovesRemain() {
        // The second argument is the acorn balance that the coin assertions start from.
        Player player = Player.start(6, 40);
        GameScene game = player.playLevel(5, PlayMode.NORMAL);
        // A one-element array lets the lambda add to it.
        int[] points = {0};
        // Sums every points event so the score text can be checked against the total.
        game.getGameControl().getGameProcessor().addPointsListener(e -> points[0] += e.getMessage());

        player.playMove();
        assertTrue(points[0] > 0);
        assertEquals(String.valueOf(points[0]), textBeside(player, "ScoreBarFull"));
        assertEquals(0, stars(player));
        // The stars' fill window has slid open a little.
        float fill = clipShift(starsFilled(player));
        assertTrue(fill > 0);
        IEntity goalBar = player.sprite("ScoreBar");
        // The goal bar slides by points / 20000 of its clip width: 5000 points on a clip 200 wide
        // is a shift of 50.
        assertEquals(points[0] / 20000f * ((ClippingEntity) goalBar.getParent()).getWidth(), clipShift(goalBar), 0.01f);

        // Tops the score up to exactly 30000.
        game.getGameControl().getGameProcessor().firePointsUpdate(30000 - points[0]);
        player.run(0.3f);
        assertEquals("30000", textBeside(player, "ScoreBarFull"));
        // 30000 points earn two stars and slide the star fill further.
        assertEquals(2, stars(player));
        assertTrue(clipShift(starsFilled(player)) > fill);
        assertTrue(player.onScreen(player.sprite("PopupLabelGoalAchieved")));
        // The goal popup is gone within three seconds.
        player.run(3);
        assertFalse(player.onScreen(player.sprite("PopupLabelGoalAchieved")));
        // After one move, the level's moves have fallen from 27 to 26.
        assertEquals("26", textBeside(player, "MovesBar"));
    }

    @Test
    public void fiveMovesLeftOffersFiveMoreForFiveAcornsOnce() {
        Player player = Player.start(13, 40);
        MoveBasedGameScene game = (MoveBasedGameScene) player.playLevel(12, PlayMode.NORMAL);
        // Level 12 has 40 moves (the out-of-moves test cuts 39 and ends on one move): 40 - 24
        // leaves 16, ten spare moves leave 6, and the eleventh reaches 5.
        game.addMoves(-24);
        // The glass level's goal stays unmet: spare moves, even with new gems cascading, break little of its glass.
        for (int move = 0; move < 10; move++) {
            startSpareMove(player);
            player.settle();
        }
        startSpareMove(player);
        // The five-moves-left popup appears within two seconds of the eleventh move.
        assertTrue(player.runUntil(() -> !player.sprites("PopupLabel5MovesLeft").isEmpty(), 2));
        player.settle();
        assertEquals("5", textBeside(player, "MovesBar"));
        IEntity offer = player.sprite("ExtraOfferBar");
        assertTrue(player.onScreen(offer));
        assertTrue(player.texts().contains("+5 for      5"));
        // Buying costs 5 of the 40 acorns and adds 5 moves.
        tapOffer(player, offer);
        player.run(0.5f);
        assertEquals("10", textBeside(player, "MovesBar"));
        assertEquals(35, player.activity.getModel().getCoinsAmount());
        // The offer is gone once bought.
        assertFalse(player.onScreen(offer));
    }

    @Test
    public void theClockOffersFifteenSecondsAndStopsWhileADialogShows() {
        // Only 3 acorns, fewer than the 5 the offer costs.
        Player player = Player.start(33, 3);
        TimeBasedGameScene game = (TimeBasedGameScene) player.playLevel(32, PlayMode.NORMAL);
        AlignedText timer = timer(player);
        // The level starts with 75 seconds, shown as m:ss.
        assertEquals("1:15", timer.getText());
        assertEquals(11f / 12f, timer.getScaleX(), 0.001f);

        // Cuts the clock to 15 seconds left, which brings up the offer.
        game.addTime(-60);
        player.run(1);
        IEntity offer = player.sprite("ExtraOfferBar");
        assertTrue(player.onScreen(offer));
        assertTrue(player.texts().contains("+15 for      5"));
        tapOffer(player, offer);
        player.run(0.5f);
        // With 3 acorns the purchase opens the not-enough dialog instead.
        NotEnoughAcornsDialog notEnough = player.findAll(NotEnoughAcornsDialog.class).get(0);
        assertTrue(notEnough.isVisible());
        String frozen = timer.getText();
        // Three seconds later the clock reads the same: it stands still while the dialog shows.
        player.run(3);
        assertEquals(frozen, timer.getText());

        player.tap(sprite(player, notEnough, "PopupCloseBtn"));
        player.run(2);
        assertFalse(notEnough.isVisible());
        // Closing the dialog lets the clock run again.
        assertNotEquals(frozen, timer.getText());
        // No acorns were taken.
        assertEquals(3, player.activity.getModel().getCoinsAmount());
    }

    @Test
    public void scoreLevelsPlayOnUntilTheLastMoveAndTheGrandFinaleGlassLevelsEndAtTheGoalWithBonusBombs() {
        Player player = Player.start(13, 40);
        // Level 7: 10000 points, and the moves are cut by 10 to leave 2, so one move leaves 1.
        MoveBasedGameScene game = (MoveBasedGameScene) player.playLevel(7, PlayMode.NORMAL);
        game.getGameControl().getGameProcessor().firePointsUpdate(10000);
        game.addMoves(-10);
        player.playMove();
        assertEquals("1", textBeside(player, "MovesBar"));
        // Enough points do not end a score level while moves remain.
        assertFalse(levelComplete(player).isVisible());
        // Paints a board whose only move is the spare one, places a blast gem through
        // GameProcessUtil and plays it as the last move.
        player.paintNoMoves(player.colours(), true);
        GameProcessUtil.setBlastGem(0, 7, 29);
        player.startMove();
        // The finale's blasts refill the board at random, which can cascade for long.
        assertTrue(player.runUntil(() -> !player.sprites("PopupLabelGrandFinale").isEmpty(), 20));
        // Allows up to 120 seconds of game time for the complete popup.
        assertTrue(player.runUntil(() -> !player.sprites("PopupLabelLevelComplete").isEmpty(), 120));
        // No gem with id 29 remains once the finale is over.
        assertFalse(hasGem(game, 29));
        awaitDialog(player, levelComplete(player), 20);
        player.tap(sprite(player, levelComplete(player), "PopupCloseBtn"));
        // The X returns to the map.
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 2));

        game = (MoveBasedGameScene) player.playLevel(12, PlayMode.NORMAL);
        int[] bonus = {0};
        // Twenty ice breaks are fired to meet the glass goal directly.
        for (int glass = 0; glass < 20; glass++) {
            game.getGameControl().getGameProcessor().fireIceBreak();
        }
        // 40 - 33 leaves 7 moves; the one played below leaves 6 for the bonus.
        game.addMoves(-33);
        player.playMove();
        // Registered after the move, so it counts only the points that follow.
        game.getGameControl().getGameProcessor().addPointsListener(e -> bonus[0] += e.getMessage());
        // The bonus uses up the moves until the counter reads 0.
        assertTrue(player.runUntil(() -> textBeside(player, "MovesBar").equals("0"), 5));
        // Six leftover moves, each worth 200 more than the last starting from 1000, make at least
        // 9000.
        assertTrue(bonus[0] >= 1000 + 1200 + 1400 + 1600 + 1800 + 2000);
        awaitDialog(player, levelComplete(player), 120);
        assertTrue(player.texts().contains("You cleared all the glass!"));
        // The advanced-mode button leads to the map, whose texts then include Collect.
        player.tap(sprite(player, levelComplete(player), "PopupAdvancedModeBtn"));
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 2));
        player.run(1);
        assertTrue(player.texts().contains("Collect"));
    }

    @Test
    public void outOfMovesAsksForAcornsAndItsCountdownFailsTheLevelWithNoRewardAndXGoesToTheMap() {
        // 3 acorns, too few for the 5-acorn offer.
        Player player = Player.start(13, 3);
        MoveBasedGameScene game = (MoveBasedGameScene) player.playLevel(12, PlayMode.NORMAL);
        // 26000 points, and 40 - 39 leaves one move; playing it runs the moves out.
        game.getGameControl().getGameProcessor().firePointsUpdate(26000);
        game.addMoves(-39);
        player.playMove();
        OutOfMovesDialog offer = player.findAll(OutOfMovesDialog.class).get(0);
        awaitDialog(player, offer, 5);
        assertTrue(player.texts().containsAll(List.of("CONTINUE PLAYING?", " +5 Buy for      5")));
        player.tap(sprite(player, offer, "PopupBtnBuyExtra"));
        NotEnoughAcornsDialog notEnough = player.findAll(NotEnoughAcornsDialog.class).get(0);
        awaitDialog(player, notEnough, 1);
        // Closing the not-enough dialog leaves the offer open.
        player.tap(sprite(player, notEnough, "PopupCloseBtn"));
        player.run(1);
        assertTrue(offer.isVisible());

        LevelFailedDialog failed = player.findAll(LevelFailedDialog.class).get(0);
        // The offer's countdown ends it and opens the failed dialog within 17 seconds.
        awaitDialog(player, failed, 17);
        assertFalse(offer.isVisible());
        assertEquals(3, ((TaskTiledSprite) sprite(player, failed, "ThreeStars")).getCurrentTileIndex());
        List<String> texts = texts(failed);
        assertEquals("0", texts.get(0));
        // The failed dialog's last text is its reason.
        assertEquals("You didn't break all the glass!", texts.get(texts.size() - 1));
        assertEquals(3, player.activity.getModel().getCoinsAmount());
        // No acorns are taken and no stars are saved for level 12.
        assertEquals(0, player.activity.getModel().getLevelStars(12));

        player.tap(sprite(player, failed, "PopupCloseBtn"));
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 2));
        player.run(1);
        // X leaves the start dialog closed on the map.
        assertFalse(player.findAll(LevelStartDialog.class).get(0).isVisible());
    }

    @Test
    public void outOfTimeSellsFifteenSecondsOnceThenTheLevelFailsAndTryAgainReopensTheStartDialog() {
        // 40 acorns, enough for one purchase.
        Player player = Player.start(33, 40);
        TimeBasedGameScene game = (TimeBasedGameScene) player.playLevel(32, PlayMode.NORMAL);
        // 75 - 74 leaves one second.
        game.addTime(-74);
        OutOfTimeDialog offer = player.findAll(OutOfTimeDialog.class).get(0);
        awaitDialog(player, offer, 5);
        assertTrue(player.texts().contains("+15 Buy for      5"));
        player.tap(sprite(player, offer, "PopupBtnBuyExtra"));
        player.run(2);
        assertFalse(offer.isVisible());
        // 40 - 5 = 35 acorns.
        assertEquals(35, player.activity.getModel().getCoinsAmount());
        // The one second left plus the 15 bought, less the time that has run since, reads 0:14.
        assertEquals("0:14", timer(player).getText());

        LevelFailedDialog failed = player.findAll(LevelFailedDialog.class).get(0);
        // No second offer comes: the level fails within 16 seconds.
        awaitDialog(player, failed, 16);
        assertFalse(offer.isVisible());
        // Try Again goes to the map and opens the level's start dialog there.
        player.tap(sprite(player, failed, "PopupBtnTryAgain"));
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 2));
        player.run(1);
        assertTrue(player.findAll(LevelStartDialog.class).get(0).isVisible());
        assertTrue(player.texts().contains("Earn 30000 points before time's up!"));
    }

    @Test
    public void aCompletedLevelSavesItsProgressAndNextAsksForARatingThatNeedsTheNetwork() {
        // An earlier result for level 5 of 1 star and 10000 points, for the new result to beat.
        Player.prefs().edit().putInt("LEVEL_STARS_5", 1).putInt("LEVEL_BEST_SCORES_5", 10000).commit();
        Player player = Player.start(6, 40);
        MoveBasedGameScene game = (MoveBasedGameScene) player.playLevel(5, PlayMode.NORMAL);
        game.getGameControl().getGameProcessor().firePointsUpdate(70000);
        // 27 - 26 leaves one move, so the move played ends the level.
        game.addMoves(-26);
        player.playMove();
        LevelCompleteDialog dialog = levelComplete(player);
        awaitDialog(player, dialog, 120);

        Model model = player.activity.getModel();
        int score = model.getLevelBestScore(5);
        // The saved best score is above the 70000 fired because the move's own points are added.
        assertTrue(score > 70000);
        assertEquals(List.of("3", "1", String.valueOf(score), "Excellent score!"), texts(dialog));
        assertEquals(3, ((TaskTiledSprite) sprite(player, dialog, "ThreeStars")).getCurrentTileIndex());
        // The best-score badge shows because the old best was 10000.
        assertTrue(Player.shown(sprite(player, dialog, "PopupBestScore")));
        // Three stars, 43 acorns (3 more than the 40), energy at 7, and a seventh level unlocked.
        assertEquals(List.of(3, 43, 7, 7), List.of(model.getLevelStars(5), model.getCoinsAmount(), model.getEnergyAmount(), model.getUnlockedLevelsNumber()));
        SharedPreferences prefs = Player.prefs();
        // The same values are in preferences under their stored keys.
        assertEquals(List.of(3, score, 43, 7), List.of(prefs.getInt("LEVEL_STARS_5", 0), prefs.getInt("LEVEL_BEST_SCORES_5", 0),
                prefs.getInt("AMOUNT_OF_COINS", 0), prefs.getInt("UNLOCKED_LEVELS_NUMBER", 0)));

        player.tap(sprite(player, dialog, "PopupBtnNext"));
        RateDialog rate = player.findAll(RateDialog.class).get(0);
        awaitDialog(player, rate, 1);
        ConnectivityManager connectivity = (ConnectivityManager) player.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // With a null active network, the rate button shows the offline banner instead.
        network.setActiveNetworkInfo(null);
        player.tap(sprite(player, rate, "PopupBtnRate"));
        player.run(0.6f);
        IEntity banner = player.sprite("MessageContainer");
        assertTrue(player.onScreen(banner));
        assertTrue(player.texts().contains("Please check your internet connection"));
        // Tapping the banner hides it; the rate dialog stays and no acorns are paid.
        player.tap(banner);
        player.run(0.3f);
        assertFalse(player.onScreen(banner));
        assertTrue(rate.isVisible());
        assertEquals(43, model.getCoinsAmount());

        network.setActiveNetworkInfo(online);
        player.tap(sprite(player, rate, "PopupBtnRate"));
        // Online, rating pays 20 acorns: 43 becomes 63.
        assertEquals(63, model.getCoinsAmount());
        assertTrue(Constants.APP_RATED);
        // Rating opens the store page for the app's own package.
        assertEquals("market://details?id=com.velnenix.berrykingnew", shadowOf(player.activity).getNextStartedActivity().getDataString());
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 2));
        player.run(1);
        assertTrue(player.findAll(LevelStartDialog.class).get(0).isVisible());
        // Back on the map, a start dialog for a move-based level is open.
        assertTrue(player.texts().contains("Earn 30000 points before you're out of moves!"));
    }

    @Test
    public void pauseFreezesTheLevelAndMenuLeavesAtOnceWithARefundOrAfterAMoveOnlyOnceConfirmed() {
        // 23 unlocked levels and 40 acorns.
        Player player = Player.start(23, 40);
        Model model = player.activity.getModel();
        player.openLevel(22);
        player.tap(player.sprite("PopupBoostBack"));
        GameScene game = player.play(PlayMode.NORMAL);
        // Entering the level leaves 25 of the 40 acorns.
        assertEquals(25, model.getCoinsAmount());
        PauseDialog pause = player.findAll(PauseDialog.class).get(0);
        player.tap(player.sprite("BtnPause"));
        awaitDialog(player, pause, 1);
        // Pause sets the scene container to ignore updates.
        assertTrue(game.getSceneContainer().isIgnoreUpdate());
        player.tap(sprite(player, pause, "PopupBtnSettings"));
        SettingsDialog settings = player.findAll(SettingsDialog.class).get(0);
        awaitDialog(player, settings, 1);
        player.tap(sprite(player, settings, "PopupCloseBtn"));
        player.run(0.5f);
        assertFalse(settings.isVisible());
        // Resume hides the pause dialog and lets the scene update again.
        player.tap(sprite(player, pause, "PopupBtnResume"));
        player.run(0.5f);
        assertFalse(pause.isVisible());
        assertFalse(game.getSceneContainer().isIgnoreUpdate());
        player.tap(player.sprite("BtnPause"));
        awaitDialog(player, pause, 1);
        // Menu before any move goes straight to the map.
        player.tap(sprite(player, pause, "PopupBtnMenu"));
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 2));
        // It also gives back the 15 acorns and keeps energy at 7.
        assertEquals(List.of(40, 7), List.of(model.getCoinsAmount(), model.getEnergyAmount()));

        player.openLevel(22);
        player.tap(player.sprite("PopupBoostBack"));
        game = player.play(PlayMode.NORMAL);
        // After one move, leaving needs confirmation.
        player.playMove();
        pause = player.findAll(PauseDialog.class).get(0);
        LevelExitDialog exit = player.findAll(LevelExitDialog.class).get(0);
        player.tap(player.sprite("BtnPause"));
        awaitDialog(player, pause, 1);
        // Restart now opens the exit dialog in place of the pause dialog.
        player.tap(sprite(player, pause, "PopupBtnRestart"));
        awaitDialog(player, exit, 1);
        assertFalse(pause.isVisible());
        assertTrue(player.texts().contains("If you exit the level now it will take 1     to play again"));
        player.tap(sprite(player, exit, "PopupCloseBtn"));
        player.run(0.5f);
        // Closing the exit dialog resumes the level.
        assertFalse(exit.isVisible());
        assertFalse(game.getSceneContainer().isIgnoreUpdate());
        player.tap(player.sprite("BtnPause"));
        awaitDialog(player, pause, 1);
        player.tap(sprite(player, pause, "PopupBtnMenu"));
        awaitDialog(player, exit, 1);
        // Confirming the exit goes to the map.
        player.tap(sprite(player, exit, "PopupBtnExit"));
        assertTrue(player.runUntil(() -> player.scene() instanceof MapScene, 2));
        // This time the 25 acorns stay spent and one energy is used: 7 becomes 6.
        assertEquals(List.of(25, 6), List.of(model.getCoinsAmount(), model.getEnergyAmount()));
    }

    /** Paints the board with no move but the spare one and starts it: a line of three, with few gems falling after. */
    private static void startSpareMove(Player player) {
        player.paintNoMoves(player.colours(), true);
        player.startMove();
    }

    /** The first shown sprite of the region key inside the given dialog. */
    private static IEntity sprite(Player player, Dialog dialog, String regionKey) {
        // Regions are compared by identity with the one stored under the key.
        Object region = player.activity.getResourceManager().getResourceValue(regionKey);
        // get(0) throws when no shown sprite of that region lies inside the dialog.
        return Player.find(dialog, e -> e instanceof BaseSprite && ((BaseSprite) e).getTextureRegion() == region && Player.shown(e)).get(0);
    }

    /** The texts shown in the given dialog, in tree order. */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Hidden texts are skipped, so indexes count only shown texts.
        for (IEntity text : Player.find(dialog, e -> e instanceof Text && Player.shown(e))) {
            texts.add(((Text) text).getText());
        }
        return texts;
    }

    /** Waits until the dialog shows and has grown in. */
    private static void awaitDialog(Player player, Dialog dialog, float seconds) {
        // Fails the test if the dialog is not visible within the given seconds.
        assertTrue(player.runUntil(dialog::isVisible, seconds));
        // The extra half second is the grow-in time that the taps after it wait for.
        player.run(0.5f);
    }

    private static LevelCompleteDialog levelComplete(Player player) {
        return player.findAll(LevelCompleteDialog.class).get(0);
    }

    private static boolean hasGem(GameScene game, int id) {
        // True when any item view on the board holds an item with that id.
        return game.getBoardView().getItemView().stream().anyMatch(view -> view.getItem().getID() == id);
    }

    /** The first counter beside the top-bar sprite of the given region key (the score by its tab, the moves by theirs). */
    private static String textBeside(Player player, String regionKey) {
        IEntity bar = player.sprite(regionKey).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Returns the first AlignedText among the parent's children, in child order.
            if (bar.getChild(i) instanceof AlignedText) {
                return ((AlignedText) bar.getChild(i)).getText();
            }
        }
        // Throws AssertionError naming the region key when no counter is found, so the test fails
        // there.
        throw new AssertionError("no counter beside " + regionKey);
    }

    /** The stars earned in the top bar. */
    private static int stars(Player player) {
        // The current tile index is read as the star count.
        return ((TaskTiledSprite) player.sprite("ThreeStars")).getCurrentTileIndex();
    }

    /** The filled stars inside their clip window. */
    private static IEntity starsFilled(Player player) {
        // The first tiled task sprite whose parent is a clip window.
        return player.findAll(e -> e instanceof TaskTiledSprite && e.getParent() instanceof ClippingEntity).get(0);
    }

    /** How far a clip window has slid from its start to reveal the filled art inside it. */
    private static float clipShift(IEntity inside) {
        // A window still at its initial x gives 0, and a larger shift reveals more.
        return inside.getParent().getX() - inside.getParent().getInitialX();
    }

    /** Taps the offer bar near its left end: on the short test screen the pause button lies under its right end. */
    private static void tapOffer(Player player, IEntity offer) {
        // A quarter of the width and half the height in the offer's local coordinates, converted
        // to screen pixels.
        float[] point = player.toScreen(offer, new float[] {((TaskSprite) offer).getWidth() / 4, ((TaskSprite) offer).getHeight() / 2});
        player.tapScreen(point[0], point[1]);
    }

    /** The m:ss clock of a timed level. */
    private static AlignedText timer(Player player) {
        // Matches only one-digit minutes, such as 1:15 or 0:14; get(0) throws if no such text
        // exists.
        return (AlignedText) player.findAll(e -> e instanceof AlignedText && ((AlignedText) e).getText().matches("\\d:\\d\\d")).get(0);
    }
}
