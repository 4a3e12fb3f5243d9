/*
 * Resets the activated gem, then sets off every available gem in the processed region whose colour
 * equals activatorColor. Each match goes through processSuperGemReaction with the pair flag false.
 * The result also asks the view to play the rest animation.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class CrystalBombGemReaction extends GemReaction {

	public CrystalBombGemReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {		
		// An empty area means that, when iterativeReact pops this gem, it queues no further cells.
		ArrayList<Point> result = new ArrayList<Point>();
		return result;
	}

	@Override
	public ObjectsForView react(int x, int y, int activatorColor, boolean isPairCrystal) {
		ObjectsForView result = new ObjectsForView();
		boardModel.getJewels()[x][y].getColorOfParents();
		// The centre is reset with the pair flag false, whatever isPairCrystal holds.
		result.addAll(resetItem(x, y, activatorColor, false));
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				// Scans every x index and y from getFistIndexofProcessing (inclusive) to
				// getLastIndexofProcessing (exclusive). For example, with activatorColor 2, only
				// cells whose getColor() returns 2 are dispatched.
				if (!(i == x && j == y) && GameProcessUtil.isAvailableCell(i, j) && boardModel.getJewels()[i][j].getColor() == activatorColor)
					result.addAll(processSuperGemReaction(i, j, activatorColor, false));
			}
		}
		// This flag is OR'd upward by ObjectsForView.addAll, so it survives being merged into the
		// results of any caller.
		result.setNeedToPlayRestAnimation(true);
		return result;
	}
}
