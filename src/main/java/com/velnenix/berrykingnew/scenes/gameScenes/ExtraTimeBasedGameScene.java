/*
 * The timed twin of the move-based berry-quota level. It builds the same ExtraBar from extra-mode
 * data, hides stars and the point tab, and decrements the matching berry icon on each jewel-reset
 * event. The goal is met when every icon's current amount is zero. On a win the bonus-bomb count
 * comes from the remaining time rather than moves; when the time resource runs out, the failure or
 * out-of-resource dialog is shown.
 */
package com.velnenix.berrykingnew.scenes.gameScenes;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.gameScenes.events.ExtraModeEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IExtraModeListener;
import com.velnenix.berrykingnew.scenes.gameScenes.extraScene.BerryIcon;
import com.velnenix.berrykingnew.scenes.gameScenes.extraScene.ExtraBar;
import com.velnenix.berrykingnew.utils.GameProcessUtil;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ExtraTimeBasedGameScene extends TimeBasedGameScene implements IExtraModeListener {
    /**
     * Null until setInterface runs; goalReached returns false while it is null or has no icons.
     */
    private ExtraBar extraBar;

    public ExtraTimeBasedGameScene(MainActivity activity, IResourceManager resourceManager) {
        super(activity, resourceManager);
        levelCompleteMessage = "You collected\nall the berries!";
        levelFailedMessage = "You didn't smash\nenough berries!";
    }

    @Override
    protected void setInterface() {
        super.setInterface();

        setStarsDisabled();
        setPointTabDisabled();
        gameControl.getGameProcessor().addExtraModelListener(this);
        // Lifts the score text above the point tab; the bar is placed one z-level below the tab.
        scoreText.setZIndex(pointTab.getZIndex() + 1);

        TextureRegion extraBarTextureRegion = (TextureRegion) resourceManager.getResourceValue("ExtraBar");
        extraBar = new ExtraBar(5, 0, extraBarTextureRegion,pointTab.getZIndex() - 1,levelData.getExtraModeData(),levelData.getExtraModeDoubleData(),resourceManager);
        clouds.attachChild(extraBar);

         clouds.sortChildren();

        // Uses the timed score icon but gives the same goal text as the move-based variant.
        levelTypeIconTexture = (TextureRegion) resourceManager.getResourceValue("LevelTypeScoreTime");
        levelGoalBanner.setInfo(levelData.getLevelType(), "Collect required", "resources");

    }

    @Override
    protected boolean goalReached() {
        // With no icons there is nothing to clear, and this still reports the goal as not reached.
        if (extraBar == null || extraBar.getBerryIcons().size() <= 0) {
            return false;
        }
        for (BerryIcon berryIcon : extraBar.getBerryIcons()) {
            if (berryIcon.getCurrentAmount() > 0) {
                return false;
            }
        }
        return true;

    }

    @Override
    protected void onGameFinished() {
        // Only a visible dialog or a pending grand-final delay blocks this, so the same win can
        // pass through more than once: first the bonus bombs, then the completion animation.
        if ((currentDialog == null || !currentDialog.isVisible()) && !grandFinalDelayActive) {
            if (goalReached()) { // Level complete
                gameControl.getIdleProcessor().setAvailable(false);
                if (!isGrandFinalShowed) {
                    isGrandFinalShowed = true;
                    float delay = 0f;
                    // The super-gem popup adds a 1.3 s wait before the bombs; without it the timer
                    // fires at once.
                    if (goalReached() && GameProcessUtil.getNumberOfAvailableSuperGems() > 0) {
                        grandFinalPopUp.show();
                        grandFinalDelayActive = true;
                        delay = 1.3f;
                    }
                    registerUpdateHandler(new TimerHandler(delay, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            // The bomb count is timeLeft divided by 10, passed through Math.ceil.
                            gameControl.setBonusBombs((int) Math.ceil((timeLeft / 10)), ExtraTimeBasedGameScene.this);
                            grandFinalDelayActive = false;
                        }
                    }));
                } else {
                    sendStatistic();
                    gameControl.hidePotentialMatch();
                    showLevelCompleteAnimation();
                }
                // Marked finished on the first win pass, ahead of the bonus bombs.
                levelComplete = true;
                gameFinished = true;
            } else if (resourcesConsumed()) {
                gameControl.getIdleProcessor().setAvailable(false);
                gameControl.hidePotentialMatch();
                if (offerIsShown) {
                    gameControl.getIdleProcessor().setAvailable(false);
                    showLevelFailedDialog();
                } else {
                    gameControl.getIdleProcessor().setAvailable(false);
                    gameControl.getIdleProcessor().stop();
                    showOutOfResourceDialog();
                }
            }
        }
    }

    @Override
    public void onJewelReset(ExtraModeEvent e) {
        // Does nothing unless the level has single or double extra data; ids with no matching icon
        // are skipped.
        if (levelData.getExtraModeData() != null||levelData.getExtraModeDoubleData()!=null){
        BerryIcon temp = extraBar.getIdLabelHashMap().get(e.getMessage());
            if (temp != null){
                temp.decrementBerry();
            }
        }
    }
}
