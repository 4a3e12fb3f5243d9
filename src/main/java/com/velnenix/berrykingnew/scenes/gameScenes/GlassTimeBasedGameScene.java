/*
 * Counts the glass broken in a level limited by time, shows the count as a sliding progress bar
 * with an "n/goal" label, and decides how the level ends. setInterface builds the widgets on top
 * of the time-based interface and registers the scene as an ice listener, so each onIceBreak call
 * adds one piece and moves the bar. goalReached compares the count with the level's goal number,
 * and onGameFinished combines it with resourcesConsumed. Both the success path and the failure
 * path run a grand final on their first call and act on a later call, so onGameFinished has to be
 * called more than once to end the level.
 */
package com.velnenix.berrykingnew.scenes.gameScenes;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IIceListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IceEvent;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class GlassTimeBasedGameScene extends TimeBasedGameScene implements IIceListener {

    private ClippingEntity glassBarMask;
    private TaskSprite glassBarEmpty;
    private TaskSprite glassTab;
    private ChangeableText glassText;

    private int currentBrokeGlass;
    private int goalBrokeGlass;

    public GlassTimeBasedGameScene(MainActivity activity, IResourceManager manager) {
        super(activity, manager);
        levelCompleteMessage = "You cleared all the glass!";
        levelFailedMessage = "You didn't break all the glass!";
    }

    @Override
    protected void setInterface() {
        super.setInterface();
        // The listener is added only after the widgets from super.setInterface exist; the glass
        // widgets built below must also exist before the first break reaches onIceBreak.
        gameControl.getGameProcessor().addIceListener(this);
        goalBrokeGlass = levelData.getGoalNumber();

        float x = 20;
        float y = 58;
        float i = 43;
        // Placed one z level below the points tab; this full-bar image is what the sliding mask
        // uncovers as glass breaks.
        glassTab = new TaskSprite(x, y, (TextureRegion) resourceManager.getResourceValue("GlassBarFull"), pointTab.getZIndex() - 1);
        clouds.attachChild(glassTab);
        // The clip window starts i (43) units right of the tab and is 93 by 54 units, scaled to
        // the screen.
        glassBarMask = new ClippingEntity(StagePosition.applyH(x + i), StagePosition.applyV(y),
                (int) StagePosition.applyH(93), (int) StagePosition.applyV(54),
                0, 0);
        glassBarMask.setZIndex(glassTab.getZIndex());
        clouds.attachChild(glassBarMask);
        // The -i offset inside the mask lines the empty-bar image up with the tab's left edge at
        // x.
        glassBarEmpty = new TaskSprite(-i, 0, (TextureRegion) resourceManager.getResourceValue("GlassBar"), glassTab.getZIndex());
        glassBarMask.attachChild(glassBarEmpty);

        glassText = new AlignedText(StagePosition.applyH(107), StagePosition.applyV(14 + y),
                megalopolisFont, currentBrokeGlass + "/" + goalBrokeGlass, HorizontalAlign.CENTER, 13);
        glassText.setColor(1, 1, 1);
        glassText.setScaleCenter(0, 0);
        glassText.setScale(0.5625f);
        glassText.setText(currentBrokeGlass + "/" + goalBrokeGlass);
        clouds.attachChild(glassText);

        // Sorting makes the z indices set above take effect among the cloud layer's children.
        clouds.sortChildren();
        levelTypeIconTexture = (TextureRegion) resourceManager.getResourceValue("LevelTypeGlassTime");
        levelGoalBanner.setInfo(levelData.getLevelType(), "Break all the glass", "before time's up!");
    }

    @Override
    protected void onGameFinished() {
        // Nothing happens while a dialog is visible or a grand-final delay is pending, which keeps
        // repeated calls from stacking dialogs or timers.
        if (currentDialog == null || !currentDialog.isVisible()) {
            if (grandFinalDelayActive == false) {
                if (goalReached()) {
                    gameControl.getIdleProcessor().setAvailable(false);
                    if (isGrandFinalShowed == false) {
                        isGrandFinalShowed = true;
                        // The delay stays zero unless the grand-final popup is shown, in which
                        // case the bonus bombs wait 1.3 seconds.
                        float dealay = 0;
                        if ( goalReached() && GameProcessUtil.getNumberOfAvailableSuperGems() >0) {
                            grandFinalPopUp.show();
                            grandFinalDelayActive = true;
                            dealay = 1.3f;
                        }
                        registerUpdateHandler(new TimerHandler(dealay, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                // Remaining time becomes bonus bombs at one per started ten units,
                                // e.g. timeLeft 25 gives ceil(2.5) = 3 and timeLeft 30 gives 3;
                                // clearing the delay flag lets a later call reach completion.
                                gameControl.setBonusBombs((int) Math.ceil(timeLeft / 10.0f), GlassTimeBasedGameScene.this);
                                grandFinalDelayActive = false;
                            }
                        }));
                    }
                    else{
                        // Reached only on a call made after the grand final has been shown.
                        sendStatistic();
                        gameControl.hidePotentialMatch();
                        showLevelCompleteAnimation();
                    }
                    // Set on every call that finds the goal reached, including the one that only
                    // starts the grand final.
                    levelComplete = true;
                    gameFinished = true;
                }else if (resourcesConsumed()) {
                    gameControl.getIdleProcessor().setAvailable(false);

                    if (isGrandFinalShowed == false) {
                        isGrandFinalShowed = true;

                        gameControl.showGrandFinal();
                    }
                    else{
                        gameControl.hidePotentialMatch();
                        // If the extra-resource offer has already been shown the level fails;
                        // otherwise idle hints are stopped and the out-of-resource dialog is
                        // offered.
                        if (offerIsShown) {
                            gameControl.getIdleProcessor().setAvailable(false);
                            showLevelFailedDialog();
                        }
                        else {
                            gameControl.getIdleProcessor().setAvailable(false);
                            gameControl.getIdleProcessor().stop();
                            showOutOfResourceDialog();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onIceBreak(IceEvent event) {
        currentBrokeGlass++;
        glassText.setScaleCenter(0, 0);
        glassText.setText(currentBrokeGlass + "/" + goalBrokeGlass);
        // The mask moves right by the broken fraction of its width while its child moves left by
        // the same amount. For example, goal 8 with 2 broken and a width of 93 gives diff 23.25,
        // so the empty image stays put and uncovers the full tab on the left.
        float diff = ((float) currentBrokeGlass/goalBrokeGlass)*glassBarMask.getWidth();
        glassBarMask.setPosition(glassBarMask.getInitialX() + diff, glassBarMask.getY());
        glassBarEmpty.setPosition(glassBarEmpty.getInitialX() - diff, glassBarEmpty.getY());
    }

    @Override
    protected boolean goalReached() {
        // Uses >= so extra breaks beyond the goal still count as reached.
        return currentBrokeGlass >= goalBrokeGlass;
    }
}
