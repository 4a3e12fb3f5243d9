/*
 * Maps integer keys to explosion settings and is filled once when it is constructed. Looking up
 * any other key returns null.
 */
package com.velnenix.berrykingnew.view.animation;

import java.util.HashMap;

public class ExplosionAnimationMap extends HashMap<Integer, ExplosionInfo> {

    public ExplosionAnimationMap() {
        init();
    }

    private void init() {
        /*HashMap for Different Explosion Animations*/
        put(31, new ExplosionInfo("AnimationBox0", 50, 14, 15, -46, -19));
        // Each of these keys gets its own SimpleGemExplosionInfo instance.
        put(29, new SimpleGemExplosionInfo());
        put(30, new SimpleGemExplosionInfo());
        put(33, new SimpleGemExplosionInfo());
        put(32, new ExplosionInfo("AnimationGround", 50, 10, 10, -24, -24));
    }
}
