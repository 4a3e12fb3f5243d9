/* Stand-in for AndEngine GLES1 (no GL, nothing is drawn): a texture with a size and options. */
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();
	public int getHeight();
	public TextureOptions getTextureOptions();

	public static interface ITextureStateListener {
		public void onLoadedToHardware(final ITexture pTexture);
		public void onUnloadedFromHardware(final ITexture pTexture);
	}
}
