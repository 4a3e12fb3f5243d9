/*
 * Maps integer keys to tutorial scene classes. The constructor fills thirteen fixed entries, and
 * each key is one less than the number in its class name (0 to Level1GameScene, 110 to
 * Level111GameScene). A key with no entry gets null from get.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.tutorials;

import java.util.HashMap;

public class GameSceneTutorialsMap extends HashMap<Integer, Class> {

    public GameSceneTutorialsMap() {
        init();
    }

    private void init() {
        put(0,      Level1GameScene.class);
        put(1,      Level2GameScene.class);
        put(2,      Level3GameScene.class);
        put(3,      Level4GameScene.class);
        put(10,     Level11GameScene.class);
        put(20,     Level21GameScene.class);
        put(30,     Level31GameScene.class);
        put(40,     Level41GameScene.class);
        put(60,     Level61GameScene.class);
        put(70,     Level71GameScene.class);
        put(80,     Level81GameScene.class);
        put(90,     Level91GameScene.class);
        put(110,    Level111GameScene.class);

    }
}
