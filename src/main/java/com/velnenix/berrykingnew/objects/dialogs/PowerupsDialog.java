/*
 * Popup that lists the boosters passed to setBoosters, each row an icon with a name and a smaller
 * description. The rows sit inside a clipping entity on the background. They are stacked top to
 * bottom at a fixed step, and the inner Item class maps each numeric booster type to its text and
 * icon. Closing the dialog clears the scene's pause flag before the base close runs.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.input.TapDetector;
import com.velnenix.berrykingnew.model.Booster;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PowerupsDialog extends Dialog {
    private TaskSprite titleBarSprite;
    private TaskSprite gamePausedSprite;
    private GameScene gameScene;
    private final IResourceManager resourceManager;

    /**
     * Design-space sizes that StagePosition.applyV converts when items are placed: each row is 60
     * + 18 = 78 units below the one before.
     */
    private final int itemHeight = 60;
    private final float spaceHeight = 18f;
    private Item[] items;
    private final ClippingEntity clippingEntity;
    private final TapDetector tapDetector;

    public PowerupsDialog(GameScene gameScene, IResourceManager resourceManager) {
        super(resourceManager);
        this.gameScene = gameScene;
        this.resourceManager = resourceManager;
        tapDetector = new TapDetector(this);
        // Tap limits: 20 units of movement, scaled horizontally, and 300 milliseconds.
        tapDetector.setTriggerTapMaximumRange(StagePosition.applyH(20));
        tapDetector.setTriggerTapMaximumMilliseconds(300);
        this.tapSound = (Sound) resourceManager.getResourceValue("SoundTap");

        Font poetsenFont32 = (Font) resourceManager.getResourceValue("PoetsenFont32");

        // The list area is 400 by 400 design units at (48, 125), scaled to the screen. It also
        // receives the dialog's position at construction time. Items are attached to this entity,
        // not to the background.
        clippingEntity = new ClippingEntity(StagePosition.applyH(48f), StagePosition.applyV(125f), (int)StagePosition.applyH(400f), (int)StagePosition.applyV(400f), super.getX(), super.getY());
        backgroundSprite.attachChild(clippingEntity);

        titleBarSprite = new TaskSprite(91f, 56f, (TextureRegion) resourceManager.getResourceValue("PopupTitlePowerUp"), 2);
        backgroundSprite.attachChild(titleBarSprite);

        gamePausedSprite = new TaskSprite(90f, 570f, (TextureRegion) resourceManager.getResourceValue("PopupLabelGamePaused"));
        backgroundSprite.attachChild(gamePausedSprite);

    }

    @Override
    protected void onClose() {
        // Clears the pause flag first, then hands over to the base close.
        gameScene.setPause(false);
        super.onClose();
    }

    public void setBoosters(Booster[] boosters) {
        // Each call builds new items from the given array, in the same order as the boosters; an
        // empty array gives no items.
        items = new Item[boosters.length];
        for (int i = 0; i < boosters.length; i++) {
            items[i] = new Item(boosters[i].getType(), resourceManager);
            // Row i is placed at applyV(78 * i) inside the clipping area. For example, the third
            // booster, i = 2, goes to applyV(156).
            items[i].setPosition(0f, StagePosition.applyV(i * itemHeight + spaceHeight * i));
        }
        for (Item item : items) {
            clippingEntity.attachChild(item);
        }
    }

    /**
     * One list row, built once from a booster type code; it keeps no reference to the Booster
     * itself.
     */
    private class Item extends Entity {
        private TaskSprite boosterIcon;
        private Text boosterName;
        private Text boosterDescription;

        protected Item(int boosterType, IResourceManager resourceManager) {
            String boosterNameString, boosterDescriptionString;
            TextureRegion boosterIconTexture;
            Font poetsenFont24 = (Font) resourceManager.getResourceValue("PoetsenFont24");

            // Codes 1, 2, 3, 4, 5, 8 and 9 have their own entries. Any other value, such as 0, 6
            // or 7, falls through to the default Magic Jam text and icon.
            switch (boosterType){
                case 1:
                    boosterNameString = "Detonator";
                    boosterDescriptionString = "Activate all your jam jars\nat once!";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconDetonator");
                    break;
                case 2:
                    boosterNameString = "Blasting Jam";
                    boosterDescriptionString = "Changes a berry you tap into a\nblasting jam!";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconJewel");
                    break;
                case 4:
                    boosterNameString = "Power Bomb";
                    boosterDescriptionString = "Destroy everything in a large\narea!";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconBomb");
                    break;
                case 3:
                    boosterNameString = "Ice Breaker";
                    boosterDescriptionString = "Break a layer of ice instantly!";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconBrokenGlass");
                    break;
                case 8:
                    boosterNameString = "Instant miner";
                    boosterDescriptionString = "Instantly dig through a meter\nof mining rocks!";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconDirtBlaster");
                    break;
                case 9:
                    boosterNameString = "Butterfly Net";
                    boosterDescriptionString = "Removes a butterfly from\na berry";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconButterflyNet");
                    break;
                case 5:
                    boosterNameString = "Scrambler";
                    boosterDescriptionString = "Reshuffle all the berries to find\nnew matches!";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconShuffle");
                    break;
                default:
                    boosterNameString = "Magic Jam";
                    boosterDescriptionString = "Start the game with a Magic\nJam!";
                    boosterIconTexture = (TextureRegion)resourceManager.getResourceValue("BoosterIconDiamond");
            }
            // The icon's coordinates are passed as they are, while the texts below go through
            // applyH and applyV.
            boosterIcon = new TaskSprite(3f, 10f, boosterIconTexture);
            attachChild(boosterIcon);

            boosterName = new Text(StagePosition.applyH(74), StagePosition.applyV(5f), poetsenFont24, boosterNameString);
            // Same colour components as the buy label in the out-of-resource dialog.
            boosterName.setColor(0.3046875f, 0.13671875f, 0f);
            boosterName.setScaleCenter(0f, 0f);
            attachChild(boosterName);

            boosterDescription = new Text(StagePosition.applyH(75f), StagePosition.applyV(35f), poetsenFont24, boosterDescriptionString);
            boosterDescription.setColor(0.3046875f, 0.13671875f, 0f);
            boosterDescription.setScaleCenter(0f, 0f);
            // Scaling about the top-left corner keeps the description anchored at its position
            // below the name while it shrinks. The 24-size font then shows at about 18.5, since 24
            // × 0.7708333 = 18.5.
            boosterDescription.setScale(0.7708333f);
            attachChild(boosterDescription);
        }
    }
}
