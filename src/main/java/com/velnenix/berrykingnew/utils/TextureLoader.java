/*
 * Loads sprite-sheet atlases described by a text file in the assets folder and hands out texture
 * regions by image name. The constructor reads the description line by line. A line containing a
 * colon names an atlas image, which is measured, wrapped in a power-of-two BitmapTextureAtlas and
 * registered. Any other line records one image's rectangle in the most recent atlas. After
 * parsing, all atlases are loaded into the engine, and the getters then build regions from the
 * recorded rectangles.
 */
package com.velnenix.berrykingnew.utils;

import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.velnenix.berrykingnew.vo.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class TextureLoader implements ITextureLoader {
	/**
	 * Total parse time in milliseconds, summed across all loader instances because the field is
	 * static.
	 */
	private static long parseTime = 0;
	
	class TextureData {
		int pX, pY;
		int width, height;
		String atlasName;
		
		TextureData(int pX, int pY, int width, int height, String atlasName) {
			this.pX = pX;  this.pY = pY;
			this.width = width; this.height = height;
			this.atlasName = atlasName;
		}
	}
	
	
	private Map<String, TextureData> texturesMap = new HashMap<String, TextureData>();
	private Map<String, BitmapTextureAtlas> atlasesMap = new HashMap<String, BitmapTextureAtlas>();
	private BaseGameActivity activity;
	
	public TextureLoader(String sheetFilepath, BaseGameActivity pActivity, BitmapTexture.BitmapTextureFormat textureFormat) {
		activity = pActivity;
		
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds, decoding only fills outWidth and outHeight, so the atlas size
		// is known without allocating the bitmap.
		bitmapOptions.inJustDecodeBounds = true;
		
		// Load the sprite sheet description file
		InputStream inputStream;
		try {
			inputStream = activity.getResources().getAssets().open(Constants.ASSETS_PLACEMENT + sheetFilepath);
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream), 64);
			long timeCheck = SystemClock.elapsedRealtime();
			
			// Each data line is attributed to the last atlas header read above it.
			String atlasName = "";
			for (String fileLine = br.readLine(); fileLine != null; fileLine = br.readLine()) {
				// Check whether it's a texture atlas file or a texture data line
				if (fileLine.contains(":")) {
					// The atlas file name is the second whitespace-separated token of the header
					// line, resolved relative to the folder of the description file.
					atlasName = fileLine.split("\\s+")[1];
					// The atlas is rounded up to powers of two, so a 300 by 200 image gets a 512
					// by 256 atlas, with the image placed at its top-left corner.
					String atlasFilepath = new File(sheetFilepath).getParent() + "/" + atlasName;
					
					// Obtain width and height from sprite sheet image
					BitmapFactory.decodeStream(activity.getResources().getAssets().open(Constants.ASSETS_PLACEMENT + atlasFilepath), null, bitmapOptions);
					// Create a texture atlas to load the sprite sheet into
					BitmapTextureAtlas atlasTexture = new BitmapTextureAtlas(org.anddev.andengine.util.MathUtils.nextPowerOfTwo(bitmapOptions.outWidth), 
							org.anddev.andengine.util.MathUtils.nextPowerOfTwo(bitmapOptions.outHeight), textureFormat, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasTexture, activity, atlasFilepath, 0, 0);
					atlasesMap.put(atlasName, atlasTexture);
				}
				else {
					// A data line holds the name, x, y, width and height separated by whitespace,
					// giving a pixel rectangle inside the current atlas.
					String[] data = fileLine.split("\\s+");
					String imageName = data[0];
					
					int x = Integer.valueOf(data[1]);
					int y = Integer.valueOf(data[2]);
					int width = Integer.valueOf(data[3]);
					int height = Integer.valueOf(data[4]);
					
					// Names are stored in lower case and lookups lower-case too, so matching
					// ignores case, and a repeated name replaces the earlier entry.
					texturesMap.put(imageName.toLowerCase(), new TextureData(x, y, width, height, atlasName));
				}
			}
			parseTime += SystemClock.elapsedRealtime() - timeCheck;
		} catch (FileNotFoundException e1) {
		} catch (IOException e2) {
		}
		// Atlases are loaded only after the whole file is parsed, and atlases registered before an
		// I/O error are still loaded.
		for (BitmapTextureAtlas atlas : atlasesMap.values()) {
			activity.getEngine().getTextureManager().loadTexture(atlas);
		}
	}
	
	@Override
	public TextureRegion getTexture(String imageName) {
		// The name must appear in the sheet, otherwise textureData is null and this throws
		// NullPointerException. Each call creates a new region over the shared atlas.
		TextureData textureData = texturesMap.get(imageName.toLowerCase());
		return new TextureRegion(atlasesMap.get(textureData.atlasName), textureData.pX, textureData.pY, textureData.width, textureData.height);
	}
	
	@Override
	public TiledTextureRegion getTiledTexture(String imageName, int tileColumns, int tileRows) {
		TextureData textureData = texturesMap.get(imageName.toLowerCase());
		// The recorded rectangle is split into tileColumns by tileRows equal tiles.
		return new TiledTextureRegion(atlasesMap.get(textureData.atlasName), textureData.pX, textureData.pY, textureData.width, textureData.height, tileColumns, tileRows);
	}

	@Override
	public void unload() {
		// Only the atlases are unloaded from the texture manager, and both maps are left
		// unchanged.
		for (BitmapTextureAtlas atlas : atlasesMap.values()) {
			activity.getEngine().getTextureManager().unloadTextures(atlas);
		}
	}
}
