/*
 * A map location that shows either a sign with its star count or, once progress equals
 * numberOfLevels, an all-stars badge. The constructor builds only one of the two. The sign methods
 * branch on the same test, so each one touches only the sprite that exists. The constructor also
 * fixes the scene center that getSceneCenterCoordinates returns.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class AvailableLocation extends Location {
    private final String name;
    private TaskSprite signSprite;
    private Label starsCountText;
    private TaskSprite starSprite;
    private TaskSprite allStarsSprite;
    private float[] sceneCenterCoordinates;
    private int locationType;

    /**
     * progress compared with numberOfLevels picks the sign or the badge: 12 of 15 shows a "12/15"
     * sign, and 15 of 15 shows the badge.
     */
    private int progress;
    private int numberOfLevels;
    private Font font;

    public AvailableLocation(MapScene.LocationInfo locationInfo, int progress, int numberOfLevels, IResourceManager resourceManager) {
        super(locationInfo.position, null, locationInfo.locationImage,
                locationInfo.texturePadding);

        name = locationInfo.name;
        this.locationType = locationInfo.locationType;

        this.progress = progress;
        this.numberOfLevels = numberOfLevels;
        font = (Font) resourceManager.getResourceValue("PoetsenFont24");
        if(progress != numberOfLevels){
            // x is the image's center within the scaled location sprite, and subtracting half the
            // sign's width below centers the sign there. Before scaling, the sign hangs 85 units
            // below the center and the badge 15.
            float x = locationInfo.locationImage.getCenterX() * (locationSpriteScale);
            float y = (locationInfo.locationImage.getCenterY() + 85) * (locationSpriteScale);
            signSprite = new TaskSprite(x, y, (TextureRegion)resourceManager.getResourceValue("LocationStarsBar"), 1);
            signSprite.setPosition(signSprite.getX() - signSprite.getWidth()/2, signSprite.getY());
            // Scaling about the sign's middle lets the 0.8 here and the 0.6 of setSignSmaller
            // shrink it in place.
            signSprite.setScaleCenter(signSprite.getWidth()/2, signSprite.getHeight()/2);
            signSprite.setScale(0.8f);
            signSprite.setCullingEnabled(true);

            starsCountText = new Label(84, 28f, font, progress + "/" + numberOfLevels, HorizontalAlign.CENTER, VerticalAlign.CENTER, 5);
            starsCountText.setColor(0.3046875f, 0.13671875f, 0);
            starsCountText.setScale(.91666666f);
            signSprite.attachChild(starsCountText);

            attachChild(signSprite);
        } else {
            float x = locationInfo.locationImage.getCenterX() * (locationSpriteScale);
            float y = (locationInfo.locationImage.getCenterY() + 15f) * (locationSpriteScale);
            allStarsSprite = new TaskSprite(x, y, (TextureRegion)resourceManager.getResourceValue("LocationAllStars"), 2);
            allStarsSprite.setPosition(allStarsSprite.getX() - allStarsSprite.getWidth()/2,
                    allStarsSprite.getY());
            allStarsSprite.setScaleCenter(allStarsSprite.getWidth()/2,
                    allStarsSprite.getHeight()/2);
            allStarsSprite.setScale(0.8f);
            allStarsSprite.setCullingEnabled(true);
            attachChild(allStarsSprite);
        }

        // Computed once from this entity's position at construction, with the scaling of applyH
        // and applyV applied only to the image offset. Later moves do not update it, and each call
        // returns this same array, so callers must copy it before changing it.
        sceneCenterCoordinates = new float[]{
                this.getX() + StagePosition.applyH(locationInfo.locationImage.getCenterX() * (locationSpriteScale)),
                this.getY() + StagePosition.applyV(locationInfo.locationImage.getCenterY() * (locationSpriteScale))};
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        return sceneCenterCoordinates;
    }

    public String getName() {
        return name;
    }

    /**
     * Shows or hides the sign together with its count, or the badge alone, depending on which one
     * the constructor built.
     */
    public void setSignVisible(boolean visible){
        if(progress != numberOfLevels) {
            signSprite.setVisible(visible);
            if (starSprite != null) {
                starSprite.setVisible(visible);
            }
            starsCountText.setVisible(visible);
        } else {
            allStarsSprite.setVisible(visible);
        }
    }

    /**
     * Scales about the middle set in the constructor; setSignNormal restores the constructor's
     * 0.8.
     */
    public void setSignSmaller(){
        if(progress != numberOfLevels) {
            signSprite.setScale(0.6f);
        } else {
            allStarsSprite.setScale(0.6f);
        }
    }

    public void setSignNormal(){
        if(progress != numberOfLevels) {
            signSprite.setScale(0.8f);
        } else {
            allStarsSprite.setScale(0.8f);
        }
    }

    public int getLocationType() {
        return locationType;
    }
}
