/*
 * Drives one butterfly sprite that sits on a board cell and blocks that cell's item, flying to a
 * new random cell on request. On construction it picks a starting cell and begins idle animations.
 * process first picks and blocks the next cell, then animates the flight; on landing it reparents
 * the sprite onto the target item view, restarts idling and fires the callback. remove and flyAway
 * clear the animations, unblock the held item at once and detach the sprite when their animation
 * ends.
 */
package com.velnenix.berrykingnew.control.game.blockProcessor;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.Random;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;

public class ButterflyProcessor {
	private BoardModel boardModel;
	private BoardView boardView;
	private BoardHashMaps boardHashMaps;
	/**
	 * Only one item is held blocked at a time; each new choice unblocks this one first.
	 */
	private ItemView previousBlocked;
	/**
	 * Board indexes read back from the board view for the occupied cell; null after remove or
	 * flyAway.
	 */
	private Point currentButterflyPosition;



	private TaskAnimatedSprite butterfly;

	/**
	 * Added, after StagePosition scaling, when placing the sprite over a cell for flight, and
	 * subtracted when taking off.
	 */
	private float butterflyPadding = 1f;
	private float startPause;
	/**
	 * Distance units per second; a 250-unit flight lasts 0.5 seconds.
	 */
	private float flyingSpeed = 500;
	private float screenWidth = 480;
	private Random random = new Random();

	private Callback callback;

	public ButterflyProcessor(BoardModel model, BoardView view, BoardHashMaps boardHashMaps){
		boardModel = model;
		boardView = view;
		this.boardHashMaps = boardHashMaps;
		TiledTextureRegion butterflyTexture = (TiledTextureRegion) view.getResourceManager().getResourceValue("Butterfly");
		// A deep copy gives this sprite its own tile state, so one butterfly's animation does not
		// change the frame of the others.
		butterfly = new TaskAnimatedSprite(0, 0, butterflyTexture.deepCopy(), 0, 100);
		// Rotation pivots on the sprite's centre, so the 45-degree tilt and the idle wobble turn
		// it in place.
		butterfly.setRotationCenterWithoutTransformation(butterfly.getWidth()/2f, butterfly.getHeight()/2f);
		butterfly.setRotation(45);
		startIdle();
		start();
	}

	public void setCallback(Callback callBack){
		callback = callBack;
	}

	public Point getCurrentButterflyPosition() {
		return currentButterflyPosition;
	}

	private void start(){
		ItemView itemView = getNextItemView();
		PointF pos = getLocalCoordinates(butterfly);
		butterfly.setPosition(pos.x, pos.y);
		itemView.attachChild(butterfly);
	}

	/**
	 * Places the butterfly on cell (i, j) with no animation, swapping the blocked item; the cell
	 * is not checked with canSetButterfly.
	 */
	public void startAt(int i, int j){
		ItemView itemView = getNeededItemView(i,j);
		PointF pos = getLocalCoordinates(butterfly);
		butterfly.setPosition(pos.x, pos.y);
		if(butterfly.hasParent()){
			butterfly.detachSelf();
		}
		itemView.attachChild(butterfly);
	}

	private ItemView getNeededItemView(final int i, final int j){
		ItemView itemView = boardHashMaps.
				getModelViewHashMap().get(boardModel.getJewels()[i][j]);

		// The old item is released before the new one is blocked, so the same item stays blocked.
		if(previousBlocked!=null)
			previousBlocked.getItem().unblock();
		itemView.getItem().block();
		previousBlocked = boardHashMaps.
				getModelViewHashMap().get(boardModel.getJewels()[i][j]);
		currentButterflyPosition = new Point(boardView.getIindex(itemView), boardView.getJindex(itemView));

		return itemView;
	}



	private boolean canSetButterfly(int i, int j){
		boolean canSet = false;
		if (GameProcessUtil.isAvailableCell(i,j)){
			int ID = boardModel.getJewels()[i][j].getID();
			Log.i(getClass().getSimpleName(), "CanSwapButterfly:  ID = " +ID  );
			// Only jewel IDs 2 through 29 inclusive qualify; any other ID, or a cell
			// GameProcessUtil rejects, leaves canSet false.
			if (ID >= 2 && ID <= 29){
				canSet = true;
			}
		}
		return canSet;
	}

	private ItemView getNextItemView(){
		// pick random cells until one can hold a butterfly
		int i = random.nextInt(boardModel.getSizeOfBoard());
		// The second index is offset by the board's first processing index, so with size 8 and
		// offset 8, j falls in 8 to 15 while i falls in 0 to 7.
		int j = boardModel.getFistIndexofProcessing()+random.nextInt(boardModel.getSizeOfBoard());
		// Returns only once a qualifying cell exists, and may pick the cell the butterfly already
		// holds.
		while(!canSetButterfly(i,j)){
			i = random.nextInt(boardModel.getSizeOfBoard());
			j = boardModel.getFistIndexofProcessing()+random.nextInt(boardModel.getSizeOfBoard());
		}

		ItemView itemView = boardHashMaps.
				getModelViewHashMap().get(boardModel.getJewels()[i][j]);

		if(previousBlocked!=null)
			previousBlocked.getItem().unblock();
		itemView.getItem().block();
		previousBlocked = boardHashMaps.
				getModelViewHashMap().get(boardModel.getJewels()[i][j]);
		currentButterflyPosition = new Point(boardView.getIindex(itemView), boardView.getJindex(itemView));

		return itemView;
	}

	/**
	 * The target is blocked before the flight starts, so it counts as occupied for the whole
	 * flight.
	 */
	public void process(){
		ItemView itemView = getNextItemView();
		moveButterfly(itemView);
	}


	private PointF getSceneCoordinates(TaskAnimatedSprite butterfly, ItemView itemView) {
		// Centres the sprite over the item view in the view's parent coordinates: with a scaled
		// cell of 60 and a sprite 40 wide, fX is the item x plus 10, plus the scaled padding.
		float fX = itemView.getX() - (butterfly.getWidth() - StagePosition.applyH(boardView.getSize())) / 2 + StagePosition.applyH(butterflyPadding );
		float fY = itemView.getY() - (butterfly.getHeight() - StagePosition.applyV(boardView.getSize())) / 2 + StagePosition.applyV(butterflyPadding);
		return new PointF(fX, fY);
	}

	private PointF getLocalCoordinates(TaskAnimatedSprite butterfly) {
		// Offset inside the item view; a scaled cell of 60 and a sprite 40 wide give (60 - 40) / 2
		// = 10.
		float fX = (StagePosition.applyH(boardView.getSize()) - butterfly.getWidth()) / 2;
		float fY = (StagePosition.applyV(boardView.getSize()) - butterfly.getHeight()) / 2;
		return new PointF(fX, fY);
	}

	/**
	 * Starts two endless loops. One flaps the wings for 0.9 seconds, with a gap of 5 to 10 seconds
	 * drawn once per call. The other wobbles 45 to 40 to 50 to 45 degrees over 1.25 seconds, with
	 * a gap of up to 4 seconds.
	 */
	private void startIdle(){
		butterfly.registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(random.nextFloat()),
								new LoopEntityModifier(
										new SequenceEntityModifier(
												new DelayModifier(5+5f*random.nextFloat()),
												new DelayModifier(0.9f, new IEntityModifier.IEntityModifierListener(){
													@Override
													public void onModifierStarted(IModifier<IEntity> pModifier,
															IEntity pItem) {
														butterfly.animate(75, true);

													}

													@Override
													public void onModifierFinished(IModifier<IEntity> pModifier,
															IEntity pItem) {
														butterfly.stopAnimation();
														butterfly.setCurrentTileIndex(0);

													}

												})
										)
								)
						)
				);
		butterfly.registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(1+random.nextFloat()),
								new LoopEntityModifier(
										new SequenceEntityModifier(
												new DelayModifier(4*random.nextFloat()),
												new RotationModifier(0.5f, 45, 40),
												new RotationModifier(0.5f, 40, 50),
		                                        new RotationModifier(0.25f, 50, 45)
										)
								)
						)
				);

	}

	private void moveButterfly(final ItemView itemView){
		// Drops the idle loops; they are registered again on landing.
		butterfly.clearEntityModifiers();
		float[] startScenePoint = getStartScenePoint();
		PointF finishScenePoint = getSceneCoordinates(butterfly, itemView);
		// 300 units at speed 500 give 0.6 seconds, during which the sprite grows to 1.5 times its
		// size and back.
		float duration = MathUtils.distance(startScenePoint[0], startScenePoint[1], finishScenePoint.x, finishScenePoint.y) / flyingSpeed;

		butterfly.registerEntityModifier(
				new ParallelEntityModifier(
						new MoveModifier(duration, startScenePoint[0], finishScenePoint.x, startScenePoint[1], finishScenePoint.y,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						butterfly.animate(75, true);
						butterfly.setVisible(true);

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						butterfly.stopAnimation();
						butterfly.setCurrentTileIndex(0);
						// Moves the sprite from the board onto the target item view in cell-local
						// coordinates, so it then moves with that item.
						butterfly.detachSelf();
						PointF pos = getLocalCoordinates(butterfly);
						butterfly.setPosition(pos.x, pos.y);
						itemView.attachChild(butterfly);
						startIdle();
						callback.onCallback(null);
					}
				}, EaseCubicInOut.getInstance()),
				new SequenceEntityModifier(
				new ScaleModifier(duration/2, 1, 1.5f),
				new ScaleModifier(duration/2, 1.5f, 1))));
	}

	private float[] getStartScenePoint() {
		// With no parent, the flight starts above the board's top edge, at x 0 and minus the
		// sprite height.
		float[] startScenePoint = {0, -butterfly.getHeight()};
		if(butterfly.hasParent()){
			// Converts the current cell position to scene coordinates, removes the scaled padding
			// and converts to board-local coordinates.
			startScenePoint = butterfly.getParent().convertLocalToSceneCoordinates(butterfly.getX(), butterfly.getY());
			startScenePoint[0]-=StagePosition.applyH(butterflyPadding);
			startScenePoint[1]-=StagePosition.applyV(butterflyPadding);
			startScenePoint = boardView.getBoard().convertSceneToLocalCoordinates(startScenePoint[0], startScenePoint[1]);
			butterfly.detachSelf();
			butterfly.setScale(0.85f);
		}
		butterfly.setPosition(startScenePoint[0], startScenePoint[1]);
		// The sprite flies as a child of the board, so the returned point is board-local.
		boardView.getBoard().attachChild(butterfly);
		return startScenePoint;
	}

	private void releaseGem(){
		currentButterflyPosition = null;

		if(previousBlocked!=null)
			previousBlocked.getItem().unblock();
	}

	public void remove(){
		butterfly.clearEntityModifiers();
		butterfly.registerEntityModifier(
				new ParallelEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						butterfly.detachSelf();
					}

	}, new ScaleModifier(0.3f, butterfly.getScaleX(), 0f),
	new RotationModifier(0.3f, butterfly.getRotation(), butterfly.getRotation()+180f)));

		// The item is unblocked at once, without waiting for the 0.3-second shrink and half turn.
		releaseGem();
	}

	public void flyAway(){
		butterfly.clearEntityModifiers();
		float[] startScenePoint = getStartScenePoint();
		// Exits at the current height: past the right edge by default, or fully past the left edge
		// when the start x lies in the left half of the scaled screen width.
		PointF finishScenePoint = new PointF(StagePosition.applyH(screenWidth), butterfly.getY());
		if(butterfly.getX()<StagePosition.applyH(screenWidth/2)){
		finishScenePoint .x = -(butterfly.getWidth()+StagePosition.applyV(10));
		}
		float duration = 0.5f;

		butterfly.registerEntityModifier(
				new ParallelEntityModifier(
						new MoveModifier(duration, startScenePoint[0], finishScenePoint.x, startScenePoint[1], finishScenePoint.y,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						butterfly.animate(75, true);
						butterfly.setVisible(true);

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						butterfly.setVisible(false);
						butterfly.detachSelf();
					}
	}, EaseCubicInOut.getInstance()),
			new SequenceEntityModifier(
				new ScaleModifier(duration/2, 1, 1.5f),
				new ScaleModifier(duration/2, 1.5f, 1))));
		// The item is unblocked while the 0.5-second exit runs, and no callback is fired.
		releaseGem();
	}


}
