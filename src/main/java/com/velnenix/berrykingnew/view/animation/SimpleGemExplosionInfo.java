/*
 * Explosion settings for plain gems, where 0.038f times 800 is truncated to 30.
 */
package com.velnenix.berrykingnew.view.animation;

public class SimpleGemExplosionInfo extends ExplosionInfo {
    public SimpleGemExplosionInfo() {
        super("AnimationExplosion", (long)(0.038f * 800), 15, 15, 0f, 0f);
    }
}
