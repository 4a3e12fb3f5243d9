/*
 * Pairs a texture with a display size and a centre point; the one-argument constructor derives
 * both from the texture itself.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A location's texture with the size it is shown at and its centre point in texture pixels.
 */
public class LocationImage {
	private final TextureRegion texture;
	private final float width;
	private final float height;
	private final float centerX;
	private final float centerY;

	public LocationImage(TextureRegion texture) {
		// The halving is integer division: a texture 101 pixels wide gets centre x 50, not 50.5,
		// and the int values are then widened to float.
		this(texture, texture.getWidth(), texture.getHeight(), texture.getWidth() / 2, texture.getHeight() / 2);
	}

	public LocationImage(TextureRegion texture, int width, int height, int centerX, int centerY) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public TextureRegion getTexture() {
		return texture;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}
}
