/*
 * Keeps its children's drawing inside a rectangle. The constructor converts position and size
 * through StagePosition, and every managed draw turns on the GL scissor test around the normal
 * draw, then turns it back off. The no-argument constructor leaves width and height at zero, which
 * gives an empty scissor box.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;

public class ClippingEntity extends Entity{
	protected int mWidth;
	protected int mHeight;

	public ClippingEntity(final float pX, final float pY, final int pWidth, final int pHeight) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY));
		this.mWidth = (int) StagePosition.applyH(pWidth);
		this.mHeight = (int) StagePosition.applyV(pHeight);
	}
	
	public ClippingEntity() {
		super();
	}
	
	@Override
	protected void doDraw(GL10 pGL, Camera pCamera) {
		super.doDraw(pGL, pCamera);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		pGL.glPushMatrix();
		pGL.glEnable(GL10.GL_SCISSOR_TEST);
	    // glScissor measures y from the bottom of the screen, so the top edge is flipped. For
	    // example, with a camera height of 800, mY 100 and mHeight 50, the box starts at y 650.
	    pGL.glScissor((int)mX, (int)(Constants.CAMERA_HEIGHT - (mY + mHeight)), mWidth, mHeight);
	    super.onManagedDraw(pGL, pCamera);
	    pGL.glDisable(GL10.GL_SCISSOR_TEST);
		pGL.glPopMatrix();
	}
	
	
}
