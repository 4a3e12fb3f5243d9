/*
 * Pools TaskSprite objects, each built on its own deepCopy of one texture region. Recycled sprites
 * are hidden and skip updates, obtained ones are shown and updated again, and getPoolItem hands
 * them out while holding this pool's monitor.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskSprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class CrystalPool extends GenericPool<TaskSprite> {
	private TextureRegion mTextureRegion;

	public CrystalPool(TextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	protected TaskSprite onAllocatePoolItem() {
		// Each new sprite gets its own copy of the region. The last argument is passed through
		// unchanged.
		return new TaskSprite(0, 0, this.mTextureRegion.deepCopy(), 1001);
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
