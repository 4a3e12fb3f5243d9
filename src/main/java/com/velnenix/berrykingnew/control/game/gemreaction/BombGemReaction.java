/*
 * Detonates a 3x3 block around an activated gem. react resets the centre through resetItem, then
 * hands each usable neighbour to processSuperGemReaction, which looks up that neighbour's own
 * reaction and runs it, so special gems inside the block set off their own effects.
 * getExplosionArea lists the same neighbour cells without acting on them.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class BombGemReaction extends GemReaction{

	public BombGemReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {
		ArrayList<Point> result = new ArrayList<Point>();
		// Offsets -1..+1 on both axes give nine candidate cells. The centre is excluded, and cells
		// rejected by isLegal or isAvailableCell are dropped, so at most eight points are
		// returned.
		for (int i = x - 1; i <= x + 1; i++) {
			for (int j = y - 1; j <= y + 1; j++) {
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

		// The centre is reset without the isLegal and isAvailableCell checks that the neighbours
		// go through, so x, y must already be a usable cell.
		result.addAll(resetItem(x, y, activatorColor, isPairCrystal));
		
		for (int i = x - 1; i <= x + 1; i++) {
			for (int j = y - 1; j <= y + 1; j++) {
				if (GameProcessUtil.isLegal(i, j) &&  GameProcessUtil.isAvailableCell(i, j) && !(i == x && j == y)) {
					// Neighbours get the pair flag set to true, whatever the caller passed as
					// isPairCrystal.
					result.addAll(processSuperGemReaction(i, j, activatorColor, true));
				}
			}
		}
				
		return result;
	}

}
