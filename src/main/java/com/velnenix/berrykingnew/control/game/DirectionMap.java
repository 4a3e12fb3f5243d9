/*
 * Maps the binary string of a single direction bit to a unit offset: "1000" (0, -1), "100" (1, 0),
 * "10" (0, 1), "1" (-1, 0).
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import java.util.HashMap;

public class DirectionMap extends HashMap<String,Point> {

    public DirectionMap() {
        super();
        init();
    }

    private void init(){
        put("1000",new Point(0, -1));
        put("100",new Point(1, 0));
        put("10",new Point(0, 1));
        put("1",new Point(-1, 0));
    }
}
