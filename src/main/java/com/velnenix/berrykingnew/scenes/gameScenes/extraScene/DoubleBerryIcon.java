/*
 * Shows a goal that needs two berry types: the first texture drawn by BerryIcon, and a second
 * berry offset down and to the right, with a plus sign at the lower left. It keeps BerryIcon's
 * count, pop and tick behaviour.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.extraScene;

import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class DoubleBerryIcon extends BerryIcon {

    private TaskTiledSprite secondBerry;
    private float secondBerryPadding = 10.0f;
    private TextureRegion plusTexture;
    private TaskSprite plus;

    public DoubleBerryIcon(float pX, float pY, TiledTextureRegion pTiledTextureRegion1, TiledTextureRegion pTiledTextureRegion2, int pFrame, int zIndex, TextureRegion plusTexture) {
        super(pX, pY, pTiledTextureRegion1, pFrame, zIndex);
        this.plusTexture = plusTexture;
        // secondBerryPadding already holds 10 here, because field initializers run once the super
        // call returns. The second berry sits at (10, 10) inside this icon, with z-index 1.
        secondBerry = new TaskTiledSprite(secondBerryPadding, secondBerryPadding, pTiledTextureRegion2, pFrame, 1);

        // This shrinks the icon by the padding after the super constructor has sized it; the label
        // and tick keep the positions computed from the original size.
        this.setSize(StagePosition.applyH(berryIconSize - secondBerryPadding), StagePosition.applyV(berryIconSize - secondBerryPadding));

        secondBerry.setScaleCenter(0.0F, 0.0F);
        secondBerry.setSize(StagePosition.applyH(berryIconSize - secondBerryPadding), StagePosition.applyV(berryIconSize - secondBerryPadding));

        attachChild(secondBerry);

        plus = new TaskSprite(0.0F,0.0F,plusTexture.deepCopy(),2);
        // The plus is placed at the left edge, centered vertically on the shrunk icon's bottom
        // edge.
        plus.setPosition(0, this.getHeight() - plus.getHeight()/2f);
        attachChild(plus);
        // Sorting applies the z-indices, so the second berry (1) and plus (2) draw below the tick
        // and label (10).
        sortChildren();
    }
}
