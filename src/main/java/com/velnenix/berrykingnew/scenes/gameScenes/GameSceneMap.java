/*
 * Maps level-type numbers 0–5 to scene classes, filled in the constructor: score, glass and dirt,
 * each as a move-based then a time-based variant.
 */
package com.velnenix.berrykingnew.scenes.gameScenes;

import java.util.HashMap;

public class GameSceneMap extends HashMap<Integer, Class> {
    public GameSceneMap() {
        init();
    }

    private void init(){
        put(0, ScoreMoveBasedGameScene.class);
        put(1, ScoreTimeBasedGameScene.class);
        put(2, GlassMoveBasedGameScene.class);
        put(3, GlassTimeBasedGameScene.class);
        put(4, DirtMoveBasedGameScene.class);
        put(5, DirtTimeBasedGameScene.class);
    }
}
