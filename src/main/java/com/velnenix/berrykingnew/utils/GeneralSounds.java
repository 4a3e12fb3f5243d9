/*
 * Loads the shared tap sound from the resource manager into a static field, so init must run
 * before the sound is played.
 */
package com.velnenix.berrykingnew.utils;

import com.velnenix.berrykingnew.resources.IResourceManager;

import org.anddev.andengine.audio.sound.Sound;

public class GeneralSounds {

	public static Sound tapSound;
	
	
	public static void init(IResourceManager resourceManager) {
		tapSound = (Sound) resourceManager.getResourceValue("SoundTap");
	}
}
