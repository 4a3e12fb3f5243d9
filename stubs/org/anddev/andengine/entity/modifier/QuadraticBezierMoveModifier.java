/* Stand-in for AndEngine GLES1 (nothing is drawn): moves an entity along a quadratic Bezier curve (start, control, end). */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseDurationModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class QuadraticBezierMoveModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final float mX1, mY1, mX2, mY2, mX3, mY3;
	private final IEaseFunction mEaseFunction;

	public QuadraticBezierMoveModifier(final float pDuration, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final IEaseFunction pEaseFunction) {
		this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, null, pEaseFunction);
	}

	public QuadraticBezierMoveModifier(final float pDuration, final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mX1 = pX1; this.mY1 = pY1;
		this.mX2 = pX2; this.mY2 = pY2;
		this.mX3 = pX3; this.mY3 = pY3;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public QuadraticBezierMoveModifier deepCopy() {
		return new QuadraticBezierMoveModifier(this.mDuration, this.mX1, this.mY1, this.mX2, this.mY2, this.mX3, this.mY3, this.mEaseFunction);
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		pItem.setPosition(this.mX1, this.mY1);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if(this.getSecondsElapsed() >= this.mDuration) {
			pItem.setPosition(this.mX3, this.mY3);
			return;
		}
		final float t = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		final float u = 1 - t;
		pItem.setPosition(u * u * this.mX1 + 2 * u * t * this.mX2 + t * t * this.mX3, u * u * this.mY1 + 2 * u * t * this.mY2 + t * t * this.mY3);
	}
}
