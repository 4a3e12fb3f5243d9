/*
 * Pairs an amount with a currency code such as CurrencyType.coins; neither can change.
 */
package com.velnenix.berrykingnew.model;

public class CurrencyAmount {
    private int value, currencyType;

    public CurrencyAmount(int value, int currencyType) {
        this.value = value;
        this.currencyType = currencyType;
    }

    public int getValue() {
        return value;
    }

    public int getCurrencyType() {
        return currencyType;
    }
}
