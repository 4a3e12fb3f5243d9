/* Stand-in for the in-app billing helper's inventory (Play Store billing): it never holds an unconsumed purchase. */
package com.velnenix.berrykingnew.utils.billing;

public class Inventory {
	Inventory() {
	}

	public Purchase getPurchase(final String pSku) {
		return null;
	}
}
