package com.velnenix.berrykingnew.utils;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A modifier listener that does nothing; subclasses override the callbacks they need.
 */
public class EntityModifierListenerAdapter implements IEntityModifier.IEntityModifierListener {
    /**
     * The empty body lets a subclass override only the callback it needs.
     */
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    /**
     * Nothing happens at the finish unless a subclass overrides this.
     */
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    }
}
