/*
 * Holds every game-scene sound effect in a public static field, so scene code can play the sounds
 * without passing a resource manager around. init fills all the fields at once. It looks up each
 * key in the given IResourceManager and casts the result to Sound. It must therefore run before
 * any field is read, because until then each field is null.
 */
package com.velnenix.berrykingnew.utils;

import com.velnenix.berrykingnew.resources.IResourceManager;

import org.anddev.andengine.audio.sound.Sound;

public class GameSceneSounds {

	/**
	 * These fields are shared by the whole process, so every caller sees whatever init assigned
	 * most recently.
	 */
	public static Sound hintBeepSound;
	public static Sound tileTapSound;	
	public static Sound gemMatch1Sound;
	public static Sound gemMatch2Sound;
	public static Sound gemMatch3Sound;
	public static Sound gemMatch4Sound;
	public static Sound gemMatch5Sound;
	public static Sound gemMatch6Sound;
	public static Sound noMatchSound;
	public static Sound specialGemCreationSound;
	public static Sound specialGemExplosionSound;
	public static Sound fiveGemExplosionSound;
	public static Sound specialGemClearOneRowSound;
	public static Sound specialGemClearOneColorSound;
	public static Sound breakingBoxSound;
	public static Sound breakingRockSound;
	public static Sound breakingGlassSound;
	public static Sound endLevelSpecialGemSound;
	public static Sound gemsReshuffleSound;
	public static Sound tileLandSound;
	public static Sound squirrelSound;
	public static Sound raccoonSound;
	public static Sound hawkSound;
	
	/**
	 * Each lookup result is cast to Sound, so a key that maps to some other type throws
	 * ClassCastException and leaves the fields after it unassigned. Calling init again with
	 * another manager overwrites every field.
	 */
	public static void init(IResourceManager resourceManager) {
		hintBeepSound = (Sound) resourceManager.getResourceValue("SoundHintBeep");
		tileTapSound = (Sound) resourceManager.getResourceValue("SoundTileTap");
		// The six match sounds are separate fields keyed SoundGemMatch1 to SoundGemMatch6, and
		// nothing here chooses among them.
		gemMatch1Sound = (Sound) resourceManager.getResourceValue("SoundGemMatch1");
		gemMatch2Sound = (Sound) resourceManager.getResourceValue("SoundGemMatch2");
		gemMatch3Sound = (Sound) resourceManager.getResourceValue("SoundGemMatch3");
		gemMatch4Sound = (Sound) resourceManager.getResourceValue("SoundGemMatch4");
		gemMatch5Sound = (Sound) resourceManager.getResourceValue("SoundGemMatch5");
		gemMatch6Sound = (Sound) resourceManager.getResourceValue("SoundGemMatch6");
		noMatchSound = (Sound) resourceManager.getResourceValue("SoundNoMatch");
		specialGemCreationSound = (Sound) resourceManager.getResourceValue("SoundSpecialGemCreation");
		specialGemExplosionSound = (Sound) resourceManager.getResourceValue("SoundSpecialGemExplosion");
		fiveGemExplosionSound = (Sound) resourceManager.getResourceValue("SoundFiveGemExplosion");
		specialGemClearOneRowSound = (Sound) resourceManager.getResourceValue("SoundSpecialGemClearOneRow");
		specialGemClearOneColorSound = (Sound) resourceManager.getResourceValue("SoundSpecialGemClearOneColor");
		breakingBoxSound = (Sound) resourceManager.getResourceValue("SoundBreakingBox");
		breakingRockSound = (Sound) resourceManager.getResourceValue("SoundBreakingRock");
		breakingGlassSound = (Sound) resourceManager.getResourceValue("SoundBreakingGlass");
		endLevelSpecialGemSound = (Sound) resourceManager.getResourceValue("SoundEndLevelSpecialGem");
		gemsReshuffleSound = (Sound) resourceManager.getResourceValue("SoundGemsReshuffle");
		tileLandSound = (Sound)resourceManager.getResourceValue("SoundTileLand");
		squirrelSound = (Sound)resourceManager.getResourceValue("SoundSquirrel");
		raccoonSound = (Sound)resourceManager.getResourceValue("SoundRaccoon");
		hawkSound = (Sound)resourceManager.getResourceValue("SoundHawk");
	}
}
