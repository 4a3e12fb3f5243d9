/*
 * Resets the activated gem, then sets off every available gem in the processed region that shares
 * activatorColor. react dispatches each match through processSuperGemReaction with the pair flag
 * false. getExplosionArea is separate: it picks its colour at random instead of using the
 * activator.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class CrystalGemReaction extends GemReaction{

	public CrystalGemReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {
		// A new random colour is drawn on each call, so two calls for the same cell can return
		// different areas.
		int color = GameProcessUtil.getRandomColor();
		ArrayList<Point> result = new ArrayList<Point>();
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				// Besides the colour match, cells with ID 30 and the centre are left out.
				if (GameProcessUtil.isAvailableCell(i, j) && boardModel.getJewels()[i][j].getID() != 30 && boardModel.getJewels()[i][j].getColor() == color && !(i == x && j == y))
					result.add(new Point(i, j));
			}
		}
		return result;
	}

	@Override
	public ObjectsForView react(int x, int y, int activatorColor, boolean isPairCrystal) {

		ObjectsForView result = new ObjectsForView();
		// The centre is reset with the pair flag false, whatever isPairCrystal holds.
		result.addAll(resetItem(x, y, activatorColor, false));
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				// Unlike getExplosionArea, this test does not exclude ID 30; it keeps any
				// available non-centre cell whose colour equals activatorColor.
				if (!(i == x && j == y) && GameProcessUtil.isAvailableCell(i, j) && boardModel.getJewels()[i][j].getColor() == activatorColor) {
					result.addAll(processSuperGemReaction(i, j, activatorColor, false));
				}
			}
		}

		return result;
	}
	
}
