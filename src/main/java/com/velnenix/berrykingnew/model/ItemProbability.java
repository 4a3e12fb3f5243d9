package com.velnenix.berrykingnew.model;

/**
 * A gem id with its integer weight in a level's random pool; weight 0 keeps the gem out.
 */
public class ItemProbability {
	private final int id;
	/**
	 * Kept as given. A weight counts relative to the other gems' weights in the same pool.
	 */
	private final int probability;

	public ItemProbability(int id, int probability) {
		this.id = id;
		this.probability = probability;
	}

	public int getID() {
		return id;
	}

	public int getProbability() {
		return probability;
	}
}
