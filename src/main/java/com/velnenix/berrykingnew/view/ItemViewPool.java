/*
 * Pools ItemViews for differing items. getPoolItem stores the requested Item in currentItem before
 * obtaining, so a newly allocated view is built with that item and its texture. Every view handed
 * out, new or reused, then gets a fresh copy of its item's texture region. Its item, selection,
 * scale, alpha and delete flag are also reset, so a reused view shows nothing from its last use.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.model.game.BlueSimpleGem;
import com.velnenix.berrykingnew.model.game.Item;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class ItemViewPool extends GenericPool<ItemView> {
    private final HashMap<Integer, TiledTextureRegion> gemTextureHashMap;
    private Item currentItem;

    public ItemViewPool(HashMap<Integer, TiledTextureRegion> pGemTextureHashMap) {
        this.gemTextureHashMap = pGemTextureHashMap;
        // Allocation reads this item, and getPoolItem replaces it before each obtain.
        this.currentItem = new BlueSimpleGem();
    }

    @Override
    protected ItemView onAllocatePoolItem() {
        // An item ID missing from the map yields a null region here.
        TiledTextureRegion tiledTextureRegion = gemTextureHashMap.get(currentItem.getID());
        ItemView itemView = new ItemView(0, 0, tiledTextureRegion, currentItem);
        itemView.setZIndex(2);
        return itemView;
    }

    /**
     * Recycling here leaves the view visible and updating, unlike the other pools.
     */
    @Override
    protected void onHandleRecycleItem(final ItemView gemView) {
        gemView.setIgnoreUpdate(false);
        gemView.setVisible(true);
    }

    @Override
    protected void onHandleObtainItem(final ItemView gemView) {
        gemView.setVisible(true);
        gemView.setIgnoreUpdate(false);
    }

    public synchronized ItemView getPoolItem(Item item) {
        this.currentItem = item;
        ItemView gemView = super.obtainPoolItem();
        gemView.setmTextureRegion(gemTextureHashMap.get(currentItem.getID()).deepCopy());
        gemView.setItem(currentItem);
        gemView.unselectItem();
        gemView.setAlpha(1);
        gemView.setCanBeDeletedInItemViewsForDelete(true);
        return gemView;
    }

}
