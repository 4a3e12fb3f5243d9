package com.velnenix.berrykingnew.view.color;

/**
 * An RGB colour with components from 0 to 1.
 */
public class Color {
	/**
	 * Public and final, so the components are read directly and never change after construction.
	 */
	public final float r;
	public final float g;
	public final float b;

	public Color(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
