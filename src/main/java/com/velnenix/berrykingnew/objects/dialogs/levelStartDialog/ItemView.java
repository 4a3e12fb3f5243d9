/*
 * Draws one item slot: an icon picked by item type, a count label colored by the item's color
 * code, and a hidden completion tick. The static init must run before any instance is built,
 * because the constructor reads the shared items map, color map and resource manager. The item is
 * built only to learn its color code.
 */
package com.velnenix.berrykingnew.objects.dialogs.levelStartDialog;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.model.game.ItemsMap;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.view.animation.Color;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class ItemView extends Entity {
	private static ColorMap colorMap;
	private static ItemsMap itemsMap;
	protected static IResourceManager resourceManager;
	private TaskSprite completeMark;
	
	public static void init(ItemsMap pItemsMap, ColorMap pColorMap, IResourceManager pResourceManager) {
		itemsMap = pItemsMap;
		colorMap = pColorMap;
		resourceManager = pResourceManager;
	}
	
	private TaskTiledSprite berrySprite;
	private Label berryNumber;
	
	public Label getBerryNumber() {
		return berryNumber;
	}

	public TaskTiledSprite getBerrySprite() {
		return berrySprite;
	}

	ItemView(int itemType) {
		// Each item type needs a texture resource under this key.
		String berryTextureName = "Jewel" + itemType;
		
		Item item = null;
		// Any exception from the lookup or the reflective construction is printed and swallowed.
		// The item then stays null and the default color code 0 is used.
		try {
			item = (Item)itemsMap.get(itemType).getConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int colorType = 0;
		if (item != null) 
			colorType = item.getColor();
		
		Font poetsen32Font = (Font) resourceManager.getResourceValue("PoetsenFont32");
		// The code must be a key in the color map, or numberColor is null and setColor below
		// throws.
		Color numberColor = colorMap.get(colorType);
		
		berrySprite = new TaskTiledSprite(0, 0, 
				(TiledTextureRegion) resourceManager.getResourceValue(berryTextureName), 1, 1);
		attachChild(berrySprite);
		
		berryNumber = new Label(29.5f, 66f, poetsen32Font, "999",
				HorizontalAlign.CENTER, VerticalAlign.TOP, 3, true);
		berryNumber.setScale(0.9375f);
		berryNumber.setColor(numberColor.r, numberColor.g, numberColor.b);
		attachChild(berryNumber);
		
		completeMark = new TaskSprite(16, 17, (TextureRegion) resourceManager.getResourceValue("Tick"));
		completeMark.setVisible(false);
		attachChild(completeMark);
	}
	
	void setNumber(int number) {
		berryNumber.setText(Integer.toString(number));
	}
	
	void showCompleteMark(boolean show) {
		// Detaching and reattaching moves the tick to the end of the child list, so it draws above
		// children attached later, such as those a subclass adds.
		if (show) {
			completeMark.detachSelf();
			attachChild(completeMark);
			completeMark.setVisible(true);
		}else
			completeMark.setVisible(false);
	}
}
