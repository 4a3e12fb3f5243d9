/*
 * Like ExtraModeData, but pairs two IDs with one amount; all three values are fixed at
 * construction.
 */
package com.velnenix.berrykingnew.model;

public class ExtraModeDoubleData {
	private int ID1;
	private int ID2;
	private int amount;
	
	public int getID1() {
		return ID1;
	}

	public int getID2() {
		return ID2;
	}
	
	public int getAmount() {
		return amount;
	}

	public ExtraModeDoubleData(int id1, int id2, int amount) {
		this.ID1 = id1;
		this.ID2 = id2;
		this.amount = amount;
	}
}
