/*
 * Yields a TextureRegion from an atlas that the resource manager holds. getFromAtlas records the
 * atlas id and the entry name and returns this builder for chaining. build then fetches the atlas
 * by that id and asks it for the entry, so getFromAtlas must come first.
 */
package com.velnenix.berrykingnew.resources.builders;

import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.ITextureLoader;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TextureRegionResourceBuilder implements ResourceBuilder<TextureRegion> {
    private IResourceManager resourceManager;
    private String textureAtlasId;
    private String textureId;

    public TextureRegionResourceBuilder(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public TextureRegionResourceBuilder getFromAtlas(String textureAtlasId, String textureId) {
        this.textureAtlasId = textureAtlasId;
        this.textureId = textureId;
        return this;
    }

    @Override
    public TextureRegion build() {
        // The cast assumes the value held under the atlas id is an ITextureLoader; a value of any
        // other type throws ClassCastException here.
        final ITextureLoader texturePack = (ITextureLoader) resourceManager.getResourceValue(textureAtlasId);
        return texturePack.getTexture(textureId);

    }
}
