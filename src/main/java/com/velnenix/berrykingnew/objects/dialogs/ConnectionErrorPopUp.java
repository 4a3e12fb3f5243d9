/*
 * Shows a temporary banner asking the player to check their internet connection. The banner starts
 * above the visible area. show slides it down, holds it, then slides it back by itself; hide cuts
 * that short and slides it back at once. Both paths end by snapping the banner to its initial
 * position. Because show only starts when the banner is exactly there, calls made while it is
 * moving or on screen are ignored.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

public class ConnectionErrorPopUp extends Entity implements
        Scene.ITouchArea {

    /**
     * Runs, in order, a 0.2 s delay, a 0.25 s slide down to applyV(66), a 2.5 s hold, and a 0.15 s
     * slide back, about 3.1 s in all. The one instance is reset and reused on each show.
     */
    private final SequenceEntityModifier messageContainerMoveModifier;
    private final TaskSprite messageContainer;


    public ConnectionErrorPopUp(IResourceManager resourceManager) {
        messageContainer = new TaskSprite(116, -85, 258, 83,
                (TextureRegion) resourceManager.getResourceValue("MessageContainer"));
        attachChild(messageContainer);

        String errorText = "Please check your\ninternet connection";
        AlignedText messageText = new AlignedText(StagePosition.applyH(129), StagePosition.applyV(20),
                (Font) resourceManager.getResourceValue("Megalopolis32"), errorText,
                HorizontalAlign.CENTER, errorText.length());
        messageText.setColor(0.82421875f, 0.08984375f, 0.08984375f);
        // Scaling about the top edge keeps the shrunk text anchored to its Y position instead of
        // pulling it toward the middle.
        messageText.setScaleCenterY(0);
        messageText.setScale(0.625f);
        messageContainer.attachChild(messageText);

        messageContainerMoveModifier =
                new SequenceEntityModifier(new DelayModifier(0.2f),
                        new MoveYModifier(0.25f, messageContainer.getY(), StagePosition.applyV(66)),
                        new DelayModifier(2.5f),
                        new MoveYModifier(0.15f, StagePosition.applyV(66), messageContainer.getInitialY(), new IEntityModifier.IEntityModifierListener() {

                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                // Snapping to the initial position makes Y exactly equal the
                                // initial Y, which the equality test in show depends on.
                                messageContainer.setInitialPosition();
                            }
                        }));
    }

    public void show() {
        if (messageContainer.getY() == messageContainer.getInitialY()) {
            // Moving to the end of the parent's child list makes the banner draw after, and so on
            // top of, siblings added since it was first attached.
            reattach();
            messageContainerMoveModifier.reset();
            messageContainer.registerEntityModifier(messageContainerMoveModifier);
        }
    }

    public void hide() {
        // The running sequence is stopped first, so its slide and hold cannot fight the return
        // slide registered next.
        messageContainer.unregisterEntityModifier(messageContainerMoveModifier);
        messageContainer.registerEntityModifier(new MoveYModifier(0.15f, messageContainer.getY(), messageContainer.getInitialY(), new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                messageContainer.setInitialPosition();
            }
        }));

    }

    @Override
    public boolean contains(float pX, float pY) {
        return messageContainer.contains(pX, pY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Never consumes the touch; closing the banner is handled by Dialog.onAreaTouched instead.
        return false;
    }

    /**
     * The popup must already be attached, because the parent read here is used to attach it again
     * at the end of its child list.
     */
    private void reattach() {
        IEntity parent = this.getParent();
        this.detachSelf();
        parent.attachChild(this);
    }
}
