/*
 * Carries one shop offer's name, price, reward and SKU, which are set once in the constructor and
 * then only read through getters.
 */
package com.velnenix.berrykingnew.scenes.shop;

public class ShopItem {

    private String name;
    /**
     * Held as a float, so prices such as 0.99 are approximate values.
     */
    private float price;
    private int reward;
    private String sku;

    public ShopItem(String name, float price, int reward, String sku) {
        this.name = name;
        this.price = price;
        this.reward = reward;
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getReward() {
        return reward;
    }

    public String getSku() {
        return sku;
    }
}
