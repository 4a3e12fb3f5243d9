/*
 * Maps optional-item types 0 and 1 to the explosion settings of their two ice animations.
 */
package com.velnenix.berrykingnew.view.animation;

import java.util.HashMap;

public class OptionalItemAnimationMap extends HashMap<Integer, ExplosionInfo> {
    public OptionalItemAnimationMap() {
        init();
    }

    private void init(){
        put(0, new ExplosionInfo("AnimationIce0", 40, 10, 10, -50f, -50f));
        put(1, new ExplosionInfo("AnimationIce1", 40, 13, 15, -50f, -50f));
    }
}
