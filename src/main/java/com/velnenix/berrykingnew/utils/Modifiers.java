/*
 * Provides ready-made AndEngine entity modifiers for squash, sway and shake effects, each kept as
 * a single static final instance.
 */
package com.velnenix.berrykingnew.utils;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Each ScaleModifier takes a duration, then the from and to X scale, then the from and to Y scale.
 * The bounce lasts 0.325 s: it widens to 1.15 while flattening to 0.85, then reverses before
 * returning to 1.
 */
public class Modifiers {
	//===========================================================
	// Animations modifiers
	//===========================================================
	public static final IEntityModifier bounceAnimation = new SequenceEntityModifier(new ScaleModifier(0.05f, 1.0f, 1.15f, 1.0f, 0.85f),
			new ScaleModifier(0.125f, 1.15f, 0.85f, 0.85f, 1.15f), new ScaleModifier(0.1f, 0.85f, 1.07f, 1.15f, 0.92f), 
			new ScaleModifier(0.05f, 1.15f, 1.0f, 0.92f, 1.0f));
	/**
	 * Sway runs five steps over 0.8 s, mostly varying height between 0.92 and 1.08 while width
	 * barely moves, and ends at scale 1.
	 */
	public static final IEntityModifier swayAnimation = new SequenceEntityModifier(new ScaleModifier(0.2f, 1.0f, 0.992f, 1.0f, 0.92f), 
    		new ScaleModifier(0.2f, 0.992f, 1.008f, 0.92f, 1.08f), new ScaleModifier(0.15f, 1.008f, 0.996f, 1.08f, 0.96f), 
    		new ScaleModifier(0.15f, 0.996f, 1.004f, 0.96f, 1.04f), new ScaleModifier(0.1f, 1.004f, 1.0f, 1.04f, 1.0f));
	/**
	 * Tilts to -3 degrees, swings to +3, then returns to 0, taking 0.2 s in total.
	 */
	public static final IEntityModifier shatterAnimation = new SequenceEntityModifier(
			new RotationModifier(0.05f, 0.0f, -3.0f), new RotationModifier(0.1f, -3.0f, 3.0f), new RotationModifier(0.05f, 3.0f, 0.0f));
}
