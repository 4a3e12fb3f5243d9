/*
 * Pools TaskAnimatedSprite objects, each built on its own deepCopy of one tiled region, so frames
 * and animation state are not shared. A recycled sprite is hidden and stops updating, so it also
 * stops animating. Obtaining shows it and resumes updates, and getPoolItem takes this pool's
 * monitor first.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class TaskAnimatedPool extends GenericPool<TaskAnimatedSprite> {
	private TiledTextureRegion mTiledTextureRegion;

	public TaskAnimatedPool(TiledTextureRegion pTiledTextureRegion) {
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	@Override
	protected TaskAnimatedSprite onAllocatePoolItem() {
		// Each pooled sprite gets its own region copy so that animating one sprite leaves the rest
		// on their current frames.
		return new TaskAnimatedSprite(0, 0, this.mTiledTextureRegion.deepCopy(), 0, 1);
	}

	@Override
	protected void onHandleRecycleItem(final TaskAnimatedSprite taskAnimatedSprite) {
		taskAnimatedSprite.setIgnoreUpdate(true);
		taskAnimatedSprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final TaskAnimatedSprite taskAnimatedSprite) {
		taskAnimatedSprite.setIgnoreUpdate(false);
		taskAnimatedSprite.setVisible(true);
	}

	public synchronized TaskAnimatedSprite getPoolItem() {
		return super.obtainPoolItem();
	}

}
