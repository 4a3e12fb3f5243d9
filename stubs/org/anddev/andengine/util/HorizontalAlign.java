/* Stand-in for AndEngine GLES1 (nothing is drawn): horizontal alignment. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
