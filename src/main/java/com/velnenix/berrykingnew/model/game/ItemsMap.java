/*
 * Maps each item type code to the Item subclass that BoardModel.setItem creates for it by calling
 * that class's public no-argument constructor through reflection. It holds 31 entries with
 * distinct keys: the two empty kinds, MORPH, 24 colored gems (four shapes in six colors), and four
 * special items. The PINK codes map to the Cyan classes, the PURPLE codes to the Magenta classes,
 * and the YELLOW codes to the Yellow classes. A code with no entry gives null from get, which
 * setItem turns into a RuntimeException.
 */
package com.velnenix.berrykingnew.model.game;

import java.util.HashMap;

public class ItemsMap extends HashMap<Integer, Class> {

	/**
	 * Filled once in the constructor; later put or remove calls change the table for every user of
	 * this instance.
	 */
	public ItemsMap() {
		init();
	}

	
	private void init() {
		put(ItemType.EMPTY_GEM, EmptyGem.class);
		put(ItemType.EMPTY_GEM_NOT_STAND, EmptyGemNotStand.class);

		put(ItemType.MORPH, MorphGem.class);

		// Each class here must have a public no-argument constructor, since setItem calls
		// getConstructor() with no arguments.
		put(ItemType.BLUE_SIMPLE_GEM, BlueSimpleGem.class);
		put(ItemType.PINK_SIMPLE_GEM, CyanSimpleGem.class);
		put(ItemType.GREEN_SIMPLE_GEM, GreenSimpleGem.class);
		put(ItemType.PURPLE_SIMPLE_GEM, MagentaSimpleGem.class);
		put(ItemType.RED_SIMPLE_GEM, RedSimpleGem.class);
		put(ItemType.YELLOW_SIMPLE_GEM, YellowSimpleGem.class);

		put(ItemType.BLUE_VERTICAL_GEM, BlueVerticalGem.class);
		put(ItemType.PINK_VERTICAL_GEM, CyanVerticalGem.class);
		put(ItemType.GREEN_VERTICAL_GEM, GreenVerticalGem.class);
		put(ItemType.PURPLE_VERTICAL_GEM, MagentaVerticalGem.class);
		put(ItemType.RED_VERTICAL_GEM, RedVerticalGem.class);
		put(ItemType.YELLOW_VERTICAL_GEM, YellowVerticalGem.class);

		put(ItemType.BLUE_HORIZONTAL_GEM, BlueHorizontalGem.class);
		put(ItemType.PINK_HORIZONTAL_GEM, CyanHorizontalGem.class);
		put(ItemType.GREEN_HORIZONTAL_GEM, GreenHorizontalGem.class);
		put(ItemType.PURPLE_HORIZONTAL_GEM, MagentaHorizontalGem.class);
		put(ItemType.RED_HORIZONTAL_GEM, RedHorizontalGem.class);
		put(ItemType.YELLOW_HORIZONTAL_GEM, YellowHorizontalGem.class);

		put(ItemType.BLUE_BOMB_GEM, BlueBombGem.class);
		put(ItemType.PINK_BOMB_GEM, CyanBombGem.class);
		put(ItemType.GREEN_BOMB_GEM, GreenBombGem.class);
		put(ItemType.PURPLE_BOMB_GEM, MagentaBombGem.class);
		put(ItemType.RED_BOMB_GEM, RedBombGem.class);
		put(ItemType.YELLOW_BOMB_GEM, YellowBombGem.class);

		put(ItemType.CRYSTAL_GEM, CrystalGem.class);
		put(ItemType.BLACK_BOX, BlackBox.class);
		put(ItemType.WOOD_BOX, WoodBox.class);
		put(ItemType.STONE, Stone.class);

	}


}
