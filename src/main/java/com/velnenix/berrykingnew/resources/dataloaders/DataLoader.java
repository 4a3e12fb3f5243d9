/*
 * Base for loaders: subclasses supply load, while unload does nothing and getMetaData returns null
 * unless overridden.
 */
package com.velnenix.berrykingnew.resources.dataloaders;

public abstract class DataLoader<T> {

    public abstract T load();

    @SuppressWarnings("UnusedParameters")
    public void unload(T value) {
    }

    public Object getMetaData() {
        return null;
    }
}
