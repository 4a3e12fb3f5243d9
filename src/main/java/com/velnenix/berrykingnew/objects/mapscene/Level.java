/*
 * Holds one level's id, type and star count; id and type are fixed at construction, while stars
 * can be updated.
 */
package com.velnenix.berrykingnew.objects.mapscene;

public class Level {
	private final int id;
	private final int type; 
	private int stars = 0;
	
	public Level(final int id, final int type, final int stars) {
		this.id = id;
		this.type = type;
		this.stars = stars;
	}
	
	public void setStars(final int starsAmount) {
		this.stars = starsAmount;
	}
	
	public int getId() {
		return this.id;
	}
	
	public int getType() {
		return this.type;
	}
	
	public int getStars() {
		return this.stars;
	}
}
