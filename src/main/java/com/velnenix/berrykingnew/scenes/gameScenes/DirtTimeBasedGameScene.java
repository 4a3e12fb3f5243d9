/*
 * Runs a timed level whose goal is to dig a set number of meters. The scene registers with the
 * game processor for dirt events and adds each event's amount to a running total. That total
 * drives a "current/goal" counter, a clipped progress bar, and a fade-out of the goal line drawn
 * on the board. setInterface builds this display and raises the board by its rows beyond eight.
 * gameStart then scrolls the board back down before the inherited start runs, and a tap during
 * that scroll swaps in a faster move. onGameFinished picks between the grand-final sequence, the
 * completion animation and the failure dialogs.
 */
package com.velnenix.berrykingnew.scenes.gameScenes;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.gameScenes.events.DirtEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IDirtListener;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

public class DirtTimeBasedGameScene extends TimeBasedGameScene implements IDirtListener {

    /**
     * Target meters, read from the level's goal number in setInterface.
     */
    private int goalDigMeters;
    /**
     * Running total; starts at 0 and only grows through onDirtUpdated.
     */
    private int currentDigMeters;
    private TaskSprite digMeterBar;
    private TaskSprite digMeterEmpty;
    /**
     * Clips the empty-bar sprite. As progress grows, the mask moves right and its child moves left
     * by the same amount, so the empty image stays put on screen while less of it shows over the
     * full bar.
     */
    private ClippingEntity digMeterBarMask;
    private ChangeableText digText;
    private TaskSprite digGoalLine;
    /**
     * Non-null while the intro scroll is pending or running; canProcessTap blocks taps until it
     * has finished.
     */
    protected IEntityModifier boardMoveModifier;
    protected MoveYModifier boardFastMoveModifier;
    /**
     * Board Y before setInterface raises it; the slow intro scroll returns the board here.
     */
    protected float boardStartY;

    public DirtTimeBasedGameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);
        levelCompleteMessage = "You`re a champion miner!";
        levelFailedMessage = "You didn't dig deep enough!";
    }

    @Override
    protected void setInterface() {
        super.setInterface();
        gameControl.getGameProcessor().addDirtListener(this);

        goalDigMeters = levelData.getGoalNumber();

        digGoalLine = new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("BoardDirtGoalLine"), 100);
        digGoalLine.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Places the line at the board coordinate of index length−5 of the jewel grid's second
        // dimension, plus a scaled 60, centred vertically on its own height. It is attached to the
        // board, so it scrolls with it.
        digGoalLine.setPosition(0, boardView.getCoordinates(0, boardModel.getJewels()[0].length - 5).y + StagePosition.applyV(60f) - digGoalLine.getHeight() / 2);
        boardView.getBoard().attachChild(digGoalLine);

        float digGlassBarX = 20;
        float digGlassBarY = 58;
        float digMaskOffSet = 43;
        digMeterBar = new TaskSprite(digGlassBarX, digGlassBarY, (TextureRegion) resourceManager.getResourceValue("DirtBarFull"), pointTab.getZIndex() - 1);
        clouds.attachChild(digMeterBar);

        // The mask starts at the bar's x plus the 43 offset, with a scaled 93×54 clip window; that
        // width also scales the progress shift.
        digMeterBarMask = new ClippingEntity(StagePosition.applyH(digGlassBarX + digMaskOffSet), StagePosition.applyV(digGlassBarY), (int) StagePosition.applyH(93), (int) StagePosition.applyV(54), 0, 0);
        digMeterBarMask.setZIndex(digMeterBar.getZIndex());
        clouds.attachChild(digMeterBarMask);
        // The local x of −43 cancels the mask's 43 offset, so the empty image lines up with the
        // full bar beneath it.
        digMeterEmpty = new TaskSprite(-digMaskOffSet, 0, (TextureRegion) resourceManager.getResourceValue("DirtBar"), digMeterBar.getZIndex());
        digMeterBarMask.attachChild(digMeterEmpty);

        digText = new AlignedText(StagePosition.applyH(107), StagePosition.applyV(digGlassBarY + 13.5f), megalopolisFont, currentDigMeters + "/" + goalDigMeters, HorizontalAlign.CENTER, 13);
        digText.setColor(1, 1, 1);
        digText.setScaleCenter(0, 0);
        digText.setScale(0.5625f);
        digText.setText(currentDigMeters + "/" + goalDigMeters);
        clouds.attachChild(digText);
        // The z-indexes set above only take effect once the children are re-sorted.
        clouds.sortChildren();

        levelTypeIconTexture = (TextureRegion) resourceManager.getResourceValue("LevelTypeDirtTime");
        levelGoalBanner.setInfo(levelData.getLevelType(), "Dig " + goalDigMeters + " meters down", "before time's up!");

        Entity board = boardView.getBoard();
        boardStartY = board.getY();
        // Raises the board by (rows − 8) scaled 59-unit steps. With 12 rows it moves up 4 × 59;
        // with 8 rows it does not move.
        board.setPosition(board.getX(), board.getY() - (boardModel.getJewels()[0].length - 8) * StagePosition.applyV(59f));
    }

    public TaskSprite getDigGoalLine() {
        return digGoalLine;
    }

    /**
     * Detaching and re-attaching moves the goal line to the end of the board's child list.
     */
    public void updateGoalLine(){
        if ( digGoalLine != null ) {
            digGoalLine.detachSelf();
            boardView.getBoard().attachChild(digGoalLine);
        }

    }

    public void setDigGoalLine(TaskSprite digGoalLine) {
        this.digGoalLine = digGoalLine;
    }

    @Override
    public void gameStart() {
        final Entity board = boardView.getBoard();
        // A 0.5 s pause, then a scroll from the raised Y to boardStartY lasting (rows − 8) × 0.5
        // s; 12 rows gives 2 s. When it ends, the inherited gameStart runs and the field is
        // cleared so taps pass again.
        boardMoveModifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                DirtTimeBasedGameScene.super.gameStart();
                boardMoveModifier = null;
            }
        }, new DelayModifier(0.5f), new MoveYModifier((boardModel.getJewels()[0].length - 8) * 0.5f, board.getY(), boardStartY));
        board.registerEntityModifier(boardMoveModifier);
    }

    @Override
    protected boolean goalReached() {
        if (currentDigMeters >= goalDigMeters)
            return true;
        return false;
    }

    @Override
    protected void onGameFinished() {
        // Acts only when no dialog is visible, the game is not yet finished, no grand-final delay
        // is pending and resources are used up. The first such call plays the grand final; a later
        // call settles win or loss.
        if ((currentDialog == null || !currentDialog.isVisible()) && !gameFinished && !grandFinalDelayActive && resourcesConsumed()) {
            gameControl.getIdleProcessor().setAvailable(false);
            if (!isGrandFinalShowed) {
                isGrandFinalShowed = true;
                float delay = 0f;
                // The popup, and its 1.3 s wait before showGrandFinal, appear only on a win with
                // super gems available; otherwise the timer fires at once.
                if (goalReached() && GameProcessUtil.getNumberOfAvailableSuperGems() > 0) {
                    grandFinalPopUp.show();
                    grandFinalDelayActive = true;
                    delay = 1.3f;
                }
                registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        gameControl.showGrandFinal();
                        grandFinalDelayActive = false;
                    }
                }));
            } else if (goalReached()) { // Level complete
                sendStatistic();
                gameControl.hidePotentialMatch();
                showLevelCompleteAnimation();
                levelComplete = true;
                gameFinished = true;
            } else {
                // After the offer has been shown once, running out ends the level as failed;
                // before that, the out-of-resource dialog is shown instead.
                if (offerIsShown) {
                    gameFinished = true;
                    showLevelFailedDialog();
                } else {
                    showOutOfResourceDialog();
                }
            }
        }
    }

    @Override
    public void onDirtUpdated(DirtEvent e) {
        currentDigMeters += e.getMessage();
        // The alpha check starts the fade only once; after the first fade begins, alpha drops
        // below 1 and later events skip it.
        if (currentDigMeters >= goalDigMeters && digGoalLine.getAlpha() == 1)
            digGoalLine.registerEntityModifier(new AlphaModifier(0.25f, 1, 0));
        digText.setScaleCenter(0, 0);
        digText.setText(currentDigMeters + "/" + goalDigMeters);
        // Progress as a share of the mask width. For example, 3 of 10 meters with a width of 93
        // gives a shift of 27.9.
        float change = (float) currentDigMeters / (float) goalDigMeters * digMeterBarMask.getWidth();
        digMeterBarMask.setPosition(digMeterBarMask.getInitialX() + change, digMeterBarMask.getY());
        digMeterEmpty.setPosition(digMeterEmpty.getInitialX() - change, digMeterEmpty.getY());
    }

    @Override
    protected boolean canProcessTap(boolean actionDown) {
        // The first tap during the intro scroll replaces it with a 0.25 s move to Y 0, which also
        // runs the inherited gameStart. The equals check stops later taps from restarting that
        // fast move. Either way the tap is swallowed until the move finishes.
        if (boardMoveModifier != null && !boardMoveModifier.isFinished()) {
            if (!boardMoveModifier.equals(boardFastMoveModifier)) {
                boardFastMoveModifier = new MoveYModifier(0.25f, boardView.getBoard().getY(), 0f, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        DirtTimeBasedGameScene.super.gameStart();
                    }
                });
                boardView.getBoard().unregisterEntityModifier(boardMoveModifier);
                boardView.getBoard().registerEntityModifier(boardFastMoveModifier);
                boardMoveModifier = boardFastMoveModifier;
            }
            return false;
        }
        return super.canProcessTap(actionDown);
    }



}
