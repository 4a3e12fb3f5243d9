/*
 * Offers an acorn pack when the player runs short, using a title, a large acorn icon, a tab
 * showing the pack's reward count and price, and a buy button. The offer starts as the first entry
 * of Goods.items and can be swapped through setItemOffer, which rewrites both labels. The buy
 * button reads the current offer at tap time. In a time-based game scene, showing the dialog
 * pauses play and hiding it resumes play.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.engine.AlignedText;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.IScene;
import com.velnenix.berrykingnew.scenes.gameScenes.TimeBasedGameScene;
import com.velnenix.berrykingnew.scenes.shop.Goods;
import com.velnenix.berrykingnew.scenes.shop.ShopItem;
import com.velnenix.berrykingnew.utils.Modifiers;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class NotEnoughAcornsDialog extends Dialog {

	private TaskSprite titleBarSprite;
	private AlignedText ohDarnText;
	private TaskSprite goldSprite;
	private TaskSprite acornTab;
	private Label acornsNumber;
	private Label acornsPrice;
	private TaskSprite buyGoldBtnSprite;
	private TaskSprite closeBtnSprite;
	private int purchaseIndex = 0;
	private IScene scene;
	/**
	 * The offer currently shown and bought; setItemOffer replaces it.
	 */
	private ShopItem shopItem;

	public NotEnoughAcornsDialog(final IScene scene, IResourceManager resourceManager) {
		super(resourceManager);
		this.scene = scene;
		shopItem = Goods.items.get(0);

		Font resourceFont = (Font) resourceManager.getResourceValue("PoetsenFont32");

		titleBarSprite = new TaskSprite(61, 71, (TextureRegion) resourceManager.getResourceValue("PopupTitleNotEnoughAcorns"), 1);
		backgroundSprite.attachChild(titleBarSprite);

		goldSprite = new TaskSprite(123, 173, (TextureRegion) resourceManager.getResourceValue("AcornIconXBig"), 1);
		backgroundSprite.attachChild(goldSprite);

		acornTab = new TaskSprite(74, 341, 132, 62, (TextureRegion) resourceManager.getResourceValue("PopupAcornTab"), 1);
		backgroundSprite.attachChild(acornTab);
		
		acornsNumber = new Label(166, 372, resourceFont, ""+shopItem.getReward(), HorizontalAlign.CENTER, VerticalAlign.CENTER, 10, true);
		acornsNumber.setColor(0.3046875f, 0.13671875f, 0f);
		backgroundSprite.attachChild(acornsNumber);
		
		acornsPrice = new Label(212, 372, resourceFont, "for $"+shopItem.getPrice(), HorizontalAlign.LEFT, VerticalAlign.CENTER, 12, true);
		acornsPrice.setColor(0.3046875f, 0.13671875f, 0f);
		backgroundSprite.attachChild(acornsPrice);
		
		Modifiers.bounceAnimation.deepCopy();

		buyGoldBtnSprite = new TaskSprite(37, 411, (TextureRegion) resourceManager.getResourceValue("PopupBtnBuyAcorns2"), 1) {
			
			// Per-button flag: a release is acted on only after at least one press has reached
			// this button.
			boolean touchDownHandled = false;
			
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.isActionDown()) {
					touchDownHandled = true;
				} else if (touchEvent.getAction() == TouchEvent.ACTION_UP && touchDownHandled) {
					tapSound.play();
					// When online, the current offer's SKU goes to the activity's purchase helper;
					// when offline, the connection-error popup opens instead.
					if (scene.getActivity().isOnline()) {
						scene.getActivity().getPurchaseHelper().buy(shopItem.getSku());
					} else {
						scene.getConnectionErrorPopUp().show();
					}
				}
				return true;
			}
		};
		backgroundSprite.attachChild(buyGoldBtnSprite);
	}

	@Override
	public void show() {
		super.show();
		// Only a TimeBasedGameScene is paused; any other scene keeps running. Each pause here is
		// undone by the resume in hide.
		if (scene instanceof TimeBasedGameScene) {
			((GameScene) scene).setPause(true);
		}		
	}

	@Override
	public void hide() {
		super.hide();
		if (scene instanceof TimeBasedGameScene) {
			((GameScene) scene).setPause(false);
		}	

	}
	
	@Override
	public void reset() {
		
	}
	
	/**
	 * For example, an item with reward 500 and price 1.99 shows "500" and "for $1.99", and a later
	 * buy tap requests this item's SKU.
	 */
	public void setItemOffer(ShopItem item) {
		shopItem = item;
		acornsNumber.setText(""+shopItem.getReward());
		acornsPrice.setText("for $"+shopItem.getPrice());
	}

}
