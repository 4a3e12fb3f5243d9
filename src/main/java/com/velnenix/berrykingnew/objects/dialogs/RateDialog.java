/*
 * Shows a rate-the-app popup whose single button, on release, credits the player's currency with
 * the rating reward, marks the app as rated, opens the store listing and returns to the map scene.
 * Pressing the button bounces it and restarts a shatter animation on the leaves sprite. On release
 * it checks connectivity first, and when offline it shows the scene's connection-error popup and
 * gives no reward.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.Modifiers;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RateDialog extends Dialog {
	private GameScene scene;

	private TaskSprite mainSprite;
	private TaskSprite leafs;
	private TaskSprite rateBtnSprite;

	public RateDialog(final GameScene scene, IResourceManager resourceManager) {
		super(resourceManager);
		this.enableShadow(false);
		this.scene = scene;

		mainSprite = new TaskSprite(34, 64, (TextureRegion) resourceManager.getResourceValue("PopupRateBack"), 1);
		backgroundSprite.attachChild(mainSprite);

		// Each animation is a deep copy of a shared modifier, so resetting and registering it here
		// leaves the shared template untouched.
		final IEntityModifier bounceAnimation = Modifiers.bounceAnimation.deepCopy();
		final IEntityModifier leafsShatterAnimation = Modifiers.shatterAnimation.deepCopy();

		leafs = new TaskSprite(80, 443, (TextureRegion) resourceManager.getResourceValue("PopupLeafsMedium"), 1);
		leafs.setRotationCenter(leafs.getWidth() / 2, leafs.getHeight() / 2);
		backgroundSprite.attachChild(leafs);

		rateBtnSprite = new TaskSprite(107, 498, (TextureRegion) resourceManager.getResourceValue("PopupBtnRate"), 1) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					bounceAnimation.reset();
					this.registerEntityModifier(bounceAnimation);
					// The shatter modifier is unregistered before it is reset and registered
					// again, so repeated presses restart it from the beginning and never attach it
					// to the leaves twice.
					leafs.unregisterEntityModifier(leafsShatterAnimation);
					leafsShatterAnimation.reset();
					leafs.registerEntityModifier(leafsShatterAnimation);
				} else if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
					tapSound.play();
					// The reward, the rated flag and the store launch happen only when online; an
					// offline release awards nothing and keeps the dialog open.
					if (scene.getActivity().isOnline()) {
						scene.getActivity().getModel().addCurrency(Constants.APP_RATE_REWARD);
						Constants.APP_RATED = true;
						openPlayStore();
						onClose();
					} else {
						scene.getConnectionErrorPopUp().show();
					}
				}
				// Returning true for every action consumes the touch, including moves and cancels.
				return true;
			}
		};
		backgroundSprite.attachChild(rateBtnSprite);
	}

	@Override
	protected void onClose() {
		scene.setMapScene();
	}

	private void openPlayStore() {
		try {
			resourceManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velnenix.berrykingnew")));
		} catch(android.content.ActivityNotFoundException anfe) {
			// No market app installed, fall back to the browser
			resourceManager.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.velnenix.berrykingnew")));
		}
	}
}
