/*
 * Feeds chosen update times to a ReusableMoveModifier on a bare AndEngine entity: a fresh one
 * finishes on its first update without moving the entity, and each restart reruns it with new
 * endpoints while it stays registered.
 */
package com.velnenix.berrykingnew.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.junit.Test;

public class ReusableMoveModifierTest {

    @Test
    public void movesOnceStaysRegisteredAndRestartsWithNewEndpoints() {
        Entity cloud = new Entity(5, 5);
        ReusableMoveModifier move = new ReusableMoveModifier(1, EaseLinear.getInstance());
        cloud.registerEntityModifier(move);
        cloud.onUpdate(0.5f);
        assertTrue(move.isFinished());
        assertEquals(5, cloud.getX(), 0);

        // The duration stays 1 from construction, so after 0.5 x is at 50 of 0-100 and y at 25 of
        // 0-50.
        move.restart(0, 100, 0, 50);
        cloud.onUpdate(0.5f);
        assertEquals(50, cloud.getX(), 0.01);
        assertEquals(25, cloud.getY(), 0.01);
        cloud.onUpdate(0.75f);
        assertTrue(move.isFinished());
        assertEquals(100, cloud.getX(), 0);

        // The leading 2 is a new duration, and x runs from 100 to 0, so one second in it stands at
        // 50.
        move.restart(2, 100, 0, 50, 50);
        assertFalse(move.isFinished());
        cloud.onUpdate(1);
        assertEquals(50, cloud.getX(), 0.01);
        cloud.onUpdate(1);
        assertEquals(0, cloud.getX(), 0);
        assertTrue(move.isFinished());
    }
}
