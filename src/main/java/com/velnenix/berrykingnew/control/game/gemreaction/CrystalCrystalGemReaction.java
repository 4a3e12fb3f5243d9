/*
 * Hits every available cell in the processed region whose ID is not 30, regardless of colour.
 * react resets the activated cell itself and sends every other cell to processSuperGemReaction
 * with the pair flag false. getExplosionArea lists the same cells minus the centre. The region
 * spans every x index and y from getFistIndexofProcessing (inclusive) to getLastIndexofProcessing
 * (exclusive).
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class CrystalCrystalGemReaction extends GemReaction{

	public CrystalCrystalGemReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {
		ArrayList<Point> result = new ArrayList<Point>();
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				// Only isAvailableCell is checked here, with no isLegal call. Cells whose ID is 30
				// are left out.
				if (GameProcessUtil.isAvailableCell(i, j) && boardModel.getJewels()[i][j].getID() != 30 && !(i == x && j == y))
					result.add(new Point(i, j));
			} 
		}	
		return result;
	}

	@Override
	public ObjectsForView react(int x, int y, int activatorColor, boolean isPairCrystal) {
		ObjectsForView result = new ObjectsForView();
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				// The activated cell passes through this same filter, so if it is unavailable or
				// has ID 30 it is not reset either.
				if (!GameProcessUtil.isAvailableCell(i, j) || boardModel.getJewels()[i][j].getID() == 30)
					continue;
				// The centre takes resetItem directly rather than a dispatch. This stops its own
				// reaction from running a second time.
				if (i == x && j == y) {
					result.addAll(resetItem(i, j, activatorColor, false));
				} else {
					result.addAll(processSuperGemReaction(i, j, activatorColor, false));
				}
			}
		}

		return result;
	}

}
