/*
 * Pairs an ID with an amount, both fixed at construction.
 */
package com.velnenix.berrykingnew.model;

public class ExtraModeData {
	private int ID; //Gem ID
	private int amount;
	
	public int getAmount() {
		return amount;
	}
	public int getID() {
		return ID;
	}
	
	public ExtraModeData(int id, int amount) {
		this.ID = id;
		this.amount = amount;
	}
}
