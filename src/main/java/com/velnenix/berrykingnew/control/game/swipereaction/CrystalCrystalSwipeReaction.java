/*
 * Handles a swipe between two gems whose combination clears the board by the color of the
 * last-swiped cell. It builds an order-independent key from both base ids, queues the combination
 * animation at the swiped cell, and resets both cells without animation. It then runs the keyed
 * reaction at the swiped cell, merges all of its output and records the key for a follow-up
 * animation.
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
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import org.anddev.andengine.entity.scene.Scene;

public class CrystalCrystalSwipeReaction extends SwipeReaction {

	public CrystalCrystalSwipeReaction(BoardModel boardModel,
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
		// Removing the color from each ID leaves the base ids that make up the key.
		int idFirst = boardModel.getJewels()[lastSwipeX][lastSwipeY].getID()
				- boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor();
		int idSecond = boardModel.getJewels()[swipeX][swipeY].getID()
				- boardModel.getJewels()[swipeX][swipeY].getColor();
		// Sorting the pair makes the key symmetric; when both base ids are equal, say 30, the swap
		// is skipped and the key is 30 * 100 + 30 = 3030.
		if (idFirst > idSecond) {
			int tempId = idFirst;
			idFirst = idSecond;
			idSecond = tempId;
		}
		int num = idFirst * 100 + idSecond;
		// The view is looked up before the resets below, while the cell still holds the swiped
		// gem.
		ItemView look = boardHashmaps.getModelViewHashMap().get(
				boardModel.getJewels()[swipeX][swipeY]);

		PointF coordinates = boardView.getCoordinates(swipeX, swipeY);
		objectsForViewRes.getAnimationForPlay().add(
				getGemAnimation(num, coordinates.x, coordinates.y, look,
						lastSwipeColor));
		// Both cells are reset before k is read, so the order of these steps decides which color
		// reaches the reaction.
		objectsForViewRes.addAll(resetItemWithoutAnimation(lastSwipeX,
				lastSwipeY, isSuperReaction));
		objectsForViewRes.addAll(resetItemWithoutAnimation(swipeX, swipeY,
				isSuperReaction));

		GemReaction reaction = reactionMap.get(num);
		// k is read from the last-swiped cell after its reset, so the reaction gets whatever color
		// that reset left there.
		int k = boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor();
		ObjectsForView temp = reaction.react(swipeX, swipeY,
				k, isSuperReaction);
		objectsForViewRes.addAll(temp);
		// The key is appended after the reaction's output is merged, so it follows any ids that
		// output already carried.
		objectsForViewRes.getIDsForRestAnimation().add(num);
		return objectsForViewRes;
	}

}
