/* Stand-in for the Simple Facebook sign-in wrapper: extra attributes of a profile field. */
package com.sromku.simple.fb.utils;

public abstract class Attributes {
	public static PictureAttributes createPictureAttributes() {
		return new PictureAttributes();
	}
}
