/* Stand-in for AndEngine GLES1 (nothing is drawn or played): makes Music from an asset, which must exist. */
package org.anddev.andengine.audio.music;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }
	public static String getAssetBasePath() { return sAssetBasePath; }

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		// Opened only so that a missing asset throws IOException; nothing is loaded.
		final InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
		in.close();
		final Music music = new Music(pMusicManager);
		pMusicManager.add(music);
		return music;
	}
}
