/* Stand-in for AndEngine GLES1 (nothing is drawn): render settings, kept as state only. */
package org.anddev.andengine.engine.options;

public class RenderOptions {
	private boolean mDisableExtensionVertexBufferObjects;

	public boolean isDisableExtensionVertexBufferObjects() { return this.mDisableExtensionVertexBufferObjects; }

	public RenderOptions disableExtensionVertexBufferObjects() {
		this.mDisableExtensionVertexBufferObjects = true;
		return this;
	}
}
