/*
 * A keyed registry of Resources built from DataLoaders, readable by key or by position, with bulk
 * unloading and access to the game activity the loaders use.
 */
package com.velnenix.berrykingnew.resources;

import com.velnenix.berrykingnew.resources.dataloaders.DataLoader;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public interface IResourceManager<K> {
    void add(K key, DataLoader loader);

    <T> Resource<T> get(K key);

    <T> T getResourceValue(K key);

    <T> Resource<T> getResourceFromIndex(int index);

    K getKeyFromIndex(int index);

    int getResourcesCount();

    void unloadAll();

    BaseGameActivity getActivity();
}
