/*
 * Turns a level XML asset into a BoardModel. A SAX parse with LevelHandler yields three lists of
 * comma-separated lines: cell values, geometry cells written in base 2, and teleport entries. The
 * first two become int grids indexed [field in line][line number], with eight fields per line.
 * Each teleport line becomes one Teleport.
 */
package com.velnenix.berrykingnew.parsers;

import android.content.res.Resources;

import com.velnenix.berrykingnew.model.LevelData;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Teleport;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LevelParser {
	
	/**
	 * Number of fields read from every cell and geometry line, so each line needs at least eight
	 * comma-separated values.
	 */
	private static  int dimention = 8;

	public static BoardModel parse(String levelName, Resources res, LevelData levelData){
		
		InputStream is = null;
		try {
			is = res.getAssets().open(levelName);
		} catch (IOException e) {
		}

		ArrayList<String>[] level = new ArrayList[3];
		try {
		InputSource inputSrc = new InputSource(is);
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        LevelHandler levelHandler = new LevelHandler();
        xr.setContentHandler(levelHandler);
        xr.parse(inputSrc);
        level = levelHandler.getLevel();
        
        }catch(Exception e){
        }
        
		// The line count comes from the first list only, so the geometry list must hold at least
		// as many lines as the cell list.
		int[][] matrix = new int[dimention][level[0].size()];
		int[][] geometry = new int[dimention][level[0].size()];
		// One Teleport per entry in the third list; an empty list gives an empty array.
		Teleport[] teleports =  new Teleport[level[2].size()];
			
		for(int i=0; i<matrix[0].length; i++){
			String[] splits = level[0].get(i).split(",");
			String[] splits2 = level[1].get(i).split(",");
			
			// j walks the eight fields of line i; for example, a geometry field "0110" is stored
			// as 6.
			for(int j=0; j<matrix.length; j++){
				
				matrix[j][i] = Integer.parseInt(splits[j]);
				// geometry cells are stored as binary strings
				geometry[j][i] = Integer.parseInt(splits2[j],2);	
			}
		}

		for(int i=0; i<teleports.length; i++){
			// Each teleport line needs at least four integers, passed to Teleport in the order
			// written; any further fields are ignored.
			String[] pports = level[2].get(i).split(",");
			int p0 = Integer.parseInt(pports[0]);
			int p1 = Integer.parseInt(pports[1]);
			int p2 = Integer.parseInt(pports[2]);
			int p3 = Integer.parseInt(pports[3]);
			
			teleports[i] = new Teleport(p0, p1, p2, p3);
		}
		return new BoardModel(matrix, geometry, teleports, levelData);
	}
}
