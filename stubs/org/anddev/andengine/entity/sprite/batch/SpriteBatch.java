/* Stand-in for AndEngine GLES1 (nothing is drawn): batched sprite drawing; only used as a type by the game. */
package org.anddev.andengine.entity.sprite.batch;

import org.anddev.andengine.entity.Entity;

public class SpriteBatch extends Entity {
}
