/*
 * Builds the bar showing extra-mode goals: one BerryIcon per single-berry goal, followed by one
 * DoubleBerryIcon per two-berry goal, laid out in a single evenly spaced row. Textures and the
 * font come from the resource manager by name. Callers look icons up through idLabelHashMap by
 * berry ID, or by the combined pair ID for double goals, to decrement them.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.extraScene;

import com.velnenix.berrykingnew.model.ExtraModeData;
import com.velnenix.berrykingnew.model.ExtraModeDoubleData;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ExtraBar extends TaskSprite {

    private IResourceManager resourceManager;
    private float berryIconSize;
    private TextureRegion tickTexture;

    private ArrayList<BerryIcon> berryIcons;
    private HashMap<Integer, BerryIcon> idLabelHashMap;

    private ExtraModeData[] extraModeData;
    private ExtraModeDoubleData[] extraModeDoubleData;

    public ArrayList<BerryIcon> getBerryIcons() {
        return berryIcons;
    }

    public HashMap<Integer, BerryIcon> getIdLabelHashMap() {
        return idLabelHashMap;
    }

    public ExtraBar(float pX, float pY, TextureRegion pTextureRegion, int zIndex, ExtraModeData[] extraModeData, ExtraModeDoubleData[] extraModeDoubleData, IResourceManager pResourceManager) {
        super(pX, pY, pTextureRegion, zIndex);
        resourceManager = pResourceManager;
        this.extraModeData = extraModeData;
        this.extraModeDoubleData = extraModeDoubleData;
        init();
    }

    private void init() {
        // When both arrays are null nothing is built, and berryIcons and idLabelHashMap stay null.
        if (extraModeData != null || extraModeDoubleData != null) createExtraBar();
    }

    private void createExtraBar() {
        tickTexture = (TextureRegion) resourceManager.getResourceValue("Tick");
        berryIconSize = 35.0f;

        int numberOfTasks = 0;
        if (extraModeData != null) numberOfTasks += extraModeData.length;
        if (extraModeDoubleData != null) numberOfTasks += extraModeDoubleData.length;

        // This leaves equal gaps before, between and after the icons. For a 300-wide texture with
        // 3 icons: (300 - 105) / 4 = 48.75, so paddingX is 83.75 and the icons start at 48.75,
        // 132.5 and 216.25. If both arrays are empty, startX is the full width and no icons are
        // made.
        float startX = (this.getTextureRegion().getWidth() - (numberOfTasks * berryIconSize)) / (numberOfTasks + 1);
        float paddingX = berryIconSize + startX;
        // This has to happen before any BerryIcon is constructed, because the constructors read
        // these static values.
        BerryIcon.init(berryIconSize, tickTexture, (Font) resourceManager.getResourceValue("Grobold32"));
        idLabelHashMap = new HashMap<Integer, BerryIcon>();
        berryIcons = new ArrayList<BerryIcon>();

        if (extraModeData != null) {
            for (int i = 0; i < extraModeData.length; i++) {
                createBerryIcon(startX, paddingX, i);
            }
        }

        if (extraModeDoubleData != null) {
            for (int i = 0; i < extraModeDoubleData.length; i++) {
                createDoubleBerryIcon(startX, paddingX, i);
            }
        }
    }

    private void createBerryIcon(float startX, float paddingX, int i) {
        int ID = extraModeData[i].getID();
        // The texture is looked up as "Jewel" plus the ID. A repeated ID adds a second icon but
        // replaces the earlier map entry.
        BerryIcon berryIcon = new BerryIcon(i * paddingX + startX, 15, (TiledTextureRegion) resourceManager.getResourceValue("Jewel" + ID), 0, 10);
        berryIcon.setCurrentAmount(extraModeData[i].getAmount());
        attachChild(berryIcon);
        berryIcons.add(berryIcon);
        idLabelHashMap.put(ID, berryIcons.get(berryIcons.size() - 1));
    }

    private void createDoubleBerryIcon(float startX, float paddingX, int i){
        int index = i;
        // Double icons continue the row after the single ones, so their slot index is offset by
        // the single count.
        if (extraModeData != null) index += extraModeData.length;

        int ID;
        int ID1 = extraModeDoubleData[i].getID1();
        int ID2 = extraModeDoubleData[i].getID2();
        // The smaller ID goes first, so the key does not depend on pair order: IDs 7 and 3 give 3
        // * 100 + 7 = 307.
        if(ID1 < ID2){
            ID = ID1*100 + ID2;
        }
        else{
            ID = ID2*100 + ID1;
        }
        TiledTextureRegion berryTexture1 = (TiledTextureRegion) resourceManager.getResourceValue("Jewel" + ID1);
        TiledTextureRegion berryTexture2 = (TiledTextureRegion) resourceManager.getResourceValue("Jewel" + ID2);
        TextureRegion plusTexture = (TextureRegion) resourceManager.getResourceValue("Plus");
        DoubleBerryIcon berryIcon = new DoubleBerryIcon(index * paddingX + startX, 15, berryTexture1, berryTexture2, 0, 10, plusTexture);
        berryIcon.setCurrentAmount(extraModeDoubleData[i].getAmount());
        attachChild(berryIcon);
        berryIcons.add(berryIcon);
        idLabelHashMap.put(ID, berryIcons.get(berryIcons.size() - 1));
    }
}
