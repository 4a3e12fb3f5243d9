/* Stand-in for AndEngine GLES1 (nothing is drawn): moves an entity along a cubic Bezier curve (start, two controls, end). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseDurationModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class CubicBezierMoveModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final float mX1, mY1, mX2, mY2, mX3, mY3, mX4, mY4;
	private final IEaseFunction mEaseFunction;

	public CubicBezierMoveModifier(final float pDuration, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4, final IEaseFunction pEaseFunction) {
		this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4, null, pEaseFunction);
	}

	public CubicBezierMoveModifier(final float pDuration, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mX1 = pX1; this.mY1 = pY1;
		this.mX2 = pX2; this.mY2 = pY2;
		this.mX3 = pX3; this.mY3 = pY3;
		this.mX4 = pX4; this.mY4 = pY4;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public CubicBezierMoveModifier deepCopy() {
		return new CubicBezierMoveModifier(this.mDuration, this.mX1, this.mY1, this.mX2, this.mY2, this.mX3, this.mY3, this.mX4, this.mY4, this.mEaseFunction);
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setPosition(this.mX1, this.mY1);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if(this.getSecondsElapsed() >= this.mDuration) {
			pItem.setPosition(this.mX4, this.mY4);
			return;
		}
		final float t = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		final float u = 1 - t;
		final float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
		pItem.setPosition(a * this.mX1 + b * this.mX2 + c * this.mX3 + d * this.mX4, a * this.mY1 + b * this.mY2 + c * this.mY3 + d * this.mY4);
	}
}
