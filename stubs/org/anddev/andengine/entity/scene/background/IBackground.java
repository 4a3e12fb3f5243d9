/* Stand-in for AndEngine GLES1 (nothing is drawn): a scene background (state only). */
package org.anddev.andengine.entity.scene.background;

/**
 * Declares nothing here, unlike AndEngine's, which adds drawing, updating and colour setters.
 */
public interface IBackground {
}
