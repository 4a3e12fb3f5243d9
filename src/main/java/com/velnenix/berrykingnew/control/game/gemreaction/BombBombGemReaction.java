package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

/**
 * Reaction for a bomb combined with another bomb: it covers the five by five square centred on the
 * activated cell.
 */
public class BombBombGemReaction extends GemReaction{

	public BombBombGemReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {
		ArrayList<Point> result = new ArrayList<Point>();
		for (int i = x - 2; i <= x + 2; i++) {
			for (int j = y - 2; j <= y + 2; j++) {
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

		// The centre is reset before the neighbours are handled.
		if (GameProcessUtil.isLegal(x, y) && GameProcessUtil.isAvailableCell(x, y)) {
			result.addAll(resetItem(x, y, activatorColor, isPairCrystal));
		}
		for (int i = x - 2; i <= x + 2; i++) {
			for (int j = y - 2; j <= y + 2; j++) {
				// The centre is skipped here because it was already reset above. Neighbours are
				// passed on with the pair flag set to true, whatever the caller passed.
				if (GameProcessUtil.isLegal(i, j) && GameProcessUtil.isAvailableCell(i, j) && !(i == x && j == y)) {
					result.addAll(processSuperGemReaction(i, j, activatorColor, true));
				}
			}
		}
		
		return result;
	}

}
