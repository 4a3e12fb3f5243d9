/*
 * Declares named game assets as lazy loaders on a shared IResourceManager. Each helper wraps the
 * steps to create and release a texture, tiled texture, font, sound, music or custom object in a
 * DataLoader and adds it under an id, so the engine work runs only when the manager's Resource
 * asks the loader for its value. Subclasses override declareResources to call these helpers. The
 * short overloads fill in defaults: RGBA_8888 format, bilinear filtering with premultiplied alpha
 * for plain textures, plain bilinear for tiled ones, volume 1 and no looping. The texture helpers
 * open the image once at declaration to learn its size, which fixes the atlas dimensions used
 * later.
 */
package com.velnenix.berrykingnew.resources;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.velnenix.berrykingnew.resources.builders.ResourceBuilder;
import com.velnenix.berrykingnew.resources.builders.TextureRegionResourceBuilder;
import com.velnenix.berrykingnew.resources.builders.TiledTextureRegionResourceBuilder;
import com.velnenix.berrykingnew.resources.dataloaders.DataLoader;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.utils.TextureLoader;
import com.velnenix.berrykingnew.vo.Constants;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class AndengineResourceBuilder {
    public static final String TAG = AndengineResourceBuilder.class.getSimpleName();
    /**
     * Every loader reaches the engine through this manager's activity at load time, so the
     * activity must be available whenever a resource is first read.
     */
    protected IResourceManager<String> resourceManager;

    public AndengineResourceBuilder(IResourceManager<String> resourceManager) {
        this.resourceManager = resourceManager;
    }

    /**
     * Adds this builder's resources to the manager; each scene's builder declares its own.
     */
    public void declareResources() {
    }

    public void textureAtlas(String id, final String file) {
        textureAtlas(id, file, BitmapTexture.BitmapTextureFormat.RGBA_8888);
    }

    /**
     * The file path is handed to TextureLoader as given, with no asset prefix added here;
     * unloading is left to TextureLoader itself.
     */
    public void textureAtlas(String id, final String file, final BitmapTexture.BitmapTextureFormat textureFormat) {
        resourceManager.add(id, new DataLoader<TextureLoader>() {
            @Override
            public TextureLoader load() {
            	return new TextureLoader(file, resourceManager.getActivity(), textureFormat);
            }

            @Override
            public void unload(TextureLoader texture) {
                texture.unload();
            }
        });
    }

    /**
     * The font gets its own atlas, 512 wide and as tall as the next power of two above the
     * screen-scaled 256; if applyH returned 300, the height would be 512.
     */
    public void font(String id, final String fontFile, final float size) {
        resourceManager.add(id, new DataLoader<Font>() {
            @Override
            public Font load() {
                // The asset base path is static factory state, so it is set again on each load to
                // keep fontFile relative to the fonts folder regardless of other callers.
                FontFactory.setAssetBasePath("fonts/");

                final ITexture fontTexture = new BitmapTextureAtlas(512, MathUtils.nextPowerOfTwo(StagePosition.applyH(256.0F)), TextureOptions.BILINEAR_PREMULTIPLYALPHA);

                final Font font = FontFactory.createFromAsset(fontTexture, resourceManager.getActivity(), fontFile, size, true, Color.WHITE);
                // The font must be registered with the font manager and its texture with the
                // texture manager before it can be drawn.
                resourceManager.getActivity().getEngine().getFontManager().loadFont(font);
                resourceManager.getActivity().getTextureManager().loadTexture(fontTexture);

                return font;
            }

            @Override
            public void unload(Font font) {
                // Only the atlas texture is released from the texture manager when the font is
                // unloaded.
                resourceManager.getActivity().getTextureManager().unloadTexture(font.getTexture());
            }
        });
    }

    public void texture(String id, String file) {
        texture(id, file, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    }

    public void texture(String id, final String file, final TextureOptions textureOptions) {
        texture(id, file, BitmapTexture.BitmapTextureFormat.RGBA_8888, textureOptions);
    }

    /**
     * With inJustDecodeBounds set, decodeStream only fills in the image size; no pixels are kept.
     * The size is read once, here, and captured by the loader.
     */
    public void texture(String id, final String file, final BitmapTexture.BitmapTextureFormat textureFormat, final TextureOptions textureOptions) {
        InputStream is = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            is = resourceManager.getActivity().getResources().getAssets().open(Constants.ASSETS_PLACEMENT + file);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.decodeStream(is, null, options);
        // Atlas sides are rounded up to powers of two, so a 300x200 image gets a 512x256 atlas,
        // with the picture in the top-left corner.
        final int width = MathUtils.nextPowerOfTwo(options.outWidth + 0);
        final int height = MathUtils.nextPowerOfTwo(options.outHeight + 0);
        resourceManager.add(id, new DataLoader<TextureRegion>() {
            @Override
            public TextureRegion load() {

                final BitmapTextureAtlas backgroundAtlas = new BitmapTextureAtlas(width, height, textureFormat, textureOptions);
                // These factory settings are static, so they are set on every load right before
                // creating the region; the prefix matches the one used when measuring the file.
                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
                BitmapTextureAtlasTextureRegionFactory.setCreateTextureRegionBuffersManaged(true);

                final TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, resourceManager.getActivity(), file, 0, 0);
                // Loading the atlas into the engine's texture manager is what makes the region
                // drawable.
                resourceManager.getActivity().getEngine().getTextureManager().loadTexture(backgroundAtlas);
                return region;
            }

            @Override
            public void unload(TextureRegion texture) {
                // The region's texture is the atlas built in load, so this releases the whole
                // atlas.
                resourceManager.getActivity().getEngine().getTextureManager().unloadTexture(texture.getTexture());
            }
        });
    }

    public void tiledTexture(String id, String file, final int rows, final int cols) {
        tiledTexture(id, file, rows, cols, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
    }

    public void tiledTexture(String id, final String file, final int rows, final int cols, final TextureOptions textureOptions) {
        tiledTexture(id, file, rows, cols, BitmapTexture.BitmapTextureFormat.RGBA_8888, textureOptions);
    }

    /**
     * Measures the image the same way as texture(), then splits it into equal frames when loaded.
     */
    public void tiledTexture(String id, final String file, final int rows, final int cols, final BitmapTexture.BitmapTextureFormat textureFormat, final TextureOptions textureOptions) {
        InputStream is = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            is = resourceManager.getActivity().getResources().getAssets().open(Constants.ASSETS_PLACEMENT + file);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.decodeStream(is, null, options);
        final int width = MathUtils.nextPowerOfTwo(options.outWidth);
        final int height = MathUtils.nextPowerOfTwo(options.outHeight);
        resourceManager.add(id, new DataLoader<TiledTextureRegion>() {
            @Override
            public TiledTextureRegion load() {

                final BitmapTextureAtlas backgroundAtlas = new BitmapTextureAtlas(width, height, textureFormat, textureOptions);
                BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
                BitmapTextureAtlasTextureRegionFactory.setCreateTextureRegionBuffersManaged(true);

                // The returned region is discarded; this call serves only to place the image into
                // the atlas at 0,0.
                BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, resourceManager.getActivity(), file, 0, 0);
                resourceManager.getActivity().getEngine().getTextureManager().loadTexture(backgroundAtlas);
                // The frame grid covers the image's real size, not the padded atlas, and takes
                // cols before rows; a 256x64 image with rows 1 and cols 4 yields four 64x64
                // frames.
                return new TiledTextureRegion(backgroundAtlas, 0, 0, options.outWidth, options.outHeight, cols, rows);
            }

            @Override
            public void unload(TiledTextureRegion texture) {
                // Releases the atlas behind the tiled region from the texture manager.
                resourceManager.getActivity().getEngine().getTextureManager().unloadTexture(texture.getTexture());
            }
        });
    }

    /**
     * The shorter music overloads default to volume 1 and no looping.
     */
    public void music(String id, String file) {
        music(id, file, 1, false);
    }

    public void music(String id, String file, float volume) {
        music(id, file, volume, false);
    }

    public void music(String id, String file, boolean looping) {
        music(id, file, 1, looping);
    }

    /**
     * Looping and volume are applied on every load, so a reloaded track keeps the declared
     * settings.
     */
    public void music(String id, final String file, final float volume, final boolean looping) {
        resourceManager.add(id, new DataLoader<Music>() {
            @Override
            public Music load() {
                Music music = null;
                try {
                    music = MusicFactory.createMusicFromAsset(resourceManager.getActivity().getEngine().getMusicManager(), resourceManager.getActivity(), file);
                }
                catch (IOException e) {
                }
                music.setLooping(looping);
                music.setVolume(volume);
                return music;
            }

            @Override
            public void unload(Music music) {
                // Hands the track back to the engine's music manager rather than only dropping the
                // reference.
                resourceManager.getActivity().getEngine().getMusicManager().release(music);
            }
        });
    }

    public void sound(String id, String file) {
        sound(id, file, 1);
    }

    /**
     * Volume is set on each load; unloading releases the sound through the engine's sound manager.
     */
    public void sound(String id, final String file, final float volume) {
        resourceManager.add(id, new DataLoader<Sound>() {
            @Override
            public Sound load() {
                Sound sound = null;

                try {
                    sound = SoundFactory.createSoundFromAsset(resourceManager.getActivity().getEngine().getSoundManager(), resourceManager.getActivity(), file);
                }
                catch (IOException e) {
                }

                sound.setVolume(volume);
                return sound;
            }

            @Override
            public void unload(Sound sound) {
                resourceManager.getActivity().getEngine().getSoundManager().release(sound);
            }
        });
    }

    /**
     * Returns a fresh builder bound to the same manager, so its declarations land in the same
     * registry.
     */
    public TextureRegionResourceBuilder textureRegion() {
        return new TextureRegionResourceBuilder(resourceManager);
    }

    public TiledTextureRegionResourceBuilder tiledTextureRegion() {
        return new TiledTextureRegionResourceBuilder(resourceManager);
    }

    /**
     * Wraps any ResourceBuilder; build runs only when the loader is asked to load, not at
     * declaration.
     */
    public void resource(String id, final ResourceBuilder resourceBuilder) {
        resourceManager.add(id, new DataLoader() {
            @Override
            public Object load() {
                return resourceBuilder.build();
            }
        });
    }
}
