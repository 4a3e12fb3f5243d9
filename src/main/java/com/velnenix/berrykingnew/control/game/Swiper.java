/*
 * Swaps two items in the board model and animates the two views trading places, either as a real
 * swap or as a swap back when no match came of it. Each half of the animation moves one item to
 * the other's position with a cubic ease-out. numberOfGems counts the finished halves, and only
 * the second half to finish sends onSwipeFinished or onSwipeBackFinished. If either item is
 * already animating, no move starts and no callback is sent.
 */
package com.velnenix.berrykingnew.control.game;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

public class Swiper{

	protected IEventListener sender;
	
	private BoardModel boardModel;
	private BoardView boardView;
	private GameScene gameScene;
		
	/**
	 * Counts finished animation halves in the current swap and is reset to 0 when a swap starts,
	 * so one swap must end before the next begins.
	 */
	private int numberOfGems = 0;
	
	public int getNumberOfGems(){
		return this.numberOfGems;
	}
	
	public void setNumberOfGems(int numberOfGems){
		this.numberOfGems = numberOfGems;
	}

	
	public Swiper(BoardModel boardModel, BoardView boardView, IEventListener sender, GameScene scene){
		this.boardModel = boardModel;
		this.boardView = boardView;
		this.sender = sender;
		this.gameScene = scene;
	}
	
	public void swipeModel(final ItemView item1,final ItemView item2){
		
		// Holds the first cell's item so the two cells can be exchanged.
		Item tmpItem = boardModel.getJewels()[boardView.getIindex(item1)][boardView.getJindex(item1)];
		final int i1 = boardView.getIindex(item1);
		final int j1 = boardView.getJindex(item1);
		final int i2 = boardView.getIindex(item2);
		final int j2 = boardView.getJindex(item2);
		
		boardModel.getJewels()[i1][j1] = boardModel.getJewels()[i2][j2];
		boardModel.getJewels()[i2][j2] = tmpItem;
		
		// Both cells must hold items, because both are marked as swiped after the exchange.
		boardModel.getJewels()[i1][j1].setSwiped(true);
		boardModel.getJewels()[i2][j2].setSwiped(true);
	}
	
	public void swipeViewBack(final ItemView item1,final ItemView item2){		
		// Plays the no-match sound even when the moves are skipped because an item is still
		// animating.
		GameSceneSounds.noMatchSound.play();
		
		this.numberOfGems = 0;
		if((item1.isAnimating() == false) && (item2.isAnimating() == false)){
			
			// Start and end points are read when each modifier is built, before either item moves,
			// so both halves use the original positions.
			item1.registerEntityModifier(new MoveModifier(item1.getSwipeSpeed(), item1.getX(), item2.getX(), item1.getY(), item2.getY(), new IEntityModifier.IEntityModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IEntity> pItem, IEntity pItemModified) {
					// Runs when each half ends: the first half to finish raises numberOfGems to 1,
					// and the second sees 1 and reports, whichever item it is.
					item1.unselectItem();
					boardView.getBoard().unselectTile();
					item1.setAnimating(false);

					//if the whole animation finished
					if(numberOfGems == 1){
						//swipe back finished
						sender.onSwipeBackFinished();
					}
					else{
						numberOfGems++;
					}
				}
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pItem, IEntity pItemModified) {
					// Marks the item as busy, so a new swap involving it is refused until this
					// move ends.
					item1.setAnimating(true);
				}
			}, EaseCubicOut.getInstance()));
			
			item2.registerEntityModifier(new MoveModifier(item2.getSwipeSpeed(), item2.getX(), item1.getX(), item2.getY(), item1.getY(), new IEntityModifier.IEntityModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IEntity> pItem, IEntity pItemModified) {
					item2.unselectItem();
					boardView.getBoard().unselectTile();
					item2.setAnimating(false);

					//if the whole animation finished
					if(numberOfGems == 1){
						//swipe back finished
						sender.onSwipeBackFinished();
					}
					else{
						numberOfGems++;
					}
				}
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pItem, IEntity pItemModified) {
					item2.setAnimating(true);
				}
			}, EaseCubicOut.getInstance()));
		}
	}
	
	public void swipeView(final ItemView item1,final ItemView item2){
		this.numberOfGems = 0;
		
		//if both items are not animating
		if((item1.isAnimating() == false) && (item2.isAnimating() == false)){
			
			// Uses the same two-half scheme as swipeViewBack, but ends with onSwipeFinished and
			// plays no sound.
			item1.registerEntityModifier(new MoveModifier(item1.getSwipeSpeed(), item1.getX(), item2.getX(), item1.getY(), item2.getY(),
					new IEntityModifier.IEntityModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IEntity> pItem, IEntity pItemModified) {
					item1.unselectItem();
					boardView.getBoard().unselectTile();
					item1.setAnimating(false);

					//if the whole animation finished
					if(numberOfGems == 1){
						//swipe finished
						sender.onSwipeFinished();
					}
					else{
						numberOfGems++;
					}
				}
					
				@Override
				public void onModifierStarted(IModifier<IEntity> pItem, IEntity pItemModified) {
					item1.setAnimating(true);
				}
			}, EaseCubicOut.getInstance()));
			
			item2.registerEntityModifier(new MoveModifier(item2.getSwipeSpeed(), item2.getX(), item1.getX(), item2.getY(), item1.getY(), 
					new IEntityModifier.IEntityModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IEntity> pItem, IEntity pItemModified) {
					item2.unselectItem();
					boardView.getBoard().unselectTile();
					item2.setAnimating(false);

					//if the whole animation finished
					if(numberOfGems == 1){
						//swipe finished
						sender.onSwipeFinished();
					}
					else{
						numberOfGems++;
					}
				}
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pItem, IEntity pItemModified) {
					item2.setAnimating(true);
				}
			}, EaseCubicOut.getInstance()));
		}
	}
}
