/*
 * Builds the popup that confirms leaving a level and states that replaying costs one energy drop.
 * The constructor places a title, leaves, an exit button and a message whose blank gap holds a
 * water-drop icon. Releasing the exit button hides the popup and switches the scene to the map.
 * Closing it any other way unpauses the game before the base Dialog close logic runs.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.Modifiers;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class LevelExitDialog extends Dialog {

    // ===========================================================
    // Fields
    // ===========================================================

    private GameScene gameScene;

    private TaskSprite exitLevelSprite;
    private TaskSprite leafsSprite;
    private TaskSprite exitBtnSprite;
    private Label messageLine1Text;
    private Label messageLine2Text;
    private TaskSprite energySprite;
    private Label energyValue;


    public LevelExitDialog(final GameScene gameScene, final IResourceManager pResourceManager) {
        super(pResourceManager);

        this.gameScene = gameScene;

        final Font poetsenFont24 = (Font) pResourceManager.getResourceValue("PoetsenFont24");

        exitLevelSprite = new TaskSprite(70, 86, (TextureRegion) pResourceManager.getResourceValue("PopupLabelExit"),
                1);
        backgroundSprite.attachChild(exitLevelSprite);

        leafsSprite = new TaskSprite(52, 337, (TextureRegion) pResourceManager.getResourceValue("PopupLeafsBig"),
                1);
        backgroundSprite.attachChild(leafsSprite);

        exitBtnSprite = new TaskSprite(85, 395, (TextureRegion) pResourceManager.getResourceValue("PopupBtnExit"),
                1) {
            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, final float touchAreaLocalX,
                                         final float touchAreaLocalY) {
                // Pressing plays the bounce on the button and the shatter on the leaves. It uses
                // the shared instances in Modifiers directly and resets each one before
                // registering it so it replays from the start.
                if (touchEvent.isActionDown()) {
                    Modifiers.bounceAnimation.reset();
                    registerEntityModifier(Modifiers.bounceAnimation);

                    Modifiers.shatterAnimation.reset();
                    leafsSprite.registerEntityModifier(Modifiers.shatterAnimation);
                } else if (touchEvent.isActionUp()) {
                    // tapSound is inherited from Dialog.
                    LevelExitDialog.this.tapSound.play();
                    LevelExitDialog.this.hide();
                    gameScene.setMapScene();
                }

                return true;
            }
        };
        backgroundSprite.attachChild(exitBtnSprite);

        // the gap in the text leaves room for the water drop icon
        final String txt = "If you exit the level now\nit will take 1     to play again";
        messageLine1Text = new Label(230, 254, poetsenFont24, txt, HorizontalAlign.CENTER, VerticalAlign.CENTER,
                txt.length());
        messageLine1Text.setColor(0.3046875f, 0.13671875f, 0.0f);
        backgroundSprite.attachChild(messageLine1Text);

        // Placed with a fixed 23x33 size so the icon sits inside the blank gap of the message,
        // which is centred at x 230.
        energySprite = new TaskSprite(209, 252, 23, 33,
                (TextureRegion) pResourceManager.getResourceValue("WaterDropIcon"), 1);
        backgroundSprite.attachChild(energySprite);
    }

    @Override
    protected void onClose() {
        // Unpauses the game before handing over to the base Dialog close behaviour.
        gameScene.setPause(false);
        super.onClose();
    }
}
