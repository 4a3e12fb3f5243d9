/*
 * Pools Label objects drawn with one font and alpha blending. Recycled labels are hidden and skip
 * updates, and obtained ones are shown and updated again. getPoolItem synchronizes on this pool
 * and sets the blend function on every label it returns, whether new or reused.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.engine.Label;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.pool.GenericPool;

public class PointsPool extends GenericPool<Label> {
	private Font font;

	public PointsPool(Font pFont) {
		this.font = pFont;
	}

	@Override
	protected Label onAllocatePoolItem() {

		// Created with placeholder text; callers set the real text after obtaining.
		Label points = new Label(0, 0, this.font, "text", HorizontalAlign.LEFT,
				VerticalAlign.TOP, 5, true);

		points.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		return points;
	}

	@Override
	protected void onHandleRecycleItem(final Label label) {
		label.setIgnoreUpdate(true);
		label.setVisible(false);
	}

	@Override
	protected void onHandleObtainItem(final Label label) {
		label.setIgnoreUpdate(false);
		label.setVisible(true);
	}

	public synchronized Label getPoolItem() {
		Label result = super.obtainPoolItem();
		// Sets the blend function again on every obtain, so a reused label draws with alpha
		// blending even if its blend was changed while in use.
		result.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return result;
	}
}
