/*
 * Holds a booster kind and its prices. The two-price constructor marks the booster as available
 * before a game. The one-price form leaves the pre-game price null and the flag false, so check
 * isAvailablePreGame before using getPreGamePrice.
 */
package com.velnenix.berrykingnew.model;

public class Booster {
    private int type;
    private CurrencyAmount inGamePrice, preGamePrice;
    private boolean availablePreGame;

    public Booster(int type, CurrencyAmount inGamePrice) {
        this.type = type;
        this.inGamePrice = inGamePrice;
        this.availablePreGame = false;
    }

    public Booster(int type, CurrencyAmount preGamePrice, CurrencyAmount inGamePrice) {
        this.type = type;
        this.preGamePrice = preGamePrice;
        this.inGamePrice = inGamePrice;
        this.availablePreGame = true;
    }

    public int getType() {
        return type;
    }

    public CurrencyAmount getInGamePrice() {
        return inGamePrice;
    }

    public CurrencyAmount getPreGamePrice() {
        return preGamePrice;
    }

    public boolean isAvailablePreGame() {
        return availablePreGame;
    }
}
