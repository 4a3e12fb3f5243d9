/*
 * Runs a two-stage tutorial on a glass-based level and holds back normal play until it ends.
 * gameStart polls every 1/30 s until the level goal banner is hidden, then showFirstTip shows a
 * tip overlay with an OK button and a bobbing arrow. After five seconds or an OK tap,
 * showSecondTip hides it, waits half a second and shows the second text with the arrow moved and
 * bobbing differently. currentTutorialStage is shared by the timers and touch handling, so
 * whichever comes first advances the stage. The tutorialComplete flag gates swipes, board taps and
 * booster-bar touches.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.gameScenes.GlassMoveBasedGameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseQuadInOut;

public class Level43GameScene extends GlassMoveBasedGameScene {

    /**
     * 0 before the first tip, 1 while it shows, 2 from showSecondTip on; the timeout callbacks
     * check it so a timer that fires after an OK tap does nothing.
     */
    private int currentTutorialStage;
    private int[][] activeItems;
    /**
     * Item views taken from the board; one cover rectangle is made per entry.
     */
    ArrayList<ItemView> itemsView;
    ArrayList<ItemView> canBeSwappedItemsView;
    ArrayList<Rectangle> covers;
    private Rectangle cover;
    private TaskSprite tipOverlayBack;
    private TaskSprite tipOverlay;
    private ChangeableText tipText;
    private TaskSprite tipOkBtn;
    private TaskSprite tipArrow;
    private IEntityModifier tipArrowStage1Modifier;
    private IEntityModifier tipArrowStage2Modifier;
    /**
     * False until tutorialComplete() runs; while false, onScroll, canProcessTap and the booster
     * bar all ignore input.
     */
    private boolean tutorialComplete;

    public Level43GameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);

        // Turned off for the tutorial; tutorialComplete() turns it back on.
        gameControl.getGameProcessor().getPotentialMatchChecker().setAvailable(false);

        itemsView = boardView.getItemView();
        canBeSwappedItemsView = new ArrayList<ItemView>(2);
        covers = new ArrayList<Rectangle>(itemsView.size());
        // Each cover is a half-transparent black square, 60 units scaled horizontally, placed at
        // its item's x/y inside the board container and created hidden.
        float coverSize = StagePosition.applyH(60);
        for (int i = 0; i < itemsView.size(); i++) {
            cover = new Rectangle(itemsView.get(i).getX(), itemsView.get(i).getY(), coverSize, coverSize);
            cover.setColor(0f, 0f, 0f);
            cover.setAlpha(0.5f);
            cover.setVisible(false);
            boardView.getContainer().attachChild(cover);
            covers.add(cover);
        }


        tipOverlayBack = new TaskSprite(0, 0,
                (TextureRegion) this.resourceManager.getResourceValue("TutorialOverlayBack"));
        tipOverlayBack.setAlpha(0.95f);
        tipOverlayBack.setVisible(false);
        sceneContainer.attachChild(tipOverlayBack);

        tipOverlay = new TaskSprite(75, 121,
                (TextureRegion) resourceManager.getResourceValue("TutorialOverlay"));
        tipText = new ChangeableText(StagePosition.applyH(140),
                StagePosition.applyV(26),
                megalopolisFont, "Swipe the red jewel to\nthe right and match 3 in\n a line!", 100);
        tipText.setColor(0.41015625f, 0.1875f, 0f);
        tipText.setScale(0.5625f);
        // Shifts x left by half the width lost to scaling: a 200-wide text at scale 0.5625 is
        // 112.5 wide scaled, so x moves 43.75 left; this is redone after each setText because the
        // width changes with the text.
        tipText.setPosition(tipText.getInitialX() - (tipText.getWidth() - tipText.getWidthScaled()) / 2f,
                tipText.getInitialY() + StagePosition.applyV(10));
        tipOverlay.attachChild(tipText);
        tipOverlay.setVisible(false);
        tipOkBtn = new TaskSprite(281, 120,
                (TextureRegion) resourceManager.getResourceValue("TutorialOkBtn"));
        tipOkBtn.setVisible(false);
        tipOverlay.attachChild(tipOkBtn);

        // The arrow bobs by 20 units scaled with applyH, although the movement is vertical.
        float tipArrowMoveDelta = StagePosition.applyH(20);

        tipArrow = new TaskSprite(179, 314,
                (TextureRegion) resourceManager.getResourceValue("TutorialArrowDown"));
        // Flipped for stage 1; showSecondTip unflips it.
        tipArrow.setFlippedVertical(true);
        tipArrow.setVisible(false);

        // Loops forever: 0.75 s easing down from the arrow's current y by the delta, then 0.75 s
        // back up, using the y read here at construction.
        tipArrowStage1Modifier = new LoopEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(0.75f, tipArrow.getY(), tipArrow.getY() + tipArrowMoveDelta,
                        EaseQuadInOut.getInstance()), new MoveYModifier(0.750f, tipArrow.getY() + tipArrowMoveDelta, tipArrow.getY(),
                EaseQuadInOut.getInstance())));

        // Stage 2 loop centred on applyV(360), moving up by the delta and back; showSecondTip
        // places the arrow at that y before registering it.
        tipArrowStage2Modifier = new LoopEntityModifier(new SequenceEntityModifier(
                new MoveYModifier(0.75f, StagePosition.applyV(360), StagePosition.applyV(360) - tipArrowMoveDelta,
                        EaseQuadInOut.getInstance()), new MoveYModifier(0.75f, StagePosition.applyV(360) - tipArrowMoveDelta, StagePosition.applyV(360),
                EaseQuadInOut.getInstance())));

        // The arrow is attached before the overlay, so the overlay draws over it.
        sceneContainer.attachChild(tipArrow);
        sceneContainer.attachChild(tipOverlay);


    }

    /**
     * Called once from gameStart's poll after the banner closes.
     */
    private void showFirstTip() {
        currentTutorialStage = 1;
        tipText.setText("Jewels that fall into\ngreen portal...");
        tipText.setPosition(tipText.getInitialX() - (tipText.getWidth() - tipText.getWidthScaled()) / 2f,
                tipText.getInitialY() + StagePosition.applyV(15));
        tipOkBtn.setVisible(true);
        tipOverlay.setVisible(true);
        tipArrow.registerEntityModifier(tipArrowStage1Modifier);
        tipArrow.setVisible(true);
        // Five-second auto-advance; if OK was already pressed the stage is 2 and the callback does
        // nothing.
        registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                if (currentTutorialStage == 1) {
                    showSecondTip();
                }
            }
        }));
    }

    /**
     * Reached either from an OK tap in stage 1 or from the stage 1 timeout.
     */
    private void showSecondTip() {
        hideCurrentTutorialStage();
        // Set before the delay, so during the half-second gap the overlay is hidden and OK taps
        // are ignored.
        currentTutorialStage = 2;
        registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                tipText.setText("...will fall out red ones!");
                tipText.setPosition(tipText.getInitialX() - (tipText.getWidth() - tipText.getWidthScaled()) / 2f,
                        tipText.getInitialY() + StagePosition.applyV(25));
                tipOkBtn.setVisible(true);
                tipOverlay.setVisible(true);
                // The stage 1 loop must be removed before the stage 2 one is added, or both would
                // drive the arrow's y.
                tipArrow.unregisterEntityModifier(tipArrowStage1Modifier);
                tipArrow.setFlippedVertical(false);
                tipArrow.setPosition(StagePosition.applyH(239), StagePosition.applyV(360));
                tipArrow.registerEntityModifier(tipArrowStage2Modifier);
                tipArrow.setVisible(true);
                // Finishes the tutorial after five more seconds unless OK has already done so.
                registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        if (!tutorialComplete) {
                            tutorialComplete();
                        }
                    }
                }));
            }
        }));

    }

    /**
     * Only hides; modifiers and the stage number are left as they are.
     */
    private void hideCurrentTutorialStage() {
        tipOverlay.setVisible(false);
        tipArrow.setVisible(false);
        tipOkBtn.setVisible(false);
    }


    private void tutorialComplete() {
        tipOverlay.setVisible(false);
        tipArrow.setVisible(false);
        // Re-enabled here along with the flag that opens input.
        gameControl.getGameProcessor().getPotentialMatchChecker().setAvailable(true);
        tutorialComplete = true;
    }

    @Override
    public void gameStart() {
        boardView.registerTouchArea(this);
        levelGoalBanner.show();
        // Reset on each tick while the banner is visible; once it is hidden the callback is not
        // reset, so showFirstTip runs a single time.
        registerUpdateHandler(new TimerHandler(1 / 30f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (!levelGoalBanner.isVisible()) {
                    showFirstTip();
                } else {
                    pTimerHandler.reset();
                }

            }
        }));
    }


    @Override
    public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
        ItemView tappedItem = gameControl.getTappedItem();
        // A scroll only moves jewels when an item is tapped and the tutorial is over.
        if (tappedItem != null) {
            if (tutorialComplete) {
                gameControl.processScroll(pTouchEvent, pDistanceX, pDistanceY);
            }
        }

    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        boolean touched = true;
        // An action-down inside the OK button while the tip is visible takes priority over
        // dialogs, pause and the board; it advances stage 1 to 2 or finishes stage 2.
        if (tipOverlay.isVisible() && pSceneTouchEvent.isActionDown() && tipOkBtn.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            if (currentTutorialStage == 1) {
                showSecondTip();
            } else if (currentTutorialStage == 2) {
                tutorialComplete();
            }

        } else if (currentDialog != null && currentDialog.isVisible()) {
            if (currentDialog.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                currentDialog.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        } else if (pTouchArea.equals(pause)) {
            tapSound.play();
            showPauseDialog();
        } else {
            // Board taps need the point on the board, an unfinished game and canProcessTap, which
            // also needs tutorialComplete; this branch returns false so the touch is not marked
            // handled.
            if (boardView.getBoard().contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                    && !gameFinished
                    && canProcessTap(pSceneTouchEvent.isActionDown())) {
                gameControl.processTap(pSceneTouchEvent, pTouchArea);
            }
            touched = false;
        }
        return touched;
    }

    @Override
    protected boolean canProcessTap(final boolean isActionDown) {
        return super.canProcessTap(isActionDown) && tutorialComplete;
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        boolean handled = true;

        // While a dialog is visible the touch is reported handled without further dispatch.
        if (currentDialog == null || !currentDialog.isVisible()) {
            if (boostersBar.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                // Booster-bar touches are swallowed until the tutorial is over.
                if (tutorialComplete) {
                    boostersBar.onAreaTouched(pSceneTouchEvent, 0
                            , 0);
                }
            } else {
                handled = super.onSceneTouchEvent(pScene, pSceneTouchEvent);
            }
        }
        return handled;
    }
}
