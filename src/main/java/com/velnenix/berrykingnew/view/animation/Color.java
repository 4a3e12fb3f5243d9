package com.velnenix.berrykingnew.view.animation;

/**
 * The RGB colour of gem animations.
 */
public class Color extends com.velnenix.berrykingnew.view.color.Color {
	/**
	 * Same components and range as the base colour; this adds nothing of its own.
	 */
	public Color(float r, float g, float b) {
		super(r, g, b);
	}
}
