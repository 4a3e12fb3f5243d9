/*
 * Clears the activated gem's whole line along the x axis at the same y. react resets the centre,
 * then sends every other available cell on that line to processSuperGemReaction with the pair flag
 * true. getExplosionArea lists the same cells.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class HorizontalGemReaction extends GemReaction {

	public HorizontalGemReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {
		ArrayList<Point> result = new ArrayList<Point>();
		// Runs x from 0 to getJewels().length, with no isLegal check. On an 8-wide board with x =
		// 2, it returns x = 0, 1 and 3 to 7, as far as they are available.
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			if (GameProcessUtil.isAvailableCell(i, y) && !(i == x)) {
				result.add(new Point(i, y));
			}
		}
		return result;
	}

	@Override
	public ObjectsForView react(int x, int y, int activatorColor, boolean isPairCrystal) {
		ObjectsForView result = new ObjectsForView();

		// The centre keeps the caller's isPairCrystal, while the cells on the line get true.
		result.addAll(resetItem(x, y, activatorColor, isPairCrystal));
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			if (GameProcessUtil.isAvailableCell(i, y) && !(i == x)) {
				result.addAll(processSuperGemReaction(i, y, activatorColor, true));
			}
		}
		return result;
	}

}
