/*
 * Fires the reactions of both swiped gems, each looked up by its single base id and run at its own
 * cell with its own color, and merges their results. When both base ids are equal and fall into
 * one of two cases, it also requests a follow-up animation at the last-swiped cell.
 */
package com.velnenix.berrykingnew.control.game.swipereaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.IAnimationEventListener;
import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.control.game.gemreaction.GemReaction;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Задвигаем одну прямую бомбу на другую : обе активируются.
 * */
public class LineSwipeReaction extends SwipeReaction {

	public LineSwipeReaction(BoardModel boardModel, BoardView boardView,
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
		// Each base id is the ID minus the color, which is the key form used for single-gem
		// reactions.
		int idLast = boardModel.getJewels()[lastSwipeX][lastSwipeY].getID() -
				boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor();

		int idSwiped = boardModel.getJewels()[swipeX][swipeY].getID()
				- boardModel.getJewels()[swipeX][swipeY].getColor();
		// The last-swiped gem reacts first, so its view changes come before the swiped gem's in
		// the merged result.
		GemReaction reactionLast = reactionMap.get(idLast);
		objectsForViewRes.addAll(reactionLast.react(lastSwipeX, lastSwipeY,
				boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor(), isSuperReaction));
		GemReaction reactionSwiped = reactionMap.get(idSwiped);
		objectsForViewRes.addAll(reactionSwiped.react(swipeX, swipeY,
				boardModel.getJewels()[swipeX][swipeY].getColor(), isSuperReaction));
		// The follow-up is requested only for base id 15 when both cells share a y index, or for
		// base id 8 when they share an x index: two id-15 gems at (2,4) and (3,4) qualify, but at
		// (2,4) and (2,5) they do not.
		if ((idLast == idSwiped)
				&&
				((idLast == 15 && lastSwipeY == swipeY) || (idLast == 8 && lastSwipeX == swipeX))) {
			ArrayList<Point> jewelsForRestAnimation = new ArrayList<Point>();
			// Only the last-swiped cell's position is handed to the follow-up animation.
			Point swipeXY = new Point(lastSwipeX, lastSwipeY);
			jewelsForRestAnimation.add(swipeXY);
			objectsForViewRes.setCoordsForRestAnimation(jewelsForRestAnimation);
			objectsForViewRes.setNeedToPlayRestAnimation(true);
			// Both ids are equal here, so the key is id * 101, for example 15 gives 1515.
			int k = idLast * 100 + idSwiped;
			objectsForViewRes.getIDsForRestAnimation().add(k);
		}
		return objectsForViewRes;

	}
}
