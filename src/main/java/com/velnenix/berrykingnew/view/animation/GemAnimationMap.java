/*
 * Maps integer codes to the GemAnimation subclass used for each one, and is filled once when it is
 * constructed. Several codes share a class, many of them EmptyGemAnimation. The values are raw
 * Class objects, and a code not listed here returns null.
 */
package com.velnenix.berrykingnew.view.animation;

import java.util.HashMap;

public class GemAnimationMap extends HashMap<Integer, Class> {

    public GemAnimationMap() {
        init();
    }

    private void init() {
        /*HashMap for Different Animations*/
        put(0, EmptyGemAnimation.class);
        put(-2, EmptyGemAnimation.class);
        put(1, EmptyGemAnimation.class);

        put(8, VerticalLineAnimation.class);
        put(15, HorizontalLineAnimation.class);
        put(22, BombGemAnimation.class);

        put(29, CrystalGemAnimation.class);
        put(31, EmptyGemAnimation.class);
        put(32, EmptyGemAnimation.class);
        put(30, EmptyGemAnimation.class);

        put(822, BombLineAnimation.class);
        put(1522, BombLineAnimation.class);

        put(129, CrystalGemAnimation.class);
        put(829, CrystalGemAnimation.class);
        put(1529, CrystalGemAnimation.class);
        put(2229, CrystalGemAnimation.class);

        // CrystalCrystalGemAnimation is used only for this code.
        put(2929, CrystalCrystalGemAnimation.class);

        put(101, EmptyGemAnimation.class);
        put(108, EmptyGemAnimation.class);
        put(115, EmptyGemAnimation.class);
        put(122, EmptyGemAnimation.class);
        put(808, EmptyGemAnimation.class);
        put(815, EmptyGemAnimation.class);
        put(1515, EmptyGemAnimation.class);
        put(2222, EmptyGemAnimation.class);

        put(33, EmptyGemAnimation.class);
    }
}
