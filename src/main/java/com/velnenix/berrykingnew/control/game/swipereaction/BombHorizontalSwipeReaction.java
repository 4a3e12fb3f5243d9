/*
 * Resolves a swipe that combines two special gems into one effect centred on the swiped cell. It
 * derives an order-independent combination key from both cells' base ids and queues the
 * combination animation at the swiped cell's screen position. It then resets both cells without
 * their own animations, runs the reaction registered for the key, and merges part of that
 * reaction's output. The returned ObjectsForView carries everything the view must delete, animate
 * or play.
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

public class BombHorizontalSwipeReaction extends SwipeReaction {

	public BombHorizontalSwipeReaction(BoardModel boardModel,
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
		// Each base id is the gem's ID with its color subtracted, so the color term plays no part
		// in the key.
		int idFirst = boardModel.getJewels()[lastSwipeX][lastSwipeY].getID()
				- boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor();
		int idSecond = boardModel.getJewels()[swipeX][swipeY].getID()
				- boardModel.getJewels()[swipeX][swipeY].getColor();
		// Swapping so the smaller base id comes first makes the key independent of swipe
		// direction: ids 15 and 3 give 3 * 100 + 15 = 315 either way.
		if (idFirst > idSecond) {
			int tempId = idFirst;
			idFirst = idSecond;
			idSecond = tempId;
		}
		int num = idFirst * 100 + idSecond;
		// The view and the key are read before the cells are reset below, so they describe the
		// gems as they were swiped.
		ItemView look = boardHashmaps.getModelViewHashMap().get(
				boardModel.getJewels()[swipeX][swipeY]);

		PointF coordinates = boardView.getCoordinates(swipeX, swipeY);
		objectsForViewRes.getAnimationForPlay().add(
				getGemAnimation(num, coordinates.x, coordinates.y, look,
						lastSwipeColor));
		// Both swiped cells are reset with no animation of their own. The reaction call below
		// reads the swiped cell's color only after this reset.
		objectsForViewRes.addAll(resetItemWithoutAnimation(lastSwipeX,
				lastSwipeY, isSuperReaction));
		objectsForViewRes.addAll(resetItemWithoutAnimation(swipeX, swipeY,
				isSuperReaction));
		GemReaction reaction = reactionMap.get(num);
		ObjectsForView temp = reaction
				.react(swipeX, swipeY,
						boardModel.getJewels()[swipeX][swipeY].getColor(),
						isSuperReaction);

		// Only the delete, animation, ice and play lists of the reaction's result are merged into
		// the return value, one by one.
		objectsForViewRes.getItemViewsForDelete().addAll(
				temp.getItemViewsForDelete());
		objectsForViewRes.getItemViewsForAnimation().addAll(
				temp.getItemViewsForAnimation());
		objectsForViewRes.getIceForDelete().addAll(temp.getIceForDelete());
		objectsForViewRes.getAnimationForPlay().addAll(
				temp.getAnimationForPlay());

		return objectsForViewRes;
	}

}
