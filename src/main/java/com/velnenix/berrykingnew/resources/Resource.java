/*
 * Holds one value produced on demand by a DataLoader. A non-null value means loaded: get loads on
 * first use, and unload passes the value back to its loader before clearing it.
 */
package com.velnenix.berrykingnew.resources;

import com.velnenix.berrykingnew.resources.dataloaders.DataLoader;

public class Resource<T> {
    T data = null;
    DataLoader<T> dataLoader;

    /**
     * With deferred false the value is loaded immediately through reload.
     */
    protected Resource(DataLoader<T> dataLoader, boolean deferred) {
        this.dataLoader = dataLoader;
        if (!deferred) {
            reload();
        }
    }

    protected Resource(DataLoader<T> dataLoader) {
        this(dataLoader, true);
    }

    public T get() {
        if (!isLoaded()) {
            load();
        }
        return data;
    }

    /**
     * A value set here bypasses the loader, yet unload will still pass it to the loader.
     */
    public void set(T data) {
        this.data = data;
    }

    public DataLoader<T> getDataLoader() {
        return dataLoader;
    }

    /**
     * The old value is released by the loader that made it before the new loader takes over.
     */
    public void setDataLoader(DataLoader<T> dataLoader) {
        unload();
        this.dataLoader = dataLoader;
    }

    public void reload() {
        unload();
        load();
    }

    public void load() {
        if (!isLoaded()) {
            data = dataLoader.load();
        }
    }

    public void unload() {
        if (isLoaded()) {
            dataLoader.unload(data);
            data = null;
        }
    }

    /**
     * A loader that returns null leaves the resource unloaded, so each get calls load again.
     */
    public boolean isLoaded() {
        return data != null;
    }

    /**
     * The copy shares the loader but not the value, and loads lazily on its own.
     */
    @Override
    public Resource<T> clone() {
        return new Resource<T>(dataLoader);
    }
}
