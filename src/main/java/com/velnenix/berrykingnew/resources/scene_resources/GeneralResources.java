/*
 * Declares the assets shared across screens: seven fonts built from four font files, one texture
 * atlas with the regions cut from it, two sounds and one standalone texture. Every call pairs a
 * string key with an asset through helpers inherited from AndengineResourceBuilder, whose
 * constructor receives the resource manager. Atlas regions name their source atlas by key, so they
 * depend on the "GeneralAtlas" declaration made just before them. Booster icons, popup pieces,
 * level-type icons, loading-screen art and a digit strip all come from that one atlas.
 */
package com.velnenix.berrykingnew.resources.scene_resources;

import com.velnenix.berrykingnew.resources.AndengineResourceBuilder;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.StagePosition;

/**
 * Supplies only the declaration list; the constructor passes the manager straight to the base
 * builder and keeps no state of its own.
 */
public class GeneralResources extends AndengineResourceBuilder {
    public GeneralResources(IResourceManager<String> resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        // Font sizes go through StagePosition.applyH rather than being used as raw values, so the
        // final size depends on that conversion. Each font file is declared once per size, at 24
        // and 32, under its own key.
        font("RodeoFont24", "RodeoExtraBoldNormal.ttf", StagePosition.applyH(24.0F));
        font("RodeoFont32", "RodeoExtraBoldNormal.ttf", StagePosition.applyH(32.0F));

        font("PoetsenFont24", "PoetsenOne.ttf", StagePosition.applyH(24.0F));
        font("PoetsenFont32", "PoetsenOne.ttf", StagePosition.applyH(32.0F));
        font("Megalopolis32", "MegalopolisExtra.otf", StagePosition.applyH(32.0F));
        // The same GROBOLD.ttf file is declared twice because font() fixes one size per entry, so
        // a second size needs a second key.
        font("Grobold32", "GROBOLD.ttf",  StagePosition.applyH(32.0F));
        font("Grobold24", "GROBOLD.ttf",  StagePosition.applyH(24.0F));

        // Every getFromAtlas call below passes "GeneralAtlas" as its first argument, so renaming
        // this key means renaming it in each of those calls too.
        textureAtlas("GeneralAtlas", "general/general.atlas");

        // tiledTextureRegion cuts the image into a grid: 4 by 1 gives four tiles under one key,
        // whereas textureRegion returns the whole image as a single region.
        resource("ThreeStars", tiledTextureRegion().getFromAtlas("GeneralAtlas", "stars.png", 4, 1));
        resource("BoosterIconShuffle", textureRegion().getFromAtlas("GeneralAtlas", "boosters/arrows.png"));
        resource("BoosterIconBomb", textureRegion().getFromAtlas("GeneralAtlas", "boosters/bomb.png"));
        resource("BoosterIconDiamond", textureRegion().getFromAtlas("GeneralAtlas", "boosters/crystal.png"));
        resource("BoosterIconDetonator", textureRegion().getFromAtlas("GeneralAtlas", "boosters/detonator.png"));
        resource("BoosterIconJewel", textureRegion().getFromAtlas("GeneralAtlas", "boosters/gem.png"));
        resource("BoosterIconBrokenGlass", textureRegion().getFromAtlas("GeneralAtlas", "boosters/ice_broken.png"));
        resource("BoosterIconDirtBlaster", textureRegion().getFromAtlas("GeneralAtlas", "boosters/ground.png"));
        resource("BoosterIconButterflyNet", textureRegion().getFromAtlas("GeneralAtlas", "boosters/net.png"));

        // Popup art lives under "popup/" inside the atlas; these names are looked up inside the
        // atlas, not as asset paths on disk.
        resource("PopupBackground", textureRegion().getFromAtlas("GeneralAtlas", "popup/back.png"));
        resource("PopupCloseBtn", textureRegion().getFromAtlas("GeneralAtlas", "popup/close.png"));
        resource("PopupSettingsTitle", textureRegion().getFromAtlas("GeneralAtlas", "popup/settings_title.png"));
        resource("PopupSettingsConnection", textureRegion().getFromAtlas("GeneralAtlas", "popup/connection.png"));
        resource("PopupSettingsMusic", textureRegion().getFromAtlas("GeneralAtlas", "popup/music.png"));
        resource("PopupSettingsSounds", textureRegion().getFromAtlas("GeneralAtlas", "popup/sounds.png"));
        resource("PopupSettingsHints", textureRegion().getFromAtlas("GeneralAtlas", "popup/hints.png"));
        resource("PopupSettingsPush", textureRegion().getFromAtlas("GeneralAtlas", "popup/push_notifications.png"));
        resource("PopupSettingsSeparator", textureRegion().getFromAtlas("GeneralAtlas", "popup/line.png"));
        resource("PopupSettingsSlider", textureRegion().getFromAtlas("GeneralAtlas", "popup/slider.png"));
        resource("PopupSettingsSwitch", textureRegion().getFromAtlas("GeneralAtlas", "popup/on_off.png"));
        resource("PopupFacebookConnect", textureRegion().getFromAtlas("GeneralAtlas", "popup/facebook_connect.png"));
        resource("PopupFacebookShare", textureRegion().getFromAtlas("GeneralAtlas", "popup/facebook_share.png"));

        resource("AcornIcon", textureRegion().getFromAtlas("GeneralAtlas", "acorn.png"));
        resource("AcornIconBig", textureRegion().getFromAtlas("GeneralAtlas", "acorn_big.png"));
        resource("AcornIconXBig", textureRegion().getFromAtlas("GeneralAtlas", "acorn_xbig.png"));
        resource("WaterDropIcon", textureRegion().getFromAtlas("GeneralAtlas", "water.png"));
        resource("ScoreLevelIcon", textureRegion().getFromAtlas("GeneralAtlas", "points.png"));
        resource("IceLevelIcon", textureRegion().getFromAtlas("GeneralAtlas", "ice.png"));
        resource("DirtLevelIcon", textureRegion().getFromAtlas("GeneralAtlas", "dirt.png"));
        resource("ClockIcon", textureRegion().getFromAtlas("GeneralAtlas", "clock.png"));
        resource("BoosterPriceBar", textureRegion().getFromAtlas("GeneralAtlas", "gold_tab.png"));
        resource("BoosterLocked", textureRegion().getFromAtlas("GeneralAtlas", "booster_locked.png"));
        resource("PopupBtnBuyAcorns2", textureRegion().getFromAtlas("GeneralAtlas", "popup/buy_acorns.png"));
        resource("PopupTitleNotEnoughAcorns", textureRegion().getFromAtlas("GeneralAtlas", "popup/not_enough_acorns.png"));
        resource("PopupAcornTab", textureRegion().getFromAtlas("GeneralAtlas", "popup/acorn_tab.png"));
        resource("PopupLeafsBig", textureRegion().getFromAtlas("GeneralAtlas", "popup/leaf.png"));
        resource("PopupLeafsMedium", textureRegion().getFromAtlas("GeneralAtlas", "popup/leaf_2.png"));
        resource("PopupLeafsSmall", textureRegion().getFromAtlas("GeneralAtlas", "popup/leaf_3.png"));
        resource("PopupLabelLevel", textureRegion().getFromAtlas("GeneralAtlas", "popup/level.png"));

        resource("LoadingLabel", textureRegion().getFromAtlas("GeneralAtlas", "loading.png"));
        resource("LoadingCharacter", textureRegion().getFromAtlas("GeneralAtlas", "loading_char.png"));
        // A 2 by 5 grid gives ten tiles under the single key "CustomDigits".
        resource("CustomDigits", tiledTextureRegion().getFromAtlas("GeneralAtlas", "digits.png", 2, 5));

        // Sound paths are asset paths under "sounds/", not atlas entries.
        sound("SoundCash", "sounds/cash.mp3");
        sound("SoundTap", "sounds/tap.mp3");

        // Loaded as a standalone texture from its own file with a full "general/" path, outside
        // the shared atlas.
        texture("FacebookConnectLarge", "general/facebook_connect_large.png");
    }
}
