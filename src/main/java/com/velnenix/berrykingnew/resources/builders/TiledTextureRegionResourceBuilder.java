/*
 * Works like the plain texture region builder but also records a row count and a column count.
 * build asks the atlas's ITextureLoader for a TiledTextureRegion cut into that grid, and
 * getFromAtlas must run before build or the ids stay null and both counts stay 0.
 */
package com.velnenix.berrykingnew.resources.builders;

import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.ITextureLoader;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledTextureRegionResourceBuilder implements ResourceBuilder<TiledTextureRegion> {
    private IResourceManager resourceManager;
    private String textureAtlasId;
    private String textureId;
    private int rows;
    private int cols;

    public TiledTextureRegionResourceBuilder(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public TiledTextureRegionResourceBuilder getFromAtlas(String textureAtlasId, String textureId, int rows, int cols) {
        this.textureAtlasId = textureAtlasId;
        this.textureId = textureId;
        this.rows = rows;
        this.cols = cols;
        return this;
    }

    @Override
    public TiledTextureRegion build() {
        final ITextureLoader texturePack = (ITextureLoader) resourceManager.getResourceValue(textureAtlasId);
        // Columns are passed first here, the reverse of getFromAtlas's order: getFromAtlas(atlas,
        // id, 2, 3) leads to getTiledTexture(id, 3, 2).
        return texturePack.getTiledTexture(textureId, cols, rows);
    }
}
