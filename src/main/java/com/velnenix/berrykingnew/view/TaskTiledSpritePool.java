/*
 * Hands out TaskTiledSprite objects, each created on its own deepCopy of a single tiled region. A
 * recycled sprite is made invisible and ignores updates until it is obtained again, when both are
 * restored. getPoolItem wraps the obtain in this pool's monitor.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskTiledSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class TaskTiledSpritePool extends GenericPool<TaskTiledSprite> {
	private TiledTextureRegion mTiledTextureRegion;

	public TaskTiledSpritePool(TiledTextureRegion pTiledTextureRegion) {
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	@Override
	protected TaskTiledSprite onAllocatePoolItem() {
		// A copied region per sprite keeps tile changes on one sprite from showing on the rest.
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
