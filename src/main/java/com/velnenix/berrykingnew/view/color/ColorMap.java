/*
 * Maps the integer keys 0 through 6 to Color objects, each built from three components that are
 * each 0 or 1, filled once when the map is constructed.
 */
package com.velnenix.berrykingnew.view.color;

import java.util.HashMap;

public class ColorMap extends HashMap<Integer, Color> {

    public ColorMap() {
        super();
        // Only keys 0 to 6 are filled here, so as with any HashMap, get on any other key returns
        // null.
        init();
    }

    private void init() {
        this.put(0, new Color(1, 1, 1));
        this.put(1, new Color(0, 0, 1));
        this.put(2, new Color(0, 1, 1));
        this.put(3, new Color(0, 1, 0));
        this.put(4, new Color(1, 0, 1));
        this.put(5, new Color(1, 0, 0));
        this.put(6, new Color(1, 1, 0));
    }
}
