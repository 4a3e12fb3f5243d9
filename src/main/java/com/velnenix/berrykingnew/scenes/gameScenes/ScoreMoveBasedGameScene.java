/*
 * Runs a score-goal level on top of the move-limited scene, where the level is won once the points
 * total reaches the goal number read from the level data. setInterface reads that goal and builds
 * a progress bar clipped inside the score tab, plus a goal label. A repeating timer registered in
 * the constructor slides that bar as points change. onGameFinished runs in two passes, guarded by
 * shared flags: the first shows the grand final, and a later one shows the win animation, the
 * out-of-resource offer or the failure dialog.
 */
package com.velnenix.berrykingnew.scenes.gameScenes;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class ScoreMoveBasedGameScene extends MoveBasedGameScene {

    private int goalScore;

    private TaskSprite goalScoreBar;
    private Label goalScoreText;

    private ClippingEntity scoreBarMask;
    private TaskSprite scoreBarEmpty;

    public ScoreMoveBasedGameScene(MainActivity main, IResourceManager resourceManager) {
        super(main, resourceManager);

        levelCompleteMessage = "Excellent score!";
        levelFailedMessage = "You didn't earn enough points!";

        // Updating progress bar filling here
        sceneContainer.registerUpdateHandler( new TimerHandler(0.3f/9, new ITimerCallback() {

            float shiftX;

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                // Fill is points over goal times mask width: 300 of 1200 points on a 120-wide mask
                // gives 0.25 × 120 = 30; the ratio is not capped, so a score past the goal shifts
                // beyond the width.
                shiftX = ((float) numberOfPoints / goalScore) * scoreBarMask.getWidth();

                // Moving the mask right and its child bar left by the same amount keeps the bar
                // still on screen, because the child's position is relative to the mask, while the
                // mask's window slides across it.
                scoreBarMask.setPosition(scoreBarMask.getInitialX() + shiftX, scoreBarMask.getY());
                scoreBarEmpty.setPosition(scoreBarEmpty.getInitialX() - shiftX, scoreBarEmpty.getY());
                // Resetting makes the timer fire again about every 0.033 s (0.3/9), so the bar
                // keeps following the score.
                pTimerHandler.reset();
            }
        }));
    }

    @Override
    protected void setInterface() {
        super.setInterface();

        // goalScore stays 0 until this runs; goalReached and the progress timer both read it.
        goalScore = levelData.getGoalNumber();

        // Filling progress bar ( which is placed on score tab )
        scoreBarMask = new ClippingEntity(StagePosition.applyH(60), StagePosition.applyV(2), (int) StagePosition.applyH(121), (int) StagePosition.applyV(73), 0, 0);
        scoreBarMask.setZIndex(pointTab.getZIndex());

        clouds.attachChild(scoreBarMask);

        // The bar starts at x -58 inside the mask, and the timer offsets it leftward from this
        // starting x.
        scoreBarEmpty = new TaskSprite(-58, 0, (TextureRegion)resourceManager.getResourceValue("ScoreBar") , pointTab.getZIndex());
        scoreBarMask.attachChild(scoreBarEmpty);

        // One step above the tab, so the score text draws over the bar.
        scoreText.setZIndex(pointTab.getZIndex() + 1);

        // The goal banner sits one z step below the score tab.
        goalScoreBar = new TaskSprite(17, 62, (TextureRegion)resourceManager.getResourceValue("GoalBar"), pointTab.getZIndex() - 1);
        clouds.attachChild(goalScoreBar);
        goalScoreText = new Label(82, 19, poetsenFont24, "GOAL: " + goalScore, HorizontalAlign.CENTER, VerticalAlign.CENTER, 20);
        goalScoreText.setColor(1.f, 1.f, 1.f);
        goalScoreText.setScale(0.75f);
        goalScoreBar.attachChild(goalScoreText);

        // Sorting applies the z-indices set above to the draw order of the children of clouds.
        clouds.sortChildren();

        levelTypeIconTexture = (TextureRegion) resourceManager.getResourceValue("LevelTypeScore");
        levelGoalBanner.setInfo(levelData.getLevelType(), "Earn " + goalScore + " points", "in " + movesCount + " moves!");
    }

    @Override
    public void gameStart() {
        super.gameStart();

    }

    @Override
    protected boolean goalReached() {
        // Reaching the goal exactly counts as a win: 1000 of 1000 returns true.
        return (numberOfPoints >= goalScore);
    }

    @Override
    protected void onGameFinished() {

        // Nothing happens while a dialog is visible, after the game is finished, during the
        // grand-final delay, or before resourcesConsumed returns true.
        if( (currentDialog == null || !currentDialog.isVisible()) && !gameFinished && !grandFinalDelayActive && resourcesConsumed() )
        {

            gameControl.getIdleProcessor().setAvailable( false );
            // First pass: marking the grand final as shown sends the next qualifying call to the
            // else branch.
            if (!isGrandFinalShowed) {
                isGrandFinalShowed = true;
                float delay = 0;
                // Only a won level with super gems left gets the popup and a 1.3 s wait; otherwise
                // the delay stays 0 and the grand final starts on the timer's first update.
                if( goalReached() && GameProcessUtil.getNumberOfAvailableSuperGems() > 0 ) {
                    grandFinalPopUp.show();
                    // Blocks re-entry through the guard above until the timer callback clears it.
                    grandFinalDelayActive = true;
                    delay = 1.3f;
                }

                registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
                    @Override
                    public void onTimePassed( TimerHandler pTimerHandler ) {
                        gameControl.showGrandFinal();
                        grandFinalDelayActive = false;
                    }
                }));
            } else {
                    if( goalReached() ) {
                        sendStatistic();
                        gameControl.hidePotentialMatch();
                        showLevelCompleteAnimation();

                        // Setting gameFinished makes every later call stop at the guard.
                        levelComplete = true;
                        gameFinished = true;
                    } else {
                        // Before the offer has been shown, the out-of-resource dialog appears and
                        // gameFinished stays false, so a later call can still end the level; after
                        // it, the level fails.
                        if( offerIsShown ) {
                            gameFinished = true;
                            showLevelFailedDialog();
                        } else {
                            showOutOfResourceDialog();
                        }
                    }
            }
        }
    }
}
