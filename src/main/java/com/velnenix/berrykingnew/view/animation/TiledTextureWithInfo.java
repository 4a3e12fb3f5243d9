/*
 * Pairs a tiled texture region with the ExplosionInfo that gives its frame counts, duration and
 * padding, so pools and sprites can pass both around as one value.
 */
package com.velnenix.berrykingnew.view.animation;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledTextureWithInfo {
    private TiledTextureRegion tiledTextureRegion;
    private ExplosionInfo ei;

    public TiledTextureRegion getTiledTextureRegion() {
        return tiledTextureRegion;
    }

    public void setTiledTextureRegion(TiledTextureRegion tiledTextureRegion) {
        this.tiledTextureRegion = tiledTextureRegion;
    }

    public ExplosionInfo getEi() {
        return ei;
    }

    public void setEi(ExplosionInfo ei) {
        this.ei = ei;
    }

    public TiledTextureWithInfo(TiledTextureRegion tiledTextureRegion, ExplosionInfo ei) {
        this.tiledTextureRegion = tiledTextureRegion;
        this.ei = ei;
    }
}
