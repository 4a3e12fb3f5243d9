/*
 * Shows a level's goal as a banner that slides in, pauses and slides out. It carries an icon for
 * the goal kind, a clock badge for timed goals and a two-line message. setInfo fills the content,
 * setMovePath places the entity and builds the slide sequence, and show plays that sequence.
 * setMovePath must run before show or forceHide, since both use the sequence it creates. When the
 * banner leaves, whether by the normal sequence or by forceHide, it calls the IdleProcessor given
 * through setIdleProcessor, so that processor must be set by then.
 */
package com.velnenix.berrykingnew.objects.gameScene;

import com.velnenix.berrykingnew.control.game.idle.IdleProcessor;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public class LevelGoalBanner extends Entity {
    private TaskSprite banner;
    private TaskSprite levelTypeIcon;
    private TaskSprite clockSprite;
    private Label message;

    /**
     * Path ends saved by setMovePath; forceHide slides back to toX from wherever the banner
     * currently is.
     */
    private float fromX;
    private float toX;
    private Sound slideSound;
    private IResourceManager resManager;

    /**
     * Built by setMovePath and reused by every later show; it stays null until setMovePath has
     * run.
     */
    private SequenceEntityModifier modifier;
    private IdleProcessor idleProcessor;

    public void setIdleProcessor(IdleProcessor idleProcessor) {
        this.idleProcessor = idleProcessor;
    }

    /**
     * Builds the whole banner hidden: the icon and clock are children of the banner sprite, the
     * clock starts hidden, and the message stays empty until setInfo runs.
     */
    public LevelGoalBanner(IResourceManager resourceManager) {

        this.resManager = resourceManager;
        slideSound = (Sound) resManager.getResourceValue("SoundGoalSlider");
        banner = new TaskSprite(0f, 0f, (TextureRegion) resourceManager.getResourceValue("LevelGoalBanner"), 0);
        this.attachChild(banner);
        levelTypeIcon = new TaskSprite(59f, 38f, 47f, 45f, (TextureRegion) resourceManager.getResourceValue("ScoreLevelIcon"), 1);
        banner.attachChild(levelTypeIcon);
        clockSprite = new TaskSprite(54f,39f,18f,24f,(TextureRegion)resManager.getResourceValue("ClockIcon"),3);
        clockSprite.setVisible(false);
        banner.attachChild(clockSprite);
        message = new Label(230f, 61f, (Font) resourceManager.getResourceValue("PoetsenFont24"), "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 70);
        message.setColor(.41015625f, .1875f, .0f);
        message.setScale(.8333333f);
        banner.attachChild(message);
        this.setVisible(false);
    }

    public void setInfo(int goalType, String messageLine1, String messageLine2){
        // Goal types come in pairs: even is the plain goal, odd is the same goal with a time limit
        switch (goalType) {
            case 0:
            case 1:
                levelTypeIcon.setTextureRegion((TextureRegion) resManager.getResourceValue("ScoreLevelIcon"));
                break;
            case 2:
            case 3:
                levelTypeIcon.setTextureRegion((TextureRegion) resManager.getResourceValue("IceLevelIcon"));
                break;
            case 4:
            case 5:
                levelTypeIcon.setTextureRegion((TextureRegion) resManager.getResourceValue("DirtLevelIcon"));
                break;
        }
        // Only the odd types 1, 3 and 5 show the clock. A type outside 0 to 5 matches no case, so
        // it keeps whichever icon was set before and shows no clock.
        clockSprite.setVisible(goalType == 1
                || goalType == 3
                || goalType == 5);
        message.setText(messageLine1 + "\n" + messageLine2);
    }

    /**
     * Places the banner at (fromX, y) and builds the sequence without starting it. The sequence
     * eases out to middleX in 0.2 s, holds for 1.9 s, then eases in to toX in 0.2 s, 2.3 s in all.
     */
    public void setMovePath(float fromX, float middleX, float toX, float y){

        this.setPosition(fromX, y);
        this.fromX = fromX;
        this.toX = toX;

        modifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                // Slide sound for the entry; the exit slide's own listener plays it a second time.
                slideSound.play();
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Hides the banner once the whole sequence, exit slide included, is done.
                LevelGoalBanner.this.setVisible(false);
            }
        },new MoveXModifier(0.2f, fromX, middleX, EaseQuadOut.getInstance()),
                new DelayModifier(1.9f),

                new MoveXModifier(0.2f, middleX, toX, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        slideSound.play();
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        // Runs when the exit slide ends, so idleProcessor must already have been
                        // set through setIdleProcessor.
                        idleProcessor.process();
                    }
                }, EaseQuadIn.getInstance()));
    }

    public void show(){
        this.setVisible(true);
        // The sequence is reset here, so a second show without a new setMovePath replays it.
        modifier.reset();
        registerEntityModifier(modifier);
    }

    /**
     * Stops the running sequence and slides from the current X to toX in 0.2 s. Because the
     * sequence is unregistered, its own hide never fires, so this listener both calls
     * idleProcessor and hides the banner.
     */
    public void forceHide(){
        unregisterEntityModifier(modifier);
        registerEntityModifier(new MoveXModifier(0.2f, getX(), toX, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                slideSound.play();
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                idleProcessor.process();
                LevelGoalBanner.this.setVisible(false);
            }
        }, EaseQuadIn.getInstance()));
    }

}
