/*
 * Builds the acorn purchase popup on top of the shared dialog background. It lays out one purchase
 * row for each entry in Goods.items. Each row shows the reward amount, the item name, and a buy
 * button carrying the price. The rows are attached to the background sprite, so the base class's
 * touch dispatch reaches them. A press on a row plays the cash sound and passes that row's SKU to
 * the map scene's buyCoins.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.input.TapDetector;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.scenes.shop.Goods;
import com.velnenix.berrykingnew.scenes.shop.ShopItem;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class BuyCoinsDialog extends Dialog implements TapDetector.ITapDetectorListener {

	/**
	 * A single purchase row whose touch bounds are those of its back tab, so a press anywhere on
	 * the row, not only on the buy button, starts the purchase.
	 */
	private class Item extends Entity implements Scene.ITouchArea {
		private TaskSprite backSprite;
		private TaskSprite coinSprite;
		private TaskSprite buyBtnSprite;
		private Label coinsAmountText;
		private Label priceText;
		private Label itemDescription;
		/**
		 * Product identifier passed unchanged to MapScene.buyCoins when the row is pressed.
		 */
		private String sku;

		protected Item(String sku, int amount, float price,
					   String name) {

			this.sku = sku;
			
			backSprite = new TaskSprite(0, 0,
					(TextureRegion) resourceManager.getResourceValue("PopupAcornsBuyTab"), 0);
			attachChild(backSprite);

			coinSprite = new TaskSprite(1, -1, 89, 87,
					(TextureRegion) resourceManager.getResourceValue("AcornIconBig"), 1);
			attachChild(coinSprite);
			
			buyBtnSprite = new TaskSprite(230, 9, 109, 68,
					(TextureRegion) resourceManager.getResourceValue("PopupBtnBuyAcorns"), 1);
			attachChild(buyBtnSprite);
			

			// amount + "" turns the int reward into its decimal text, for example 500 becomes
			// "500".
			coinsAmountText = new Label(154, 55, (Font) resourceManager
					.getResourceValue("Grobold32"), amount + "",
					HorizontalAlign.CENTER, VerticalAlign.CENTER, 10, true);
			coinsAmountText.setColor(0.9921875f, 0.9609375f, 0.859375f);
			coinsAmountText.setScale(0.875f);
			coinsAmountText.setShadowColor(0.6640625f, 0.55859375f, 0.234375f);
			attachChild(coinsAmountText);
			
			itemDescription = new Label(155, 25, (Font) resourceManager
					.getResourceValue("Grobold24"), name,
					HorizontalAlign.CENTER, VerticalAlign.CENTER, 20, true);
			itemDescription.setColor(0.9921875f, 0.9609375f, 0.859375f);
			itemDescription.setShadowColor(0.6640625f, 0.55859375f, 0.234375f);
			itemDescription.setScale(2f/3f);
			attachChild(itemDescription);

			// The price is appended to "$" using Java float formatting, so 0.99f shows as "$0.99"
			// but 2f shows as "$2.0". The label is a child of the buy button, so it sits and moves
			// with it.
			priceText = new Label(53, 35, (Font) resourceManager
					.getResourceValue("Grobold24"), "$"+price,
					HorizontalAlign.CENTER, VerticalAlign.CENTER, 7, true);
			priceText.setColor(1f, 1f, 1f);
			priceText.setShadowColor(0f, 0f, 0f);
			buyBtnSprite.attachChild(priceText);
		}

		@Override
		public boolean contains(float x, float y) {
			return backSprite.contains(x, y);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			boolean isConsumed = false;
			// Only the press (action down) buys. Move and up events return false, so one tap gives
			// a single buyCoins call.
			if (pSceneTouchEvent.isActionDown()) {
				cashSound.play();
				
				mapScene.buyCoins(sku);
				isConsumed = true;
			}
			return isConsumed;
		}
	}
	
	private final MapScene mapScene;
	private final Item[] items;
	private final TapDetector tapDetector;
	private final Sound cashSound;
	private TaskSprite closeBtnSprite;
	private TaskSprite titleText;

	public BuyCoinsDialog(MapScene mapScene, IResourceManager resourceManager) {
		super(resourceManager);
		
		this.mapScene = mapScene;
		
		tapDetector = new TapDetector(this);
		tapDetector.setTriggerTapMaximumRange(StagePosition.applyH(20));
		tapDetector.setTriggerTapMaximumMilliseconds(300);

		TaskSprite gridPanel = new TaskSprite(47, 146,
				(TextureRegion) resourceManager.getResourceValue("PopupAcornsBuyPanel"));
		backgroundSprite.attachChild(gridPanel);
		
		items = new Item[4];
		int i = 0;
		// Each row goes 90 stage units below the previous one, starting 15 units into the grid
		// panel and 10 units in from its left edge. For example, the third row (i = 2) lands at
		// applyV(195) below the panel's top.
		for (ShopItem item : Goods.items) {
			Item gridItem = new Item(item.getSku(), item.getReward(), item.getPrice(),
					item.getName());
			gridItem.setPosition(StagePosition.applyH(10) + gridPanel.getX(),
					StagePosition.applyV(i * 90 + 15) + gridPanel.getY());
			backgroundSprite.attachChild(gridItem);
			++i;
		}
		
		// The title is attached after the rows, so it is drawn over them where they overlap.
		titleText = new TaskSprite(100, 68,
				(TextureRegion) resourceManager.getResourceValue("PopupAcornsTitle"), 2);
		backgroundSprite.attachChild(titleText);
		
		// Looked up once here; the rows reach it through the enclosing dialog when pressed.
		cashSound = (Sound) resourceManager.getResourceValue("SoundCash");
	}
}
