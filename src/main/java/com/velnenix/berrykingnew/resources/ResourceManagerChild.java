package com.velnenix.berrykingnew.resources;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * A scoped manager: its own resources first, then the parent's. unloadAll releases only its own.
 */
public class ResourceManagerChild<A extends BaseGameActivity> extends ResourceManager<A> {
    private final IResourceManager<String> parent;

    @SuppressWarnings("unchecked")
    public ResourceManagerChild(IResourceManager<String> parent) {
        super((A) parent.getActivity());
        this.parent = parent;
    }

    @Override
    public <T> Resource<T> get(String key) {
        Resource<T> resource = super.get(key);
        // Its own entries win over the parent's. Only get falls through to the parent; counts,
        // indexes and unloadAll see only its own entries.
        return resource != null ? resource : parent.<T>get(key);
    }
}
