/*
 * Shows the levels of one map location as a ring of ten Cloud children around its origin, with a
 * two-layer name caption above them. It starts hidden. show makes it visible, grows the caption
 * from zero and starts each cloud's modifiers, and reset hides it and rewinds those animations so
 * show can run again. setLevels fills and unlocks clouds up to the supplied count and locks the
 * rest, and handleTouch records the hit cloud's index for getSelectedLevel.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import android.graphics.PointF;

import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class LocationView extends Entity {

    private int numberOfLevels;
    private int selectedLevel;

    private TextureRegion cloud, cloud_locked, ice, ice_time, ground, ground_time, arrow, arrow_time;

    private TextureRegion[] stars;
    private Cloud[] clouds;
    private Entity locationName;
    private ScaleModifier scaleModifier;

    public LocationView(int numberOfLevels, IResourceManager resourceManager) {
        super();

        this.numberOfLevels = numberOfLevels;

        cloud = (TextureRegion) resourceManager.getResourceValue("InlocationCloud");
        cloud_locked = (TextureRegion) resourceManager.getResourceValue("InlocationLockedCloud");
        ice = (TextureRegion) resourceManager.getResourceValue("LevelTypeGlass");
        ice_time = (TextureRegion) resourceManager.getResourceValue("LevelTypeGlassTime");
        ground = (TextureRegion) resourceManager.getResourceValue("LevelTypeDirt");
        ground_time = (TextureRegion) resourceManager.getResourceValue("LevelTypeDirtTime");
        arrow = (TextureRegion) resourceManager.getResourceValue("LevelTypeScore");
        arrow_time = (TextureRegion) resourceManager.getResourceValue("LevelTypeScoreTime");
        stars = new TextureRegion[4];
        stars[0] = (TextureRegion) resourceManager.getResourceValue("LocationStars0");
        stars[1] = (TextureRegion) resourceManager.getResourceValue("LocationStars1");
        stars[2] = (TextureRegion) resourceManager.getResourceValue("LocationStars2");
        stars[3] = (TextureRegion) resourceManager.getResourceValue("LocationStars3");
        TextureRegion shiningCloud = (TextureRegion) resourceManager.getResourceValue("ShiningCloud");

        // The array is sized by numberOfLevels, but the assignments below fill indices 0 to 9 and
        // the attach loop visits every entry, so construction needs numberOfLevels to be exactly
        // 10.
        clouds = new Cloud[numberOfLevels];

        Font locationNameFont = (Font) resourceManager.getResourceValue("PoetsenFont24");
        Font locationNameFont2 = (Font) resourceManager.getResourceValue("PoetsenFont24");
        float centerX = 0;
        float centerY = 0;

        // The offsets run clockwise on screen. They start at the left cloud (-213, -12), pass the
        // top pair at y -209, reach the right cloud (115, -12) and return through the bottom pair
        // at y 209, so index order follows the ring.
        clouds[0] = new Cloud(new PointF(centerX - 213, centerY - 12), resourceManager);
        clouds[1] = new Cloud(new PointF(centerX - 194, centerY - 129), resourceManager);
        clouds[2] = new Cloud(new PointF(centerX - 111, centerY - 209), resourceManager);
        clouds[3] = new Cloud(new PointF(centerX + 3, centerY - 209), resourceManager);
        clouds[4] = new Cloud(new PointF(centerX + 86, centerY - 129), resourceManager);
        clouds[5] = new Cloud(new PointF(centerX + 115, centerY - 12), resourceManager);
        clouds[6] = new Cloud(new PointF(centerX + 86, centerY + 129), resourceManager);
        clouds[7] = new Cloud(new PointF(centerX + 3, centerY + 209), resourceManager);
        clouds[8] = new Cloud(new PointF(centerX - 111, centerY + 209), resourceManager);
        clouds[9] = new Cloud(new PointF(centerX - 194, centerY + 129), resourceManager);

        int maxNameLength = 20;
        AlignedText locationNameText = new AlignedText(0, 0, locationNameFont, "", HorizontalAlign.CENTER,
                maxNameLength);
        locationNameText.setColor(1f, 1f, 1f);
        // This copy is offset two scaled units right and down and tinted blue. Attaching it first
        // makes it child 0, so it is drawn under the white text as a shadow.
        AlignedText locationNameText2 = new AlignedText(StagePosition.applyH(2), StagePosition.applyV(2),
                locationNameFont, "", HorizontalAlign.CENTER, maxNameLength);
        locationNameText2.setColor(0.265625f, 0.546875f, 0.79296875f);

        locationName = new Entity(0, StagePosition.applyV(-256));
        locationName.attachChild(locationNameText2);
        locationName.attachChild(locationNameText);

        attachChild(locationName);

        for (Cloud cloud : clouds) {
            cloud.setScaleCenter(0, 0);
            attachChild(cloud);
        }

        setVisible(false);

        // A quarter-second growth from scale 0 to 1; show registers this one instance and reset
        // rewinds it.
        scaleModifier = new ScaleModifier(0.25f, 0f, 1f);
    }

    public void show() {
        setVisible(true);
        locationName.registerEntityModifier(scaleModifier);
        for (Cloud cloud : clouds) {
            cloud.applyModifiers();
        }
    }

    @Override
    public void reset() {
        setVisible(false);
        scaleModifier.reset();
        for (Cloud cloud : clouds) {
            cloud.reset();
        }
    }

    /**
     * The arrays are parallel. The first levelNumbers.length clouds get their entries and are
     * unlocked, and the rest are locked: with 7 levels, clouds 0 to 6 open and 7 to 9 lock. The
     * other arrays must be at least that long, and the count must not exceed numberOfLevels.
     */
    public void setLevels(int[] levelNumbers, int[] levelTypes, int[] levelStars,
            boolean[] levelAdvancedComplete, int shinyCloudIndex) {
        int i;
        for (i = 0; i < levelNumbers.length; i++) {
            clouds[i].setInfo(levelNumbers[i], levelTypes[i], levelStars[i], levelAdvancedComplete[i]);
            clouds[i].setLocked(false);
        }
        if (levelNumbers.length < numberOfLevels) {
            for (i = levelNumbers.length; i < numberOfLevels; i++) {
                clouds[i].setLocked(true);
            }
        }
    }

    /**
     * Clouds are asked in index order, and the first that accepts the touch wins. The stored value
     * is a ring index, not a level number, and a miss keeps the previous selection.
     */
    public boolean handleTouch(float x, float y) {
        for (int i = 0; i < clouds.length; i++) {
            if (clouds[i].handleTouch(x, y)) {
                selectedLevel = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 until a touch has hit a cloud.
     */
    public int getSelectedLevel() {
        return selectedLevel;
    }

    /**
     * Writes the same name into both caption layers so the shadow matches the white text.
     */
    public void setLocationName(String name) {
        ((AlignedText) locationName.getChild(0)).setText(name);
        ((AlignedText) locationName.getChild(1)).setText(name);
    }
}
