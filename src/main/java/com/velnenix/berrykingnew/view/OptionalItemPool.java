/*
 * Pools TaskTiledSprite objects, each built on its own deepCopy of one tiled region. Recycling
 * hides a sprite and stops its updates, obtaining shows it and resumes updates, and getPoolItem
 * obtains while holding this pool's monitor.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskTiledSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class OptionalItemPool extends GenericPool<TaskTiledSprite> {
	private TiledTextureRegion mTiledTextureRegion;

	public OptionalItemPool(TiledTextureRegion pTiledTextureRegion) {
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	@Override
	protected TaskTiledSprite onAllocatePoolItem() {
		// A deep copy per sprite keeps each sprite's tile index separate from the others.
		return new TaskTiledSprite(0, 0, this.mTiledTextureRegion.deepCopy(), 0, 1);
	}

	@Override
	protected void onHandleRecycleItem(final TaskTiledSprite sprite) {
		sprite.setIgnoreUpdate(true);
		sprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final TaskTiledSprite sprite) {
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
	}

	public synchronized TaskTiledSprite getPoolItem() {
		return super.obtainPoolItem();
	}

}
