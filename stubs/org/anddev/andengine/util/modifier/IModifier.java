/* Stand-in for AndEngine GLES1 (nothing is drawn): something that changes an item over time and tells listeners when it starts and finishes. */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	public void reset();
	public boolean isFinished();
	public boolean isRemoveWhenFinished();
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished);
	public IModifier<T> deepCopy();
	public float getDuration();
	public float getSecondsElapsed();
	/** Advances by up to pSecondsElapsed and returns the seconds actually used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);
	public void addModifierListener(final IModifierListener<T> pModifierListener);
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener);

	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);
		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
