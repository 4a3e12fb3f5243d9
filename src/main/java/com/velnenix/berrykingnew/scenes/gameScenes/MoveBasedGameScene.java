/*
 * Adds a move budget to the game scene. It shows the remaining moves on a tab whose background
 * fades from green toward red, lowers the count as swipes are reported, and reports resources
 * consumed once no moves remain. It also owns a sliding offer bar that sells extra moves once per
 * level for acorns. showExtraMovesBar and hideExtraMovesBar both restart one reusable move
 * modifier, a repeating timer hides the bar once goalReached is true, and a touch on the bar while
 * it is on screen buys the moves. movesLeft is recomputed as movesCount minus numberOfSwipes
 * whenever the budget or the swipe count changes.
 */
package com.velnenix.berrykingnew.scenes.gameScenes;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.dialogs.OutOfMovesDialog;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.events.MovesEvent;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.color.Color;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public abstract class MoveBasedGameScene extends GameScene{
    private TaskSprite movesTab;
    private AlignedText movesText;
    private Rectangle movesTabBackground;
    /**
     * movesCount is the total budget, including any bought or added moves, and movesLeft is what
     * remains of it; subclasses read both for banners and bonus bombs.
     */
    protected int movesCount, movesLeft;


    private Sound lowOnMovesSound;
    private TimerHandler movesHandler;

    private TaskSprite extraMovesOfferSprite;
    private Label extraMovesOfferText;
    private int extraMovesCost, extraMoves;
    private boolean extraMovesUsed;
    private ReusableMoveModifier extraMovesOfferModifier;
    /**
     * These are the starting red and green of the moves tab background, which movesLeftTextUpdate
     * blends away from as moves run out.
     */
    private float initialRed, initialGreen;

    public MoveBasedGameScene(MainActivity activity, IResourceManager manager) {
        super(activity, manager);
        initialRed = movesTabBackground.getRed();
        initialGreen = movesTabBackground.getGreen();
    }

    @Override
    protected void setInterface() {
        super.setInterface();
        // The level's limiting number is taken as the move budget.
        movesCount = levelData.getLimitingNumber();
        movesLeft = movesCount;
        // One below the cloud layer, so the moves tab draws behind it.
        int Z = clouds.getZIndex() - 1;
        movesTabBackground = new Rectangle(StagePosition.applyH(192), StagePosition.applyV(64),
                StagePosition.applyH(96), StagePosition.applyV(62));
        movesTabBackground.setColor(0.19140625f, 0.8046875f, 0);
        movesTabBackground.setZIndex(Z);
        topBar.attachChild(movesTabBackground);
        movesTab = new TaskSprite(0, 19, (TextureRegion) resourceManager.getResourceValue("MovesBar"), Z);
        topBar.attachChild(movesTab);

        movesText = new AlignedText(StagePosition.applyH(240), StagePosition.applyV(84),
                megalopolisFont, Integer.toString(levelData.getLimitingNumber()),
                HorizontalAlign.CENTER, 3);
        movesText.setColor(0.4296875f, 0.234375f, 0.05859375f);
        movesText.setScale(1f);
        movesText.setZIndex(Z);
        topBar.attachChild(movesText);

        // The offer bar is built and attached before sorting, so its z index of 10 is ordered with
        // the rest of the top bar.
        buildExtraMovesOfferBar();
        topBar.attachChild(extraMovesOfferSprite);
        topBar.sortChildren();
        outOfResourceDialog = new OutOfMovesDialog(this, resourceManager);
        outOfResourceDialog.setPurchaseInfo(5, 5);
        attachChild(outOfResourceDialog);
    }

    @Override
    protected void initSounds() {
        super.initSounds();
        lowOnMovesSound = (Sound) resourceManager.getResourceValue("SoundLowOnMoves");
    }

    private void buildExtraMovesOfferBar() {
        extraMoves = 5;
        extraMovesCost = 5;
        // The bar starts at x 500, the same x that hideExtraMovesBar slides it back to, until
        // showExtraMovesBar brings it in.
        extraMovesOfferSprite = new TaskSprite(500, 57, (TextureRegion) resourceManager.getResourceValue("ExtraOfferBar"), 10);
        extraMovesOfferText = new Label(84, 23, (Font) resourceManager.getResourceValue("PoetsenFont24"), "",
                HorizontalAlign.CENTER, VerticalAlign.CENTER,
                30,  true);
        extraMovesOfferText.setColor(0.4296875f, 0.23828125f, 0.05859375f);
        extraMovesOfferText.setScale(0.8333333f);
        extraMovesOfferText.setShadowConfig(0, StagePosition.applyV(1), new Color(0.8984375f, 0.99609375f, 0.27734375f));
        extraMovesOfferText.setText(String.format("+%d for      %d", extraMoves, extraMovesCost));
        extraMovesOfferSprite.attachChild(extraMovesOfferText);
        TaskSprite goldBar = new TaskSprite(96, 12, 23, 21, (TextureRegion) resourceManager.getResourceValue("AcornIcon"), 11);
        extraMovesOfferSprite.attachChild(goldBar);

        // A single 0.2 second eased modifier is reused for every slide, and each show or hide call
        // restarts it with new end points.
        extraMovesOfferModifier = new ReusableMoveModifier(0.2f, EaseQuadOut.getInstance());
        extraMovesOfferSprite.registerEntityModifier(extraMovesOfferModifier);

        // This runs about 30 times a second; reset re-arms the timer so the goal check repeats for
        // the whole scene.
        sceneContainer.registerUpdateHandler(new TimerHandler(1f/30f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                if (goalReached()) {
                    hideExtraMovesBar();
                }
                timerHandler.reset();
            }
        }));
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if(pSceneTouchEvent.isActionDown()){
            // Only a bar that has slid to the left of the camera's right edge takes touches; the
            // touch is still passed on to the superclass either way.
            if (extraMovesOfferSprite.getX() < Constants.CAMERA_WIDTH){
                if (extraMovesOfferSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
                    buyExtraMoves();
                }
            }
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    private void buyExtraMoves() {
        // The purchase goes through only with enough acorns and only once per level; any other
        // case, including a second attempt, shows the not-enough-acorns dialog.
        if(getActivity().getModel().getCoinsAmount()>= extraMovesCost && !extraMovesUsed){
            movesCount += extraMoves;
            // movesLeft is derived from the new total rather than incremented, so it stays
            // consistent with the swipes already made.
            movesLeft = movesCount - numberOfSwipes;
            movesLeftTextUpdate();
            model.setCoinsAmount(model.getCoinsAmount() - extraMovesCost);
            extraMovesUsed = true;
            // After a purchase the bar slides from where it is back to x 500.
            extraMovesOfferModifier.restart(extraMovesOfferSprite.getX(), StagePosition.applyH(500),
                    extraMovesOfferSprite.getY(), extraMovesOfferSprite.getY());
        } else {
            showNotEnoughAcornsDialog();
        }
    }

    public void addMoves(int additionMoves){
        movesCount+=additionMoves;
        // For example, a budget of 20 with 18 swipes made, plus 5 added moves, gives movesLeft 25
        // - 18 = 7.
        movesLeft = movesCount - numberOfSwipes;
        movesLeftTextUpdate();
    }

    @Override
    protected boolean resourcesConsumed() {
        // Uses <= so a count pushed below zero still ends the level.
        return movesLeft <= 0;
    }

    @Override
    public void onSwipeUpdated(MovesEvent event) {
        super.onSwipeUpdated(event);
        movesLeft = movesCount - numberOfSwipes;
        movesLeftTextUpdate();

        // The warning fires only for levels with more than 15 moves, on the swipe that leaves
        // exactly 5, e.g. the 15th swipe of a 20-move level, and not if the goal is already met.
        if (movesCount > 15 && movesLeft == 5 && !goalReached()) {
            lowOnMovesSound.play();
            fewMovesLeftPopUp.show();
            if (!extraMovesUsed) {
                showExtraMovesBar();
            }
        } else if (movesLeft == 0) {
            // With no moves left, the offer bar is hidden only if it is still in view, i.e. left
            // of x 480, where the shown position is 331.
            if (extraMovesOfferSprite.getX() < StagePosition.applyH(480)) {
                hideExtraMovesBar();
            }
        }
    }
    protected void movesLeftTextUpdate() {
        movesText.setText("" + movesLeft);
        // a is the fraction of moves remaining. Red rises from the start value to 1 and green
        // falls to 0 as a drops. With a start color of 0.19 and 0.80, half the moves left gives
        // about 0.60 red and 0.40 green, and none left gives pure red.
        float a = ((float) movesLeft) / ((float) movesCount);
        movesTabBackground.setColor(initialRed + (1 - initialRed) * (1 - a), initialGreen * a, 0);
    }

    protected void showExtraMovesBar(){
        // The bar always slides in from x 500 to 331 at its current height, whatever its current
        // x.
        extraMovesOfferModifier.restart(StagePosition.applyH(500), StagePosition.applyH(331),
                extraMovesOfferSprite.getY(), extraMovesOfferSprite.getY());
    }

    protected void hideExtraMovesBar(){
        extraMovesOfferModifier.restart(extraMovesOfferSprite.getX(), StagePosition.applyH(500),
                extraMovesOfferSprite.getY(), extraMovesOfferSprite.getY());
    }

    @Override
    public void dicrementResourceLeft() {
        // Only movesLeft is lowered here, and the label and color are refreshed to match.
        movesLeft--;
        movesLeftTextUpdate();
    }
}
