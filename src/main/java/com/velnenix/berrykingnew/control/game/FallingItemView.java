/*
 * Builds a falling animation for one item view as a sequence: a start delay followed by one
 * straight move between each consecutive pair of waypoints. Callers add waypoints with addPoint,
 * then call addModifierListener, which builds the sequence, and only then registerEntityModifier,
 * which starts it on the view. Before addModifierListener the sequence field is still null.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.PointF;

import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class FallingItemView {

    private ItemView itemView;
    private ArrayList<PointF> destination;
    private ArrayList<IEntityModifier> moveModifiers;
    private SequenceEntityModifier sequenceEntityModifier;

    public FallingItemView(ItemView itemView, float delay) {
        this.itemView = itemView;
        destination = new ArrayList<>();
        moveModifiers = new ArrayList<>();
        moveModifiers.add(new DelayModifier(delay));
        // The first waypoint holds the starting position; it is overwritten with the view's
        // position when the sequence is built.
        addPoint(new PointF(itemView.getX(), itemView.getY()));
    }

    private void setSequenceModifier() {
        // Uses the view's position at build time, so the first move starts where the view actually
        // is.
        destination.set(0, new PointF(itemView.getX(), itemView.getY()));
        // Each pair of neighbouring waypoints adds one move, so n waypoints give n - 1 moves; with
        // only the start point the sequence contains just the delay.
        for (int i = 0; i < destination.size() - 1; i++) {
            addModifier(destination.get(i), destination.get(i + 1));
        }
        sequenceEntityModifier = new SequenceEntityModifier(moveModifiers.toArray(new IEntityModifier[moveModifiers.size()]));
    }

    public void addPoint(PointF pointF) {
        destination.add(pointF);
    }

    private void addModifier(PointF p1, PointF p2) {
        // The duration comes from the view's falling speed between the two y values; x is
        // interpolated over the same time.
        moveModifiers.add(new MoveModifier(itemView.getFallingSpeed(p1.y, p2.y),
                p1.x, p2.x, p1.y, p2.y));
        moveModifiers.get(moveModifiers.size() - 1).addModifierListener(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }
        });
    }

    /**
     * Builds the sequence from the current waypoints before attaching the listener, so every
     * addPoint call must come first.
     */
    public void addModifierListener(IModifier.IModifierListener iModifierListener) {
        setSequenceModifier();
        sequenceEntityModifier.addModifierListener(iModifierListener);
    }

    public void registerEntityModifier() {
        this.itemView.registerEntityModifier(sequenceEntityModifier);
    }

    public ItemView getItemView() {
        return itemView;
    }

    public void setItemView(ItemView itemView) {
        this.itemView = itemView;
    }

}
