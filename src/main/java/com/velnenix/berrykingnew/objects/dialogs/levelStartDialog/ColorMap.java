/*
 * Maps color codes to the RGB colors of an item's count label: code 0 is the default, and -1 has
 * its own entry.
 */
package com.velnenix.berrykingnew.objects.dialogs.levelStartDialog;

import com.velnenix.berrykingnew.view.animation.Color;

import java.util.HashMap;

public class ColorMap extends HashMap<Integer, Color> {
	public ColorMap() {
		init();
	}
	
	private void init() {
		put(0, new Color(0.2f, 0.2f, 0.2f));// Default color
		// Each hex channel value divided by 255 gives the 0 to 1 float that Color takes.
		put(1, new Color( 0x34/255f,  0x73/255f,  0xb7/255f));
		put(2, new Color( 0xb5/255f,  0x1d/255f,  0x5e/255f));
		put(3, new Color( 0x6c/255f,  0xa9/255f,  0x23/255f));
		put(4, new Color( 0x59/255f,  0x27/255f,  0x95/255f));
		put(5, new Color( 0xc1/255f,  0x30/255f,  0x21/255f));
		put(6, new Color( 0xff/255f,  0x97/255f,  0x06/255f));
		
		put(-1, new Color(0.3f, 0.3f, 0.3f));
	}
}
