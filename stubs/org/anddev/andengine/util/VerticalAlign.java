/* Stand-in for AndEngine GLES1: vertical alignment. */
package org.anddev.andengine.util;

public enum VerticalAlign {
	TOP, CENTER, BOTTOM;
}
