/* Stand-in for AndEngine GLES1 (nothing is drawn): duration modifier that eases two values (e.g. x and y) together. */
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDoubleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected final float mFromValueA, mToValueA, mFromValueB, mToValueB;
	protected final IEaseFunction mEaseFunction;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	protected void onManagedInitialize(final T pItem) {
		this.onSetInitialValues(pItem, this.mFromValueA, this.mFromValueB);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float elapsed = this.getSecondsElapsed();
		if(elapsed >= this.mDuration) {
			this.onSetValues(pItem, this.mToValueA, this.mToValueB);
		} else {
			final float percentage = this.mEaseFunction.getPercentage(elapsed, this.mDuration);
			this.onSetValues(pItem, this.mFromValueA + (this.mToValueA - this.mFromValueA) * percentage, this.mFromValueB + (this.mToValueB - this.mFromValueB) * percentage);
		}
	}

	protected abstract void onSetInitialValues(final T pItem, final float pValueA, final float pValueB);

	protected abstract void onSetValues(final T pItem, final float pValueA, final float pValueB);
}
