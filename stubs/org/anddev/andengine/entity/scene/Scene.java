/* Stand-in for AndEngine GLES1 (nothing is drawn): the root entity of a screen, with background, child scene, touch areas and touch listeners. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import android.util.SparseArray;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IBackground mBackground = new ColorBackground(0, 0, 0);
	protected Scene mChildScene;
	private boolean mChildSceneModalTouch = true;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private final SparseArray<ITouchArea> mTouchAreaBindings = new SparseArray<ITouchArea>();

	public Scene() {
	}

	public IBackground getBackground() { return this.mBackground; }
	public void setBackground(final IBackground pBackground) { this.mBackground = pBackground; }

	public Scene getChildScene() { return this.mChildScene; }
	public boolean hasChildScene() { return this.mChildScene != null; }

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, true);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		for(int i = this.mTouchAreaBindings.size() - 1; i >= 0; i--) {
			if(this.mTouchAreaBindings.valueAt(i) == pTouchArea) {
				this.mTouchAreaBindings.removeAt(i);
			}
		}
		return this.mTouchAreas.remove(pTouchArea);
	}

	public IOnSceneTouchListener getOnSceneTouchListener() { return this.mOnSceneTouchListener; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }
	public IOnAreaTouchListener getOnAreaTouchListener() { return this.mOnAreaTouchListener; }
	public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) { this.mOnAreaTouchListener = pListener; }

	public boolean isTouchAreaBindingEnabled() { return this.mTouchAreaBindingEnabled; }

	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingEnabled = pEnabled;
		if(!pEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Child scene first (modal: its answer is final); then the area bound to this pointer by an
	 * earlier ACTION_DOWN; then the touch areas, last registered first; then the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(this.mChildScene != null) {
			final boolean handled = this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
			if(handled || this.mChildSceneModalTouch) {
				return handled;
			}
		}

		final int action = pSceneTouchEvent.getAction();
		final boolean ends = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		ITouchArea bound = null;
		if(this.mTouchAreaBindingEnabled && action != TouchEvent.ACTION_DOWN) {
			final int pointerID = pSceneTouchEvent.getPointerID();
			bound = this.mTouchAreaBindings.get(pointerID);
			if(bound != null) {
				if(ends) {
					this.mTouchAreaBindings.remove(pointerID);
				}
				if(this.onAreaTouchEvent(pSceneTouchEvent, bound)) {
					return true;
				}
			}
		}

		final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for(int i = touchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas.get(i);
			if(touchArea != bound && touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				if(this.onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
					if(this.mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
						this.mTouchAreaBindings.put(pSceneTouchEvent.getPointerID(), touchArea);
					}
					return true;
				}
			}
		}

		if(this.mOnSceneTouchListener != null) {
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	/** The area-touch listener when one is set, else the area itself. */
	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		// Once an area-touch listener is set, this stub never calls the area's own onAreaTouched.
		// AndEngine's Scene asks the area first and uses the listener only when the area does not
		// handle the touch.
		if(this.mOnAreaTouchListener != null) {
			return this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
		}
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	public static interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public static interface IOnAreaTouchListener {
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
