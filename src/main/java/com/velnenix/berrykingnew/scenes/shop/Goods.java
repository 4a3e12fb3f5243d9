/*
 * Declares one shared, static list of four acorn packs for the shop, each pairing a display name,
 * a float price, an acorn reward count and a store SKU.
 */
package com.velnenix.berrykingnew.scenes.shop;

import java.util.ArrayList;

public class Goods {

    public static ArrayList<ShopItem> items = new ArrayList<ShopItem>(){{
        add(new ShopItem("Handful of Acorns", 0.99f, 22,"com.velnenix.berrykingnew.acorns_pack1"));
        add(new ShopItem("Bag of Acorns", 3.99f, 120,"com.velnenix.berrykingnew.acorns_pack2"));
        add(new ShopItem("Pile of Acorns", 6.99f, 250,"com.velnenix.berrykingnew.acorns_pack3"));
        add(new ShopItem("Chest of Acorns", 13.99f, 600,"com.velnenix.berrykingnew.acorns_pack4"));
    }};
}
