/*
 * Declares five tutorial overlay textures and five background music tracks through the inherited
 * builder helpers. The overlays are loaded as standalone files at RGBA_4444 with
 * BILINEAR_PREMULTIPLYALPHA options, and every music entry passes the same 0.5f and true
 * arguments.
 */
package com.velnenix.berrykingnew.resources.scene_resources;

import com.velnenix.berrykingnew.resources.AndengineResourceBuilder;
import com.velnenix.berrykingnew.resources.IResourceManager;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;

public class LevelDependentResources extends AndengineResourceBuilder {
    public LevelDependentResources(IResourceManager<String> resourceManager) {
        super(resourceManager);
    }

    @Override
    public void declareResources() {
        //Tutorial
        texture("TutorialOverlayBack", "game_scene/tutorial_overlays/tutorialOverlayBack.png", BitmapTexture.BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // RGBA_4444 stores 4 bits per channel, 16 bits per pixel, half the memory of RGBA_8888 at
        // the cost of colour depth. BILINEAR_PREMULTIPLYALPHA pairs bilinear filtering with
        // premultiplied alpha.
        texture("Tutorial9OverlayBack", "game_scene/tutorial_overlays/tutorial9_overlay.png", BitmapTexture.BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        texture("Tutorial9OverlayBack2", "game_scene/tutorial_overlays/tutorial9_overlay2.png", BitmapTexture.BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The tutorial 31 overlay is split into left and right images, each declared under its own
        // key.
        texture("Tutorial31OverlayBackLeftPart", "game_scene/tutorial_overlays/tutorial31_overlay_part1.png", BitmapTexture.BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        texture("Tutorial31OverlayBackRightPart", "game_scene/tutorial_overlays/tutorial31_overlay_part2.png", BitmapTexture.BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        // The first track is an .ogg file while the other four are .mp3; the file type comes from
        // the path.
        music("MusicBackgroundTheme1", "sounds/jewel_game_theme.ogg", 0.5f, true);
        music("MusicBackgroundTheme2", "sounds/jewel_game_theme2.mp3", 0.5f, true);
        music("MusicBackgroundTheme3", "sounds/jewel_game_theme3.mp3", 0.5f, true);
        music("MusicBackgroundTheme4", "sounds/jewel_game_theme4.mp3", 0.5f, true);
        music("MusicBackgroundTheme5", "sounds/jewel_game_theme5.mp3", 0.5f, true);
    }
}
