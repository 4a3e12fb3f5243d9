/* Stand-in for AndEngine GLES1 (nothing is drawn): a background made of a sprite (state only). */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground extends ColorBackground {
	private final BaseSprite mSprite;

	public SpriteBackground(final BaseSprite pSprite) {
		super(0, 0, 0);
		this.mSprite = pSprite;
	}

	public BaseSprite getSprite() { return this.mSprite; }
}
