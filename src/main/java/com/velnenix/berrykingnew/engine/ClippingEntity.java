/*
 * Entity that clips its own drawing and its children's to a rectangle using the OpenGL scissor
 * test. The test is switched on around each managed draw and switched off afterwards. The box
 * comes from the entity's position plus the parent padding and from its integer width and height.
 */
package com.velnenix.berrykingnew.engine;

import com.velnenix.berrykingnew.vo.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;

public class ClippingEntity extends Entity {
  protected int mWidth;
  protected int mHeight;
  
  /**
   * These offsets are added to the entity's own position to place the scissor box, which is given
   * in absolute window pixels.
   */
  protected float parentPaddingX;
  protected float parentPaddingY;

  // ===========================================================
  // Constructors
  // ===========================================================

  public ClippingEntity(final float pX, final float pY, final int pWidth, final int pHeight, final float parentPaddingX, final float parentPaddingY) {
    super(pX, pY);
    this.mWidth = pWidth;
    this.mHeight = pHeight;
    this.parentPaddingX = parentPaddingX;
    this.parentPaddingY = parentPaddingY;
  }
  
  /**
   * This constructor leaves the width, height and padding at zero. A zero-size scissor box lets
   * nothing through until setWidth and setHeight are called.
   */
  public ClippingEntity(){
	  
  }

  // ===========================================================
  // Methods
  // ===========================================================
  
  @Override
  protected void doDraw(GL10 pGL, Camera pCamera) {
    super.doDraw(pGL, pCamera);
  }

  @Override
  protected void onManagedDraw(GL10 pGL, Camera pCamera) {
    pGL.glPushMatrix();
    pGL.glEnable(GL10.GL_SCISSOR_TEST);
    // Scissor coordinates start at the bottom-left, so y is flipped against the camera height.
    // With y 100, height 200 and no padding, the box's bottom edge is 300 below the top of the
    // camera.
    pGL.glScissor((int)(this.mX + parentPaddingX), (int)(Constants.CAMERA_HEIGHT - this.mHeight - this.mY - parentPaddingY), this.mWidth, this.mHeight);
    super.onManagedDraw(pGL, pCamera);
    // The test is switched off right after the children draw, so the clipping does not reach
    // entities drawn later.
    pGL.glDisable(GL10.GL_SCISSOR_TEST);
    pGL.glPopMatrix();
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  public int getWidth() {
    return this.mWidth;
  }

  public void setWidth(final float pWidth) {
    // The fraction is dropped, so 10.7 becomes 10.
    this.mWidth = (int)pWidth;
  }

  public int getHeight() {
    return this.mHeight;
  }

  public void setHeight(final float pHeight) {
    this.mHeight = (int)pHeight;
  }
}
