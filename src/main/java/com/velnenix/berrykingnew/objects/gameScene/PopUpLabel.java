/*
 * Pops a texture up from nothing, holds it, then shrinks it away, keeping the entity visible only
 * while that animation runs. show resets and registers one shared scale sequence each time, and
 * forceHide cuts it short with a quick shrink from the current scale.
 */
package com.velnenix.berrykingnew.objects.gameScene;

import com.velnenix.berrykingnew.objects.TaskSprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public class PopUpLabel extends Entity {

    private SequenceEntityModifier entityModifier;
    private TaskSprite labelSprite;

    public PopUpLabel(TextureRegion label) {
        labelSprite = new TaskSprite(0, 0, label, 0);
        // Centers the sprite on the entity's origin, so that scaling the entity grows and shrinks
        // the image about its middle.
        labelSprite.setPosition(-labelSprite.getWidth() / 2, -labelSprite.getHeight() / 2);
        attachChild(labelSprite);

        // The sequence scales from 0 to 1.1 in 0.25 s, settles to 1 in 0.1 s, holds for 1 s and
        // shrinks to 0 in 0.25 s, 1.6 s in all.
        entityModifier = new SequenceEntityModifier(
                new ScaleModifier(0.25f, 0, 1.1f, EaseQuadOut.getInstance()),
                new ScaleModifier(0.1f, 1.1f, 1),
                new DelayModifier(1.f),
                new ScaleModifier(0.25f, 1, 0));

        entityModifier.addModifierListener(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                iEntity.setVisible(true);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                iEntity.setVisible(false);
            }
        });

        // Hidden until show; the sequence's start listener makes it visible.
        setVisible(false);
    }

    public void show() {
        entityModifier.reset();
        this.registerEntityModifier(entityModifier);
    }

    public void forceHide(){
        unregisterEntityModifier(entityModifier);
        // Shrinks from the current scale so the size does not jump; caught at scale 0.6, it goes
        // from 0.6 to 0 in 0.25 s. The unregistered sequence no longer hides the entity, so this
        // listener does.
        this.registerEntityModifier(new ScaleModifier(0.25f, getScaleX(), 0, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                setVisible(false);
            }
        }));
    }

    public IEntityModifier getModifier() {
        return entityModifier;
    }
}
