/*
 * Collects what the view must do after a reaction: item views to remove, item views and gem
 * animations to play, and ice sprites to delete. It also holds gems, IDs and coordinates for a
 * later rest animation, plus a flag that asks for it. Each reaction builds one, and callers fold
 * their children's results in with addAll, so a chain of reactions ends as one accumulated
 * instance. The getters return the live lists, so appending through them changes this object.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.animation.GemAnimation;

import java.util.ArrayList;

public class ObjectsForView {
	/**
	 * Views of items to take off the board.
	 */
	private ArrayList<ItemView> itemViewsForDelete;
	/**
	 * Item views to animate rather than remove.
	 */
	private ArrayList<ItemView> itemViewsForAnimation;
	/**
	 * Gem animations queued to play.
	 */
	private ArrayList<GemAnimation> animationForPlay;
	/**
	 * Ice sprites to delete.
	 */
	private ArrayList <TaskTiledSprite> iceForDelete; 
	private ArrayList<Item> gemsForRestAnimation; // После использования кристаллов на поле будут сыграны анимации определенных камней.
	/**
	 * IDs for the rest animation, appended alongside gemsForRestAnimation and
	 * coordsForRestAnimation.
	 */
	private ArrayList<Integer> IDsForRestAnimation;
	/**
	 * Board coordinates for the rest animation.
	 */
	private ArrayList<Point> coordsForRestAnimation;
	/**
	 * Starts false; CrystalBombGemReaction sets it, and addAll ORs it.
	 */
	private boolean isNeedToPlayRestAnimation;
	
	/**
	 * Every list starts empty and non-null, so addAll and the getters can be used straight away.
	 */
	public ObjectsForView() {
		this.itemViewsForDelete = new ArrayList<ItemView>();
		this.itemViewsForAnimation = new ArrayList<ItemView>();
		this.animationForPlay = new ArrayList<GemAnimation>();
		this.iceForDelete = new ArrayList<TaskTiledSprite>();
		this.gemsForRestAnimation = new ArrayList<Item>();
		this.IDsForRestAnimation = new ArrayList<Integer>();
		this.coordsForRestAnimation = new ArrayList<Point>();
		this.isNeedToPlayRestAnimation = false;
	}
	
	public ArrayList<Point> getCoordsForRestAnimation() {
		return coordsForRestAnimation;
	}

	/**
	 * Replaces the list reference. Later addAll calls append into the list passed here, so the
	 * caller shares it.
	 */
	public void setCoordsForRestAnimation(ArrayList<Point> coordsForRestAnimation) {
		this.coordsForRestAnimation = coordsForRestAnimation;
	}

	public ArrayList<Integer> getIDsForRestAnimation() {
		return IDsForRestAnimation;
	}

	/**
	 * Replaces the reference, so the list passed in becomes the one that addAll extends.
	 */
	public void setIDsForRestAnimation(ArrayList<Integer> iDsForRestAnimation) {
		this.IDsForRestAnimation = iDsForRestAnimation;
	}

	public boolean isNeedToPlayRestAnimation() {
		return isNeedToPlayRestAnimation;
	}

	public void setNeedToPlayRestAnimation(boolean isNeedToPlayRestAnimation) {
		this.isNeedToPlayRestAnimation = isNeedToPlayRestAnimation;
	}

	public ArrayList<ItemView> getItemViewsForAnimation() {
		return itemViewsForAnimation;
	}

	public void setItemViewsForAnimation(ArrayList<ItemView> itemViewsForAnimation) {
		this.itemViewsForAnimation = itemViewsForAnimation;
	}

	public ArrayList<Item> getGemsForRestAnimation() {
		return gemsForRestAnimation;
	}

	/**
	 * Stores the given list itself, so later merges append into the caller's list.
	 */
	public void setGemsForRestAnimation(ArrayList<Item> gemsForRestAnimation) {
		this.gemsForRestAnimation = gemsForRestAnimation;
	}

	/**
	 * Appends every list without removing duplicates. A cell dispatched twice, such as where
	 * BombLineReaction's bands cross, contributes its entries twice.
	 */
	public void addAll(ObjectsForView objectsForView) {
		// A null argument throws NullPointerException at this first getter.
		this.itemViewsForDelete.addAll(objectsForView.getItemViewsForDelete());
		this.animationForPlay.addAll(objectsForView.getAnimationForPlay());
		this.iceForDelete.addAll(objectsForView.getIceForDelete());
		this.itemViewsForAnimation.addAll(objectsForView.getItemViewsForAnimation());
		// The flag is combined, so any merged result that needs the rest animation keeps it
		// requested.
		this.isNeedToPlayRestAnimation = this.isNeedToPlayRestAnimation || objectsForView.isNeedToPlayRestAnimation();
		this.gemsForRestAnimation.addAll(objectsForView.getGemsForRestAnimation());
		// IDsForRestAnimation is merged alongside the gems and coordinates.
		this.IDsForRestAnimation.addAll(objectsForView.getIDsForRestAnimation());
		this.coordsForRestAnimation.addAll(objectsForView.getCoordsForRestAnimation());
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ItemView> getItemViewsForDelete() {
		return itemViewsForDelete;
	}
	public ArrayList<GemAnimation> getAnimationForPlay() {
		return animationForPlay;
	}
	public ArrayList<TaskTiledSprite> getIceForDelete() {
		return iceForDelete;
	}
}
