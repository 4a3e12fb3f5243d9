/*
 * Currency codes; coins, with value 0, is the only one.
 */
package com.velnenix.berrykingnew.model;

public class CurrencyType {
    public final static int coins = 0;
}
