/*
 * Keeps loaders by key in a map, with a parallel list of keys for access by index. get is the
 * single lookup that getResourceValue and getResourceFromIndex both go through, so a subclass that
 * overrides get changes all three.
 */
package com.velnenix.berrykingnew.resources;

import com.velnenix.berrykingnew.resources.dataloaders.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Keeps resources in the order they were added; each one loads on first use. A key added twice
 * keeps its first place and takes the newer loader. Unknown keys give null.
 */
public class ResourceManager<A extends BaseGameActivity> implements IResourceManager<String> {
    private final A activity;
    private final ArrayList<String> keys = new ArrayList<String>();
    private final HashMap<String, Resource> resources = new HashMap<String, Resource>();

    public ResourceManager(A activity) {
        this.activity = activity;
    }

    @Override
    public void add(String key, DataLoader loader) {
        // put returns the previous entry, so only a new key is appended and indexes stay stable
        // when a key is added again.
        if (resources.put(key, new Resource(loader)) == null) {
            keys.add(key);
        }
    }

    @Override
    public <T> Resource<T> get(String key) {
        return resources.get(key);
    }

    @Override
    public <T> T getResourceValue(String key) {
        Resource<T> resource = get(key);
        return resource == null ? null : resource.get();
    }

    @Override
    public <T> Resource<T> getResourceFromIndex(int index) {
        // An index outside 0 to getResourcesCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return get(keys.get(index));
    }

    @Override
    public String getKeyFromIndex(int index) {
        return keys.get(index);
    }

    @Override
    public int getResourcesCount() {
        return keys.size();
    }

    @Override
    public void unloadAll() {
        // Keys and entries stay registered after unloading.
        for (Resource resource : resources.values()) {
            resource.unload();
        }
    }

    @Override
    public A getActivity() {
        return activity;
    }
}
