/* Stand-in for AndEngine GLES1 (nothing is drawn): vertical alignment. */
package org.anddev.andengine.util;

public enum VerticalAlign {
	TOP, CENTER, BOTTOM;
}
