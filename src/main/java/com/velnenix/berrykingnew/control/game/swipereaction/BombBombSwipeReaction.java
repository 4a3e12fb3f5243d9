/*
 * Resolves a swipe that pairs two special gems by handing the whole effect to one combined
 * reaction from reactionMap. It builds an order-independent key from the base ids of both cells,
 * runs that reaction at the swiped cell with that cell's color, and returns its view changes
 * wrapped in a fresh ObjectsForView. No animation is queued and no cell is reset here.
 */
package com.velnenix.berrykingnew.control.game.swipereaction;

import com.velnenix.berrykingnew.control.game.IAnimationEventListener;
import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.control.game.gemreaction.GemReaction;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.view.BoardView;

import org.anddev.andengine.entity.scene.Scene;

public class BombBombSwipeReaction extends SwipeReaction {

	public BombBombSwipeReaction(BoardModel boardModel, BoardView boardView,
			BoardHashMaps boardHashmaps, ReactionMap reactionMap,
			PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
	}

	@Override
	public ObjectsForView react(int lastSwipeX, int lastSwipeY, int swipeX,
			int swipeY, int lastSwipeColor, int swipeColor,
			IResourceManager resourceManager, Scene gameScene,
			IAnimationEventListener animationEventListener,
			boolean isSuperReaction) {
		ObjectsForView objectsForViewRes = new ObjectsForView();
		// Subtracting the color from each ID removes the color term, so the key depends only on
		// what remains.
		int idLast = boardModel.getJewels()[lastSwipeX][lastSwipeY].getID()- 
			boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor();
		int id = boardModel.getJewels()[swipeX][swipeY].getID()- 
			boardModel.getJewels()[swipeX][swipeY].getColor();
		int firstId = idLast;
		int secondId = id;
		// Putting the smaller base id first makes the key the same whichever gem was dragged: base
		// ids 12 and 5 give 5 * 100 + 12 = 512 in either order.
		if (idLast > id) {
			idLast = secondId;
			id = firstId;
		}
		
		int num = idLast * 100 + id;
		
		// The map must hold a reaction for this key, since the result is used without a null
		// check; the key stays unambiguous only while each base id is below 100.
		GemReaction reaction = reactionMap.get(num);
		ObjectsForView objectsForViewRes2 = reaction.react(swipeX, swipeY,
				boardModel.getJewels()[swipeX][swipeY].getColor(), isSuperReaction);
		objectsForViewRes.addAll(objectsForViewRes2);
		return objectsForViewRes;
	}

}
