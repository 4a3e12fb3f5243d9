/* Stand-in for the Simple Facebook sign-in wrapper: the size and shape asked for a profile picture. */
package com.sromku.simple.fb.utils;

public class PictureAttributes extends Attributes {
	private int mHeight;
	private int mWidth;
	private PictureType mType;

	public enum PictureType {
		SQUARE
	}

	PictureAttributes() {
	}

	public void setHeight(final int pHeight) {
		this.mHeight = pHeight;
	}

	public void setWidth(final int pWidth) {
		this.mWidth = pWidth;
	}

	public void setType(final PictureType pType) {
		this.mType = pType;
	}
}
