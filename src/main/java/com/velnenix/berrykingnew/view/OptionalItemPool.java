package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskTiledSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Pool of TaskTiledSprite objects built from one tiled region. Each item gets its own deep copy
 * and is hidden and frozen while in the pool.
 */
public class OptionalItemPool extends GenericPool<TaskTiledSprite> {
	private TiledTextureRegion mTiledTextureRegion;

	public OptionalItemPool(TiledTextureRegion pTiledTextureRegion) {
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	@Override
	protected TaskTiledSprite onAllocatePoolItem() {
		// The last two arguments match those TaskTiledSpritePool uses.
		return new TaskTiledSprite(0, 0, this.mTiledTextureRegion.deepCopy(), 0, 1);
	}

	@Override
	protected void onHandleRecycleItem(final TaskTiledSprite taskAnimatedSprite) {
		taskAnimatedSprite.setIgnoreUpdate(true);
		taskAnimatedSprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final TaskTiledSprite taskAnimatedSprite) {
		taskAnimatedSprite.setIgnoreUpdate(false);
		taskAnimatedSprite.setVisible(true);
	}

	/**
	 * Synchronized so that callers on different threads do not obtain from the pool at the same
	 * time.
	 */
	public synchronized TaskTiledSprite getPoolItem() {
		TaskTiledSprite taskAnimatedSprite = super.obtainPoolItem();
		return taskAnimatedSprite;
	}

}
