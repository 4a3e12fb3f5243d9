/*
 * Declares the preload scene's resources under string keys. It adds one texture atlas and one
 * background texture by asset path, five texture regions found by file name inside that atlas, and
 * one music track. Each region entry refers to the atlas by the key declared on the first line.
 */
package com.velnenix.berrykingnew.resources.scene_resources;

import com.velnenix.berrykingnew.resources.AndengineResourceBuilder;
import com.velnenix.berrykingnew.resources.IResourceManager;

public class PreloadSceneResources extends AndengineResourceBuilder {

    public PreloadSceneResources(IResourceManager<String> textureResourceManager) {
        super(textureResourceManager);
    }

    public void declareResources() {
        textureAtlas("PreloaderTextureAtlas", "preload_scene/preloadScene.atlas");
        texture("PreloaderBackground", "preload_scene/background.png");

        resource("ProgressBarBackground", textureRegion().getFromAtlas("PreloaderTextureAtlas", "progress_bar_background.png"));
        resource("ProgressBarLeft", textureRegion().getFromAtlas("PreloaderTextureAtlas", "progress_bar_left.png"));
        // The key is ProgressBarMiddle, but the atlas entry it reads is progress_bar_center.png.
        resource("ProgressBarMiddle", textureRegion().getFromAtlas("PreloaderTextureAtlas", "progress_bar_center.png"));
        resource("ProgressBarRight", textureRegion().getFromAtlas("PreloaderTextureAtlas", "progress_bar_right.png"));

        resource("CompanyLogo", textureRegion().getFromAtlas("PreloaderTextureAtlas", "logo.png"));

        // The track's asset path lies outside the preload_scene folder that the other entries use.
        music("MusicBackgroundTheme", "sounds/jewel_map_theme.ogg", 0.5f, true);
    }

}
