/*
 * Fires a cross of two three-cell-wide bands through the activated gem. One band covers every x
 * index at y-1..y+1, the other covers x-1..x+1 along the y axis. getExplosionArea lists those
 * cells. react hands each one to processSuperGemReaction with the pair flag set to true, so
 * special gems inside the cross set off their own reactions.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class BombLineReaction extends GemReaction{

	public BombLineReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashMaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {
		ArrayList<Point> result = new ArrayList<Point>();

		// First band: every x index over rows y-1..y+1. Cells that fail isLegal or isAvailableCell
		// are filtered out.
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = y - 1; j <= y + 1; j++) {
				if (GameProcessUtil.isLegal(i, j) && GameProcessUtil.isAvailableCell(i, j) && !(i == x && j == y)) {
					result.add(new Point(i, j));
				}
			}
		}
		
		// Second band: columns x-1..x+1 over j from 0 to getJewels().length. The 3x3 block where
		// the bands cross, less the centre, is added once by each loop, so those points appear
		// twice in the list.
		for (int i = x - 1; i <= x + 1; i++) {
			for (int j = 0; j < boardModel.getJewels().length; j++) {
				if (GameProcessUtil.isLegal(i, j) && GameProcessUtil.isAvailableCell(i, j) && !(i == x && j == y)) {
					result.add(new Point(i, j));
				}
			}
		}
						
		return result;
	}

	@Override
	public ObjectsForView react(int x, int y, int activatorColor, boolean isPairCrystal) {
		ObjectsForView result = new ObjectsForView();
		
		// Both bands leave out the centre cell. Cells in the crossing block are dispatched once
		// per band.
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = y - 1; j <= y + 1; j++) {
				if (GameProcessUtil.isLegal(i, j) && GameProcessUtil.isAvailableCell(i, j) && !(i == x && j == y)) {
					result.addAll(processSuperGemReaction(i, j, activatorColor, true));				
				}
			}
		}

		for (int i = x - 1; i <= x + 1; i++) {
			// The second band's y range runs from getFistIndexofProcessing (inclusive) to
			// getLastIndexofProcessing (exclusive), not the 0..length range that getExplosionArea
			// uses.
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				if (GameProcessUtil.isLegal(i, j) && GameProcessUtil.isAvailableCell(i, j) && !(i == x && j == y)) {
					result.addAll(processSuperGemReaction(i, j, activatorColor, true));
				}
			}
		}
		
		return result;
	}

}
