package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskSprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Pool of plain TaskSprite objects. The field name says tiled, but the region is a plain
 * TextureRegion.
 */
public class TaskSpritePool extends GenericPool<TaskSprite> {
	private TextureRegion mTiledTextureRegion;

	public TaskSpritePool(TextureRegion pTiledTextureRegion) {
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	@Override
	protected TaskSprite onAllocatePoolItem() {
		// Each sprite gets its own deep copy of the region, so texture changes on one sprite do
		// not reach the others.
		return new TaskSprite(0, 0, this.mTiledTextureRegion.deepCopy(), 1);
	}

	@Override
	protected void onHandleRecycleItem(final TaskSprite taskAnimatedSprite) {
		taskAnimatedSprite.setIgnoreUpdate(true);
		taskAnimatedSprite.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final TaskSprite taskAnimatedSprite) {
		taskAnimatedSprite.setIgnoreUpdate(false);
		taskAnimatedSprite.setVisible(true);
	}

	public synchronized TaskSprite getPoolItem() {
		TaskSprite taskAnimatedSprite = super.obtainPoolItem();
		return taskAnimatedSprite;
	}

}
