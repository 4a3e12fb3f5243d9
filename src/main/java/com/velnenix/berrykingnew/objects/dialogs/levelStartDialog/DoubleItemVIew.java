/*
 * Builds a slot that shows two item icons together. The second item is overlaid at an offset, both
 * icons shrink by the padding, a plus sign marks the pair, and only the first item's count stays
 * visible.
 */
package com.velnenix.berrykingnew.objects.dialogs.levelStartDialog;

import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class DoubleItemVIew extends ItemView {
	private ItemView secondItemView;
	private TaskSprite plus;
	private float padding = 20;
	
	DoubleItemVIew(int itemType1, int itemType2) {
		super(itemType1);
		
		secondItemView = new ItemView(itemType2);
		secondItemView.setPosition(padding, padding);
		attachChild(secondItemView);
	
		// The width is read before any resize and used for both sides, so a width of 80 at scale 1
		// makes each icon 60 by 60.
		float berryIconSize = getBerrySprite().getWidth();
		
		getBerrySprite().setSize(berryIconSize - StagePosition.applyH(padding), 
				berryIconSize - StagePosition.applyV(padding));
		secondItemView.getBerrySprite().setSize(berryIconSize - StagePosition.applyH(padding), 
				berryIconSize - StagePosition.applyV(padding));
		
		plus = new TaskSprite(0, 0, (TextureRegion)resourceManager.getResourceValue("Plus"), 2);
		// Sits at the left edge, vertically centred on the bottom edge of the resized first icon.
		plus.setPosition(0, getBerrySprite().getHeight() - plus.getHeight() / 2.0f);
		attachChild(plus);
		
		secondItemView.getBerryNumber().setVisible(false);
	}
}
