/*
 * Fires the single reaction of every gem that shares the swipe color. After queuing the
 * combination animation at the swiped cell and resetting that cell without animation, it walks the
 * processed band of the board. For each other available cell whose color equals lastSwipeColor, it
 * runs the reaction registered under that cell's own base id and merges the result. The
 * combination key is used only to pick the animation.
 */
package com.velnenix.berrykingnew.control.game.swipereaction;

import android.graphics.PointF;

import com.velnenix.berrykingnew.control.game.IAnimationEventListener;
import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.control.game.gemreaction.GemReaction;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import org.anddev.andengine.entity.scene.Scene;

public class CrystalSimpleGemSwipeReaction extends SwipeReaction {

	public CrystalSimpleGemSwipeReaction(BoardModel boardModel,
			BoardView boardView, BoardHashMaps boardHashmaps,
			ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ObjectsForView react(int lastSwipeX, int lastSwipeY, int swipeX,
			int swipeY, int lastSwipeColor, int swipeColor,
			IResourceManager resourceManager, Scene gameScene,
			IAnimationEventListener animationEventListener,
			boolean isSuperReaction) {
		ObjectsForView objectsForViewRes = new ObjectsForView();
		boardModel.getJewels()[lastSwipeX][lastSwipeY].getID();
		// The color is subtracted from both IDs to get the base ids that form the pair key.
		int idFirst = boardModel.getJewels()[lastSwipeX][lastSwipeY].getID()
				- boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor();
		int idSecond = boardModel.getJewels()[swipeX][swipeY].getID()
				- boardModel.getJewels()[swipeX][swipeY].getColor();
		// Sorting the ids makes the key direction-independent: 11 and 2 give 2 * 100 + 11 = 211.
		if (idFirst > idSecond) {
			int tempId = idFirst;
			idFirst = idSecond;
			idSecond = tempId;
		}
		int num = idFirst * 100 + idSecond;
		ItemView look = boardHashmaps.getModelViewHashMap().get(
				boardModel.getJewels()[swipeX][swipeY]);

		PointF coordinates = boardView.getCoordinates(swipeX, swipeY);

		objectsForViewRes.getAnimationForPlay().add(
				getGemAnimation(num, coordinates.x, coordinates.y, look,
						lastSwipeColor));
		// The swiped cell is reset here and skipped by the loop, so it gets no reaction of its
		// own.
		objectsForViewRes.addAll(resetItemWithoutAnimation(swipeX, swipeY,
				isSuperReaction));
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel
					.getLastIndexofProcessing(); j++) {
				// The last-swiped cell is not excluded, so it reacts too when its color matches.
				if (i == swipeX && j == swipeY) {
					continue;
				} else if (GameProcessUtil.isAvailableCell(i, j)) {
					if (boardModel.getJewels()[i][j].getColor() == lastSwipeColor) {
						// The key here is a single base id, not a pair, so reactionMap needs a
						// single-gem entry for every base id that can carry this color.
						int k = boardModel.getJewels()[i][j].getID()
								- boardModel.getJewels()[i][j].getColor();
						GemReaction reaction = reactionMap.get(k);

						// Each of these reactions runs with isSuperReaction set to false, whatever
						// the caller passed.
						ObjectsForView temp = reaction.react(i, j,
								boardModel.getJewels()[i][j].getColor(), false);
						objectsForViewRes.addAll(temp);
					}
				}
			}
		}
		return objectsForViewRes;
	}
}
