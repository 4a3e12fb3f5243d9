/*
 * Each sprite is created on its own deepCopy of the given region. Recycling hides the sprite and
 * turns off its updates, and obtaining reverses both. getPoolItem is synchronized on this pool, so
 * obtains from different threads do not interleave.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskSprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Pool of plain TaskSprite objects.
 */
public class TaskSpritePool extends GenericPool<TaskSprite> {
	private TextureRegion mTextureRegion;

	public TaskSpritePool(TextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	protected TaskSprite onAllocatePoolItem() {
		// A copy per sprite lets each one change its region without touching the others.
		return new TaskSprite(0, 0, this.mTextureRegion.deepCopy(), 1);
	}

	@Override
	protected void onHandleRecycleItem(final TaskSprite sprite) {
		sprite.setIgnoreUpdate(true);
		sprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final TaskSprite sprite) {
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
	}

	public synchronized TaskSprite getPoolItem() {
		return super.obtainPoolItem();
	}

}
