/*
 * Maps extra-level keys 0 to 5 to the scene class to run, with even keys move-based and odd keys
 * time-based; any other key gets null from get.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.extraScene;

import com.velnenix.berrykingnew.scenes.gameScenes.ExtraMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.ExtraTimeBasedGameScene;

import java.util.HashMap;

public class ExtraGameSceneMap extends HashMap<Integer, Class> {
	
	public ExtraGameSceneMap() {
		init();
	}

	private void init(){
		put(0, ExtraMoveBasedGameScene.class);
		put(1, ExtraTimeBasedGameScene.class);
		put(2, ExtraMoveBasedGameScene.class);
		put(3, ExtraTimeBasedGameScene.class);
		put(4, ExtraMoveBasedGameScene.class);
		put(5, ExtraTimeBasedGameScene.class);
	}

}
