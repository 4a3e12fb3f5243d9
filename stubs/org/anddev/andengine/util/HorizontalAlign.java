/* Stand-in for AndEngine GLES1: horizontal alignment. */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
