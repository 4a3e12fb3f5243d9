/*
 * A move-limited level where the goal is to dig a set number of meters. Dirt events from the game
 * processor add to currentDigMeters, which drives the counter text, a meter bar and a goal line
 * that fades out. At setup the board is shifted to show its lower rows. gameStart scrolls it back
 * before the base game starts, and a tap during that scroll swaps in a 0.25 s move. onGameFinished
 * runs the end flow: a grand final first, then level complete, level failed or an out-of-resources
 * dialog.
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

import javax.microedition.khronos.opengles.GL10;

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

public class DirtMoveBasedGameScene extends MoveBasedGameScene implements IDirtListener {

    private TaskSprite digMeterBar;

    private TaskSprite digMeterEmpty;
    private ClippingEntity digMeterBarMask;

    private ChangeableText digText;

    private int goalDigMeters;

    private int currentDigMeters;

    private TaskSprite digGoalLine;

    /**
     * Non-null while the intro scroll is set up. It is set to null when the normal scroll ends,
     * and points at boardFastMoveModifier once a tap has sped the scroll up.
     */
    protected MoveYModifier boardFastMoveModifier;
    protected IEntityModifier boardMoveModifier;

    /**
     * The board's resting Y, stored before setInterface shifts it.
     */
    protected float boardStartY;

    public DirtMoveBasedGameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);
        levelCompleteMessage = "You're a champion miner!";
        levelFailedMessage = "You didn't dig deep enough!";
    }

    @Override
    protected void setInterface() {
        super.setInterface();

        // This registration is what sends meter changes to onDirtUpdated.
        gameControl.getGameProcessor().addDirtListener(this);
        goalDigMeters = levelData.getGoalNumber();

        digGoalLine = new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("BoardDirtGoalLine"), 100);
        digGoalLine.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Its y is the coordinate of index length-5 in the jewel grid's second dimension, plus
        // applyV(60), minus half the line's height. Because it is attached to the board, it
        // scrolls with the board.
        digGoalLine.setPosition(0, boardView.getCoordinates(0, boardModel.getJewels()[0].length - 5).y + StagePosition.applyV(60) - digGoalLine.getHeight() / 2f);
        boardView.getBoard().attachChild(digGoalLine);

        float glassBarX = 20;
        float glassBarY = 58;
        float glassMaskOffsetX = 43;

        // The full bar sits underneath. Above it, a mask holds the empty image shifted back by
        // glassMaskOffsetX so it lines up with the full bar.
        digMeterBar = new TaskSprite(glassBarX, glassBarY, (TextureRegion) resourceManager.getResourceValue("DirtBarFull"), pointTab.getZIndex() - 1);
        clouds.attachChild(digMeterBar);

        digMeterBarMask = new ClippingEntity(StagePosition.applyH(glassBarX + glassMaskOffsetX), StagePosition.applyV(glassBarY), (int) StagePosition.applyH(93), (int) StagePosition.applyV(54), 0, 0);
        // This shares the bar's z-index; sortChildren below applies the order.
        digMeterBarMask.setZIndex(digMeterBar.getZIndex());
        clouds.attachChild(digMeterBarMask);

        digMeterEmpty = new TaskSprite(-glassMaskOffsetX, 0, (TextureRegion) resourceManager.getResourceValue("DirtBar"), digMeterBar.getZIndex());
        digMeterBarMask.attachChild(digMeterEmpty);

        // Reads "0/goal" at this point, since currentDigMeters is still 0.
        digText = new AlignedText(StagePosition.applyH(107), StagePosition.applyV(14 + glassBarY), megalopolisFont,
                currentDigMeters + "/" + goalDigMeters, HorizontalAlign.CENTER, 13);
        digText.setColor(1, 1, 1);
        digText.setScaleCenter(0, 0);
        digText.setScale(0.5625f);
        digText.setText(currentDigMeters + "/" + goalDigMeters);
        clouds.attachChild(digText);

        clouds.sortChildren();

        levelTypeIconTexture = (TextureRegion) resourceManager.getResourceValue("LevelTypeDirt");
        levelGoalBanner.setInfo(levelData.getLevelType(), "Dig " + goalDigMeters + " meters down", "in " + movesCount + " moves!");

        // The board starts shifted to its bottom rows and scrolls back up when the game starts.
        Entity board = boardView.getBoard();
        boardStartY = board.getY();
        // The board shifts by (rows - 8) * applyV(59). Example: 12 rows move it 4 * applyV(59)
        // upward, and 8 rows leave it in place.
        board.setPosition(board.getX(), board.getY() - (boardModel.getJewels()[0].length - 8) * StagePosition.applyV(59));
    }

    public TaskSprite getDigGoalLine() {
        return digGoalLine;
    }

    @Override
    public void gameStart() {
        final Entity board = boardView.getBoard();
        // The scroll is a 0.5 s wait, then a move back to boardStartY lasting (rows - 8) * 0.5 s,
        // which is 2 s for 12 rows. The base gameStart runs only when the scroll ends.
        boardMoveModifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                boardMoveModifier = null;
                gameStartScrolledUp();
            }
        }, new DelayModifier(0.5f), new MoveYModifier((boardModel.getJewels()[0].length - 8) * 0.5f, board.getY(), boardStartY));
        board.registerEntityModifier(boardMoveModifier);
    }

    /**
     * Both the normal and the fast scroll end here. This is where the base start actually runs.
     */
    protected void gameStartScrolledUp() {
        super.gameStart();
    }

    @Override
    protected boolean goalReached() {
        return currentDigMeters >= goalDigMeters;
    }

    @Override
    protected void onGameFinished() {
        // Nothing happens while a dialog is visible, the game is already finished, the grand-final
        // delay is pending, or resourcesConsumed() is false. On the first pass the idle processor
        // is switched off and the grand final is shown. If the goal is reached and super gems are
        // left, a pop-up shows first, with a 1.3 s delay. Later passes pick level complete, level
        // failed (when offerIsShown is set) or the out-of-resources dialog.
        if ((currentDialog == null || !currentDialog.isVisible()) && !gameFinished && !grandFinalDelayActive && resourcesConsumed()) {
            gameControl.getIdleProcessor().setAvailable(false);
            if (!isGrandFinalShowed) {
                isGrandFinalShowed = true;
                float delay = 0;
                if (goalReached() && GameProcessUtil.getNumberOfAvailableSuperGems() > 0) {
                    grandFinalPopUp.show();
                    grandFinalDelayActive = true;
                    delay = 1.3f;
                }
                // With a delay of 0 the handler still fires on a later update, not inline.
                // grandFinalDelayActive blocks re-entry until it does.
                registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        gameControl.showGrandFinal();
                        grandFinalDelayActive = false;
                    }
                }));
            } else {
                if (goalReached()) {
                    sendStatistic();
                    gameControl.hidePotentialMatch();
                    showLevelCompleteAnimation();
                    levelComplete = true;
                    gameFinished = true;
                } else if (offerIsShown) {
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
        // The event's message is the number of meters to add.
        currentDigMeters += e.getMessage();
        // The alpha check stops another fade from being registered once the line has begun fading.
        if (currentDigMeters >= goalDigMeters && digGoalLine.getAlpha() == 1) {
            digGoalLine.registerEntityModifier(new AlphaModifier(0.25f, 1, 0));
        }
        digText.setScaleCenter(0, 0);
        digText.setText(currentDigMeters + "/" + goalDigMeters);
        // The shift is progress times the mask width. Example: 3 of 10 meters with width 93 gives
        // 27.9. The mask moves right and the empty image left by that amount, so the empty image
        // stays put while the full bar shows on the left. Past the goal the ratio goes above 1 and
        // is not capped.
        float shiftX = (float) currentDigMeters / (float) goalDigMeters * digMeterBarMask.getWidth();
        digMeterBarMask.setPosition(digMeterBarMask.getInitialX() + shiftX, digMeterBarMask.getY());
        digMeterEmpty.setPosition(digMeterEmpty.getInitialX() - shiftX, digMeterEmpty.getY());
    }

    @Override
    protected boolean canProcessTap(boolean pressed) {
        // Taps are refused while the intro scroll runs. The first tap unregisters the slow scroll,
        // so its listener never fires, and starts a 0.25 s move to y 0 that ends in
        // gameStartScrolledUp. Taps after that see the fast modifier and only wait for it to
        // finish.
        if (boardMoveModifier != null && !boardMoveModifier.isFinished()) {
            if (!boardMoveModifier.equals(boardFastMoveModifier)) {
                boardFastMoveModifier = new MoveYModifier(0.25f, boardView.getBoard().getY(), 0, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        gameStartScrolledUp();
                    }
                });
                boardView.getBoard().unregisterEntityModifier(boardMoveModifier);
                boardView.getBoard().registerEntityModifier(boardFastMoveModifier);
                boardMoveModifier = boardFastMoveModifier;
            }
            return false;
        } else {
            return super.canProcessTap(pressed);
        }
    }

}
