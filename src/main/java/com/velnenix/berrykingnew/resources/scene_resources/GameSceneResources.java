/*
 * Declares, in one declareResources override, the images and sounds for this scene by pairing
 * string keys with asset paths. Images come in two kinds: standalone files under game_scene,
 * declared with texture or tiledTexture, and entries inside the single atlas declared as
 * GameSceneAtlas. Atlas entries are handed over as unbuilt textureRegion or tiledTextureRegion
 * builders. Their build, whenever it runs, fetches the atlas from the resource manager by id and
 * asks its ITextureLoader for the named entry, and tiled ones also carry rows and columns. Sounds
 * take an mp3 path and sometimes a third float argument, and all keys are plain strings that no
 * compiler checks.
 */
package com.velnenix.berrykingnew.resources.scene_resources;

import com.velnenix.berrykingnew.resources.AndengineResourceBuilder;
import com.velnenix.berrykingnew.resources.IResourceManager;

public class GameSceneResources extends AndengineResourceBuilder {
    /**
     * Only forwards the manager to the AndengineResourceBuilder constructor; nothing is declared
     * until declareResources runs.
     */
    public GameSceneResources(IResourceManager<String> resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        // These two are whole standalone jpg images declared with texture, not entries of the
        // atlas declared just below.
        texture("BoardBack", "game_scene/wood.jpg");
        texture("Header", "game_scene/head.jpg");

        // Declared once, ahead of every builder that names it; each builder's build fetches the
        // resource manager's value for the exact id "GameSceneAtlas" and casts it to
        // ITextureLoader, so renaming this id means changing every getFromAtlas call too.
        textureAtlas("GameSceneAtlas", "game_scene/game_scene.atlas");
        // textureRegion builders yield a plain TextureRegion, and the second string is the entry
        // name passed to the loader's getTexture, so it must match a name the loader knows inside
        // this atlas.
        resource("BoardLineBlinked", textureRegion().getFromAtlas("GameSceneAtlas", "line_blinked.png"));
        // Tiled builders take rows then columns, so four by four gives sixteen tiles; the builder
        // hands the loader the column count first.
        resource("BombAnimation", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/bomb_explosion.png", 4, 4));

        // Jewel keys skip 8, 15 and 22 in these atlas runs; those three are declared near the end
        // from their own files, so Jewel2 through Jewel33 all exist without all sharing this
        // atlas. A one-by-one grid still yields a TiledTextureRegion, so these jewels have the
        // same type as multi-tile ones such as Jewel29.
        resource("Jewel2", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel2.png", 1, 1));
        resource("Jewel3", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel3.png", 1, 1));
        resource("Jewel4", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel4.png", 1, 1));
        resource("Jewel5", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel5.png", 1, 1));
        resource("Jewel6", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel6.png", 1, 1));
        resource("Jewel7", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel7.png", 1, 1));

        resource("Jewel9", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel9.png", 1, 1));
        resource("Jewel10", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel10.png", 1, 1));
        resource("Jewel11", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel11.png", 1, 1));
        resource("Jewel12", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel12.png", 1, 1));
        resource("Jewel13", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel13.png", 1, 1));
        resource("Jewel14", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel14.png", 1, 1));

        resource("Jewel16", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel16.png", 1, 1));
        resource("Jewel17", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel17.png", 1, 1));
        resource("Jewel18", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel18.png", 1, 1));
        resource("Jewel19", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel19.png", 1, 1));
        resource("Jewel20", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel20.png", 1, 1));
        resource("Jewel21", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel21.png", 1, 1));

        resource("Jewel23", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel23.png", 1, 1));
        resource("Jewel24", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel24.png", 1, 1));
        resource("Jewel25", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel25.png", 1, 1));
        resource("Jewel26", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel26.png", 1, 1));
        resource("Jewel27", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel27.png", 1, 1));
        resource("Jewel28", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel28.png", 1, 1));

        // Jewel29 is two rows by three columns, six tiles, and getTiledTexture receives 3 then 2;
        // Jewel31 and Object1 below are each one row of two tiles.
        resource("Jewel29", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel29.png", 2, 3));
        resource("Jewel30", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel30.png", 1, 1));
        resource("Jewel31", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel31.png", 1, 2));
        resource("Jewel32", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel32.png", 1, 1));
        resource("Jewel33", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/jewel33.png", 1, 1));
        resource("Object1", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "jewels/object1.png", 1,  2));
        // Wall, like AnimationLine and AnimationStar below, goes through textureRegion, so it
        // builds a plain TextureRegion rather than the tiled type its jewel neighbours get.
        resource("Wall", textureRegion().getFromAtlas("GameSceneAtlas", "jewels/wall.png"));
        // One row of four tiles.
        resource("AnimationSmoke", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/smoke.png", 1, 4));
        resource("AnimationLine", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line.png"));
        resource("AnimationStar", textureRegion().getFromAtlas("GameSceneAtlas", "animation/star.png"));

        // Grid sizes multiply to tile counts: ice 2 by 5 gives ten, double ice 3 by 5 and box 5 by
        // 3 give fifteen each, and ground 5 by 2 gives ten.
        resource("AnimationIce0", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/ice.png", 2, 5));
        resource("AnimationIce1", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/double_ice.png", 3, 5));
        resource("AnimationBox0", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/box.png", 5, 3));
        resource("AnimationGround", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/ground.png", 5, 2));

        // Keys mirror the file names, 1_1, 1_2, 2_1 and 3_1 to 3_4, giving seven plain regions.
        resource("Animation_1_1", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line_animation/1_1.png"));
        resource("Animation_1_2", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line_animation/1_2.png"));
        resource("Animation_2_1", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line_animation/2_1.png"));
        resource("Animation_3_1", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line_animation/3_1.png"));
        resource("Animation_3_2", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line_animation/3_2.png"));
        resource("Animation_3_3", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line_animation/3_3.png"));
        resource("Animation_3_4", textureRegion().getFromAtlas("GameSceneAtlas", "animation/line_animation/3_4.png"));
        // Both explosions are tiled: four by four gives sixteen tiles and three by five gives
        // fifteen.
        resource("CrystalCrystal", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/crystal_crystal_explosion.png", 4, 4));
        resource("AnimationExplosion", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/berry_explosion_atlas.png", 3, 5));

        // Sounds pair a key with an mp3 path, and some keys differ from their file names, such as
        // SoundSpecialGemExplosion from 1.mp3, so sounds are found by key, not by file.
        sound("SoundGoalSlider", "sounds/goal_slider.mp3");
        sound("SoundLevelComplete", "sounds/JM_Win.mp3");
        sound("SoundLevelFailed", "sounds/JM_Lose.mp3");
        sound("SoundGemsReshuffle", "sounds/powerup_scrambler.mp3");
        sound("SoundHotAirBalloon", "sounds/hot_air_balloon.mp3");
        sound("SoundReadyGo", "sounds/vo_ready_go.mp3");
        sound("SoundLowOnMoves", "sounds/low_on_moves.mp3");
        sound("SoundLaughBoy", "sounds/laugh_boy.mp3");
        sound("SoundDogBark", "sounds/bean_dog_bark1.mp3");
        sound("SoundDogLicking", "sounds/bean_dog_licking_01.mp3");
        sound("SoundDogWhimper", "sounds/bean_dog_whimper.mp3");
        sound("SoundHintBeep", "sounds/hint_beep.mp3");
        sound("SoundTileTap", "sounds/tile_tap.mp3");
        // Runs i from 1 to 6, declaring SoundGemMatch1 to SoundGemMatch6 from gem_match1.mp3 to
        // gem_match6.mp3, each with the same third argument of 0.9.
        for (int i = 1; i <= 6; i++) {
            sound("SoundGemMatch" + i, "sounds/gem_match" + i + ".mp3", 0.9f);
        }
        sound("SoundNoMatch", "sounds/no_match.mp3");
        sound("SoundSpecialGemCreation", "sounds/special_gem_creation.mp3");
        sound("SoundSpecialGemExplosion", "sounds/1.mp3");
        sound("SoundFiveGemExplosion", "sounds/2.mp3");
        sound("SoundSpecialGemClearOneRow", "sounds/special_gem_clear_one_row.mp3");
        sound("SoundSpecialGemClearOneColor", "sounds/special_gem_clear_one_color.mp3");
        sound("SoundBreakingBox", "sounds/blocked_square2.mp3");
        sound("SoundBreakingRock", "sounds/breaking_rock.mp3");
        sound("SoundBreakingGlass", "sounds/clear_tile.mp3");
        sound("SoundEndLevelSpecialGem", "sounds/end_level_special_gem.mp3");
        sound("SoundTileLand", "sounds/tile_land.mp3");
        sound("SoundSquirrel", "sounds/squirrel.mp3");
        sound("SoundRaccoon", "sounds/raccoon.mp3");
        sound("SoundHawk", "sounds/hawk_screeching.mp3");
        // Eleven keys, SoundCountdown0 to SoundCountdown10, all load countdown.mp3 and differ only
        // in the third argument, which rises by 0.085 per step: 0.15 at i = 0, 0.49 at i = 4 and
        // 1.0 at i = 10.
        for (int i = 0; i <= 10; i++) {
            sound("SoundCountdown" + i, "sounds/countdown.mp3", 0.150f + i * 0.085f);
        }
        sound("SoundTimerTick1", "sounds/timer_tick_1.mp3");
        sound("SoundTimerTick2", "sounds/timer_tick_2.mp3");

        resource("TileHighlight", textureRegion().getFromAtlas("GameSceneAtlas", "board/tile_highlight.png"));

        // i runs from 0 to 6, but both key and path use i + 1, giving TileGrass1 to TileGrass7
        // from board/grass_1.png to board/grass_7.png; changing the loop bound changes how many
        // keys exist.
        for (int i = 0; i < 7; i++) {
            resource("TileGrass" + (i + 1), textureRegion().getFromAtlas("GameSceneAtlas", "board/grass_" + (i + 1) + ".png"));
        }

        // Yields TileGrassBorder1 to TileGrassBorder4 from board/1_1.png to board/4_1.png.
        for (int i = 0; i < 4; i++) {
            resource("TileGrassBorder" + (i + 1), textureRegion().getFromAtlas("GameSceneAtlas", "board/" + (i + 1) + "_1.png"));
        }

        // Yields TileBrandNew1 to TileBrandNew4 from board/1.png to board/4.png; these entry names
        // differ from the border set only by lacking the _1 suffix.
        for (int i = 0; i < 4; i++) {
            resource("TileBrandNew" + (i + 1), textureRegion().getFromAtlas("GameSceneAtlas", "board/" + (i + 1) + ".png"));
        }

        resource("MovesBar", textureRegion().getFromAtlas("GameSceneAtlas", "moves_panel.png"));
        resource("TimeBar", textureRegion().getFromAtlas("GameSceneAtlas", "time_panel.png"));

        // Score, glass and dirt bars each come as a separate plain entry and a Full entry, while
        // GoalBar has no Full partner.
        resource("ScoreBar", textureRegion().getFromAtlas("GameSceneAtlas", "score.png"));
        resource("ScoreBarFull", textureRegion().getFromAtlas("GameSceneAtlas", "score_full.png"));
        resource("GoalBar", textureRegion().getFromAtlas("GameSceneAtlas", "score_goal.png"));
        resource("GlassBar", textureRegion().getFromAtlas("GameSceneAtlas", "ice.png"));
        resource("GlassBarFull", textureRegion().getFromAtlas("GameSceneAtlas", "ice_full.png"));
        resource("DirtBar", textureRegion().getFromAtlas("GameSceneAtlas", "dirt.png"));
        resource("DirtBarFull", textureRegion().getFromAtlas("GameSceneAtlas", "dirt_full.png"));

        resource("BtnPause", textureRegion().getFromAtlas("GameSceneAtlas", "pause.png"));
        resource("LevelGoalBanner", textureRegion().getFromAtlas("GameSceneAtlas", "level_goal_bar.png"));

        //boosters
        resource("BoosterOverlay", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/overlay.png"));
        // Like BoosterOverlay above, each booster image is a plain region from the boosters folder
        // of the atlas.
        resource("BoosterPanel", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/panel.png"));
        resource("BoosterPanelBackground", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/back.png"));
        resource("BoosterPanelBtnInfo", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/info.png"));
        resource("BoosterBackground", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/hole.png"));
        resource("BoosterUseBar", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/use_tab_2.png"));
        resource("BoosterIconBackground", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/gold_circle.png"));
        resource("BoosterPanelGoldBar", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/leaf.png"));
        resource("BoosterPanelGold", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/accorn.png"));
        resource("BoosterConfirmPanel", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/confirm_panel.png"));
        resource("BoosterPointer", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/Arrow.png"));
        resource("BoosterDirectionArrows", textureRegion().getFromAtlas("GameSceneAtlas", "boosters/boost_arrows.png"));

        resource("BoardLine", textureRegion().getFromAtlas("GameSceneAtlas", "underboard_rope.png"));
        resource("PopupLabelPause", textureRegion().getFromAtlas("GameSceneAtlas", "popup/pause.png"));
        resource("PopupLabelExit", textureRegion().getFromAtlas("GameSceneAtlas", "popup/exit_level.png"));
        resource("PopupBtnResume", textureRegion().getFromAtlas("GameSceneAtlas", "popup/resume.png"));
        resource("PopupBtnMenu", textureRegion().getFromAtlas("GameSceneAtlas", "popup/menu.png"));
        resource("PopupBtnSettings", textureRegion().getFromAtlas("GameSceneAtlas", "popup/settings.png"));
        resource("PopupBtnRestart", textureRegion().getFromAtlas("GameSceneAtlas", "popup/restart.png"));
        resource("PopupBtnTryAgain", textureRegion().getFromAtlas("GameSceneAtlas", "popup/try_again.png"));
        resource("PopupBtnNext", textureRegion().getFromAtlas("GameSceneAtlas", "popup/next.png"));
        resource("PopupBtnExit", textureRegion().getFromAtlas("GameSceneAtlas", "popup/exit.png"));
        resource("PopupLabelComplete", textureRegion().getFromAtlas("GameSceneAtlas", "popup/complete.png"));
        resource("PopupLabelFailed", textureRegion().getFromAtlas("GameSceneAtlas", "popup/failed.png"));
        resource("PopupLabelScore", textureRegion().getFromAtlas("GameSceneAtlas", "popup/score.png"));
        resource("PopupLabelRewards", textureRegion().getFromAtlas("GameSceneAtlas", "popup/rewards.png"));
        resource("PopupBestScore", textureRegion().getFromAtlas("GameSceneAtlas", "popup/best_score.png"));
        resource("PopupLabel5MovesLeft", textureRegion().getFromAtlas("GameSceneAtlas", "popup/low_on_moves.png"));
        resource("PopupLabelNoMatches", textureRegion().getFromAtlas("GameSceneAtlas", "popup/no_matches.png"));
        resource("PopupLabelGrandFinale", textureRegion().getFromAtlas("GameSceneAtlas", "popup/berry_jam.png"));
        resource("PopupLabelGO", textureRegion().getFromAtlas("GameSceneAtlas", "popup/lets_go.png"));
        resource("PopupLabelLevelComplete", textureRegion().getFromAtlas("GameSceneAtlas", "popup/level_complete.png"));
        resource("PopupLabelGoalAchieved", textureRegion().getFromAtlas("GameSceneAtlas", "popup/goal_achieved.png"));
        resource("PopupTitleOutOfMoves", textureRegion().getFromAtlas("GameSceneAtlas", "popup/out_of_moves.png"));
        resource("PopupTitleOutOfTime", textureRegion().getFromAtlas("GameSceneAtlas", "popup/out_of_time.png"));
        resource("PopupTitlePowerUp", textureRegion().getFromAtlas("GameSceneAtlas", "popup/power_up.png"));
        resource("PopupLabelGamePaused", textureRegion().getFromAtlas("GameSceneAtlas", "popup/game_paused.png"));
        resource("PopupCircleEntity", textureRegion().getFromAtlas("GameSceneAtlas", "popup/Circle.png"));
        // PopupCountdown is the only tiled popup entry: two rows by four columns gives eight
        // tiles, handed to the loader as 4 then 2.
        resource("PopupCountdown", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "popup/countdown.png", 2, 4));
        resource("PopupBtnBuyExtra", textureRegion().getFromAtlas("GameSceneAtlas", "popup/long_btn.png"));
        resource("PopupBtnCloseX", textureRegion().getFromAtlas("GameSceneAtlas", "popup/X.png"));
        resource("PopupBackOutOfResource", textureRegion().getFromAtlas("GameSceneAtlas", "popup/back.png"));
        resource("TutorialArrows", textureRegion().getFromAtlas("GameSceneAtlas", "arrows.png"));
        resource("TutorialArrowDown", textureRegion().getFromAtlas("GameSceneAtlas", "arrow.png"));
        resource("ExtraOfferBar", textureRegion().getFromAtlas("GameSceneAtlas", "extra_offer_bar.png"));
        resource("TutorialOverlay", textureRegion().getFromAtlas("GameSceneAtlas", "tutorial_overlay_racoon.png"));
        resource("TutorialOkBtn", textureRegion().getFromAtlas("GameSceneAtlas", "tip_ok.png"));

        resource("BoardDirtGoalLine", textureRegion().getFromAtlas("GameSceneAtlas", "goal.png"));
        resource("SquirrelWin", textureRegion().getFromAtlas("GameSceneAtlas", "squirrel_win.png"));
        resource("RaccoonWin", textureRegion().getFromAtlas("GameSceneAtlas", "racoon_win.png"));
        resource("BearLose", textureRegion().getFromAtlas("GameSceneAtlas", "bear_lose.png"));

        resource("Drop", textureRegion().getFromAtlas("GameSceneAtlas", "animation/drop.png"));
        // Sixteen tiles from a four-by-four grid, a separate atlas entry from CrystalCrystal's
        // crystal_crystal_explosion.png.
        resource("CrystalExplosion", tiledTextureRegion().getFromAtlas("GameSceneAtlas", "animation/crystal_explosion.png", 4, 4));
        resource("Spider", textureRegion().getFromAtlas("GameSceneAtlas", "spider.png"));
        resource("Net", textureRegion().getFromAtlas("GameSceneAtlas", "net.png"));


        // From here on, images come from their own files under game_scene rather than from the
        // atlas; tiledTexture takes two grid counts, here 4 and 1, in an order set by the base
        // class rather than by the atlas builders above.
        tiledTexture("Caterpillar", "game_scene/anic.png", 4, 1);
        texture("EagleShadow", "game_scene/bird_shadow.png");
        texture("PopupRateBack", "game_scene/rate_popup.png");
        texture("PopupBtnRate", "game_scene/rate_btn.png");
        texture("ExtraBar", "game_scene/extra_bar.png");
        texture("Tick", "game_scene/tick.png");
        texture("Plus", "game_scene/plus.png");

        // These are the three jewels missing from the atlas runs, declared with tiledTexture and a
        // 1, 1 grid like the atlas jewels.
        tiledTexture("Jewel8", "game_scene/jewel8.png", 1, 1);
        tiledTexture("Jewel15", "game_scene/jewel15.png", 1, 1);
        tiledTexture("Jewel22", "game_scene/jewel22.png", 1, 1);

        texture("PopupNormalModeBtn", "game_scene/play_normal_btn.png");
        texture("PopupAdvancedModeBtn", "game_scene/play_advanced_btn.png");

        // Butterfly is a 2 by 2 grid from its own file, four tiles in all.
        tiledTexture("Butterfly", "game_scene/butterfly.png", 2, 2);
    }
}
