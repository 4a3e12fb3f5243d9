/*
 * Upgrades every gem of the swipe color into a special gem and then explodes them. A first pass
 * over the processed band of the board calls addSuperGem for each available cell whose color
 * equals lastSwipeColor. The combination animation is queued and the swiped cell is reset. A
 * second pass collects the positions of matching cells other than the swiped one. Those positions
 * feed showBonusBombsExplosion and become the gem list of a follow-up animation, which is flagged
 * to play with the combination key.
 */
package com.velnenix.berrykingnew.control.game.swipereaction;

import android.graphics.Point;
import android.graphics.PointF;

import com.velnenix.berrykingnew.control.game.IAnimationEventListener;
import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.animation.GemAnimation;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;

public class CrystalLineSwipeReaction extends SwipeReaction {

	public CrystalLineSwipeReaction(BoardModel boardModel,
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
		// Each base id is the ID minus the color, which keeps the color out of the combination
		// key.
		int idFirst = boardModel.getJewels()[lastSwipeX][lastSwipeY].getID()
				- boardModel.getJewels()[lastSwipeX][lastSwipeY].getColor();
		int idSecond = boardModel.getJewels()[swipeX][swipeY].getID()
				- boardModel.getJewels()[swipeX][swipeY].getColor();
		// The swap puts the smaller base id first, so ids 14 and 6 give 6 * 100 + 14 = 614
		// whichever gem moved.
		if (idFirst > idSecond) {
			int tempId = idFirst;
			idFirst = idSecond;
			idSecond = tempId;
		}
		int num = idFirst * 100 + idSecond;
		ItemView look = boardHashmaps.getModelViewHashMap().get(
				boardModel.getJewels()[swipeX][swipeY]);

		PointF coordinates = boardView.getCoordinates(swipeX, swipeY);

		//#2 все геммы этого же цвета
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			// Every first index is scanned, but j runs only from the first processing index up to,
			// not including, the last one, so cells outside that band are never upgraded.
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel
					.getLastIndexofProcessing(); j++) {
				// Unavailable cells are skipped before their jewel is read.
				if (GameProcessUtil.isAvailableCell(i, j)) {
					if (boardModel.getJewels()[i][j].getColor() == lastSwipeColor) {
						addSuperGem(i, j);
					}
				}
			}
		}
		// This animation is built through the overload that takes an extra flag, passed as true
		// here.
		GemAnimation gemAnimation = getGemAnimation(num, coordinates.x, coordinates.y,
				look, lastSwipeColor, true);
		objectsForViewRes.getAnimationForPlay().add(gemAnimation);
		// The swiped cell is reset twice, first without animation and then through resetItem with
		// its current color, and both results are merged.
		objectsForViewRes.addAll(resetItemWithoutAnimation(swipeX, swipeY,
				isSuperReaction));
		objectsForViewRes.addAll(resetItem(swipeX, swipeY,
				boardModel.getJewels()[swipeX][swipeY].getColor(),
				isSuperReaction));

		ArrayList<Point> jewelsForDeleting = new ArrayList<Point>();

		// #3 все геммы этого же цвета взорвать
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel
					.getLastIndexofProcessing(); j++) {
				// The swiped cell is left out so it is not exploded with the rest.
				if (i != swipeX || j != swipeY) {
					if (GameProcessUtil.isAvailableCell(i, j)) {
						// The same color test as the first pass is used, so a cell upgraded there
						// is collected here unless its color changed in between.
						if (boardModel.getJewels()[i][j].getColor() == lastSwipeColor) {
							Point point = new Point();
							point.x = i;
							point.y = j;
							jewelsForDeleting.add(point);
						}
					}
				}
			}
		}
		ObjectsForView objectsForViewTemp = showBonusBombsExplosion(jewelsForDeleting);
		objectsForViewRes.addAll(objectsForViewTemp);
		ArrayList<Item> gemsForRestAnimation = new ArrayList<Item>();

		// Items are read from the model after the explosion call, so the list holds whatever sits
		// at those points by then.
		for (int i = 0; i < jewelsForDeleting.size(); i++) {
			gemsForRestAnimation.add(boardModel.getJewels()[jewelsForDeleting
					.get(i).x][jewelsForDeleting.get(i).y]);
		}
		objectsForViewRes.setGemsForRestAnimation(gemsForRestAnimation);
		// The follow-up animation is switched on only after its gem list has been set.
		objectsForViewRes.setNeedToPlayRestAnimation(true);
		objectsForViewRes.getIDsForRestAnimation().add(num);
		return objectsForViewRes;
	}

}
