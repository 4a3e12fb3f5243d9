/*
 * A reaction that only clears its own cell. It does not spread to neighbours, and it ignores
 * activatorColor and isPairCrystal.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

public class MorphReaction extends GemReaction {
	
	public MorphReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter){
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel) {
		ArrayList<Point> result = new ArrayList<Point>();
		// An empty area means iterativeReact queues no children from this gem.
		return result;
	}

	@Override
	public ObjectsForView react(int x, int y, int activatorColor, boolean isPairCrystal) {
		ObjectsForView result = new ObjectsForView();

		// The cell is cleared through reset rather than resetItem, and only if it is available;
		// otherwise the result stays empty.
		if (GameProcessUtil.isAvailableCell(x, y)) {
			result.addAll(reset(x, y));
		}

		return result;
	}

}
