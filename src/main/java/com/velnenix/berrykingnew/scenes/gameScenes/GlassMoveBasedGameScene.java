/*
 * Counts the glass broken in a level limited by moves, shows the count as a sliding progress bar
 * with an "n/goal" label, and decides how the level ends. setInterface builds these widgets on top
 * of the move-based interface and registers the scene as an ice listener, so each onIceBreak call
 * adds one piece and moves the bar. goalReached compares the count with the level's goal number,
 * and onGameFinished combines it with resourcesConsumed to run the grand final, the completion
 * animation or the failure dialogs. Completing a level takes a second onGameFinished call after
 * the grand final has been shown.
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

public class GlassMoveBasedGameScene extends MoveBasedGameScene implements IIceListener{

    private ClippingEntity glassBarMask;
    private TaskSprite glassBarEmpty;
    private TaskSprite glassTab;
    private ChangeableText glassText;

    private int currentBrokeGlass;
    private int goalBrokeGlass;


    public GlassMoveBasedGameScene(MainActivity activity, IResourceManager manager) {
        super(activity, manager);
        levelCompleteMessage = "You cleared all the glass!";
        levelFailedMessage = "You didn't break all the glass!";
    }

    @Override
    protected void setInterface(){
        super.setInterface();
        // The listener is added only after super.setInterface has run, so the text and bar that
        // onIceBreak touches are built before any break can be counted.
        gameControl.getGameProcessor().addIceListener(this);
        goalBrokeGlass = levelData.getGoalNumber();
        float x = 20;
        float y = 58;
        float i = 43;
        // One z level below the points tab, so the glass tab draws behind it; this full-bar image
        // is what the sliding mask uncovers.
        glassTab = new TaskSprite(x, y, (TextureRegion) resourceManager.getResourceValue("GlassBarFull"), pointTab.getZIndex()-1);
        clouds.attachChild(glassTab);
        // The clip window starts i (43) units right of the tab and is 93 by 54 units, all scaled
        // to the screen; onIceBreak moves it to the right as glass breaks.
        glassBarMask = new ClippingEntity(StagePosition.applyH(x + i), StagePosition.applyV(y) ,
                (int) StagePosition.applyH(93), (int)StagePosition.applyV(54),
                0, 0);
        glassBarMask.setZIndex(glassTab.getZIndex());
        clouds.attachChild(glassBarMask);
        // Placed at -i inside the mask, so the empty-bar image lines up with the tab's left edge
        // at x.
        glassBarEmpty = new TaskSprite(-i, 0, (TextureRegion) resourceManager.getResourceValue("GlassBar"), glassTab.getZIndex());
        glassBarMask.attachChild(glassBarEmpty);

        // The label starts as "0/goal" because currentBrokeGlass is still zero here.
        glassText = new AlignedText(StagePosition.applyH(107), StagePosition.applyV(14 + y),
                megalopolisFont, currentBrokeGlass + "/" + goalBrokeGlass, HorizontalAlign.CENTER, 13);
        glassText.setColor(1, 1, 1);
        glassText.setScaleCenter(0, 0);
        glassText.setScale(0.5625f);
        glassText.setText(currentBrokeGlass + "/" + goalBrokeGlass);
        clouds.attachChild(glassText);

        // Sorting is needed for the z indices set above to affect the drawing order among the
        // cloud layer's children.
        clouds.sortChildren();
        levelTypeIconTexture = (TextureRegion) resourceManager.getResourceValue("LevelTypeGlass");
        levelGoalBanner.setInfo(levelData.getLevelType(), "Break all the glass", "in " + movesCount + " moves!");
    }

    @Override
    public void gameStart(){
        super.gameStart();
    }

    @Override
    public void onIceBreak(IceEvent event) {
        currentBrokeGlass++;
        glassText.setScaleCenter(0, 0);
        glassText.setText(currentBrokeGlass + "/" + goalBrokeGlass);
        // The broken fraction scales to the mask width, e.g. goal 10 with 3 broken and a width of
        // 93 gives diff 27.9.
        float diff = ((float) currentBrokeGlass/goalBrokeGlass)*glassBarMask.getWidth();
        // The mask moves right by diff while its child moves left by the same diff, so the empty
        // image stays in place on screen and diff units of the full tab beneath show on the left.
        glassBarMask.setPosition(glassBarMask.getInitialX() + diff, glassBarMask.getY());
        glassBarEmpty.setPosition(glassBarEmpty.getInitialX() - diff, glassBarEmpty.getY());
    }


    @Override
    protected boolean goalReached() {
        // Uses >= so breaks beyond the goal still count as reached.
        return currentBrokeGlass >= goalBrokeGlass;
    }


    @Override
    protected void onGameFinished() {

        // Nothing runs while a dialog is visible or while a grand-final delay is pending, so
        // repeated calls cannot stack dialogs or timers.
        if (currentDialog == null || !currentDialog.isVisible()) {
            if (grandFinalDelayActive == false) {
                if (goalReached()) {
                    gameControl.getIdleProcessor().setAvailable(false);
                    if (isGrandFinalShowed == false) {
                        isGrandFinalShowed = true;
                        // Zero delay unless the grand-final popup is shown, in which case the
                        // bonus bombs wait 1.3 seconds for it.
                        float dealay = 0;
                        if ( goalReached() && GameProcessUtil.getNumberOfAvailableSuperGems() >0) {
                            grandFinalPopUp.show();
                            grandFinalDelayActive = true;
                            dealay = 1.3f;
                        }
                        // With zero delay, the callback runs on a following update rather than
                        // right away.
                        registerUpdateHandler(new TimerHandler(dealay, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                // Each remaining move becomes a bonus bomb; the delay flag is
                                // cleared afterwards so the next onGameFinished call can reach the
                                // completion branch.
                                gameControl.setBonusBombs(movesLeft, GlassMoveBasedGameScene.this);
                                grandFinalDelayActive = false;
                            }
                        }));
                    }
                    else{
                        // Reached only on a later call, once the grand final has already been
                        // shown.
                        sendStatistic();
                        gameControl.hidePotentialMatch();
                        showLevelCompleteAnimation();
                    }
                    // Both flags are set on every call that finds the goal reached, including the
                    // one that only starts the grand final.
                    levelComplete = true;
                    gameFinished = true;
                }
                else if (resourcesConsumed()){
                    gameControl.hidePotentialMatch();
                    // If the extra-moves offer has already been shown the level fails outright;
                    // otherwise idle hints stop and the out-of-moves dialog is shown instead.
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
