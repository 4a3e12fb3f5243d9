/*
 * Heads-up display over the map. It shows coins and energy tabs with plus buttons, a countdown to
 * the next energy point, and settings, share and spinning fortune-wheel buttons at the bottom. A
 * 0.1 s timer pulls coin and energy amounts from the model and the energy timer from the activity,
 * so the display follows them without callers pushing updates. handleTouch routes taps to MapScene
 * dialogs, the activity's share call or the connection popup. setOnLocation, showVariableElements
 * and setWheelBtnAvailable switch which buttons show.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.objects.dialogs.ConnectionErrorPopUp;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.MapScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.utils.Timer;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class HUDMapScene extends HUD {
	
	private final String PACK_ASSETS_PLACEMENT = "map_scene/";
	
	private final TaskSprite coinsTab;
	private final TaskTiledSprite coinsPlusBtn;
	private final TaskSprite energyTab;
	private final TaskTiledSprite energyPlusBtn;
	private final TaskSprite settingsButton;
	private final TaskSprite facebookButton;
	private final TaskSprite wheelButton;
	
	private final Label coinsText;
	private final Label energyText;	
	
	private final TaskTiledSprite  minutes1;
	private final TaskTiledSprite  minutes2;
	private final TaskTiledSprite  seconds1;
	private final TaskTiledSprite  seconds2;
	private final TaskSprite plusOneIn;
	private final TaskSprite colonSymbol;
	private final TaskSprite magnifier;
	
	private final Entity timeContainer;
	private final Entity variableElementsContainer;
	
	private final Font  currencyFont;
	
	/**
	 * Stays 0, so every sprite here is created with the same z-index.
	 */
	private int zIndex = 0;
	
	private final ConnectionErrorPopUp connectionErrorPopUp;
	
	private final MainActivity activity;
	private final MapScene mapScene;
	private final Model model;
	
	/**
	 * True while a location is shown. The timer then leaves the share button's visibility to
	 * setOnLocation.
	 */
	private boolean onLocation;
	
	public HUDMapScene(MapScene mapScene, final IResourceManager resourceManager) {
		this.activity = mapScene.getActivity();
		this.mapScene = mapScene;
		this.model = mapScene.getActivity().getModel();
		
		
		currencyFont = (Font) resourceManager.getResourceValue("PoetsenFont24");
		
		magnifier = new TaskSprite(394, 100, (TextureRegion) resourceManager.getResourceValue("Magnifier"), zIndex);
		magnifier.setVisible(false);
		
		// The popup belongs to mapScene; the HUD only hides it when tapped.
		connectionErrorPopUp = mapScene.getConnectionErrorPopUp();
	
		// top left container
		coinsTab = new TaskSprite(35, 9, (TextureRegion) resourceManager.getResourceValue("CoinsBar"), zIndex);
		this.attachChild(coinsTab);
		
		coinsPlusBtn = new TaskTiledSprite(152, 5, (TiledTextureRegion) resourceManager.getResourceValue("PlusBtn"), 1, zIndex);
		coinsTab.attachChild(coinsPlusBtn);
		
		// top right container
		energyTab = new TaskSprite(260, 6, (TextureRegion) resourceManager.getResourceValue("EnergyBar"), zIndex);
		this.attachChild(energyTab);
		
		// A deep copy keeps the energy plus button's tile separate from the coins plus button,
		// which uses the shared region.
		energyPlusBtn = new TaskTiledSprite(133, 9, ((TiledTextureRegion) resourceManager.getResourceValue("PlusBtn")).deepCopy(), 1, zIndex);
		energyTab.attachChild(energyPlusBtn);
		
		settingsButton = new TaskSprite(399, 723, (TextureRegion) resourceManager.getResourceValue("SettingsBtn"), zIndex);
		// The y passed above is replaced: the button is pinned to the camera's bottom edge with a
		// scaled 4-unit margin. The next two buttons do the same with 7 and 10.
		settingsButton.setPosition(settingsButton.getX(), Constants.CAMERA_HEIGHT - settingsButton.getHeight() - StagePosition.applyV(4));
		
		facebookButton = new TaskSprite(170, 723, (TextureRegion) resourceManager.getResourceValue("FacebookMapBtn"), zIndex); 
		facebookButton.setVisible(!Constants.FACEBOOK_CONNECTED);
		facebookButton.setPosition(facebookButton.getX(), Constants.CAMERA_HEIGHT - facebookButton.getHeight() - StagePosition.applyV(7));
		
		wheelButton = new TaskSprite(8, 701, (TextureRegion) resourceManager.getResourceValue("FortuneWheelBtnBack"), zIndex);
		wheelButton.setPosition(wheelButton.getX(), Constants.CAMERA_HEIGHT - wheelButton.getHeight() - StagePosition.applyV(10));
		wheelButton.setFlippedHorizontal(true);
		
		final TaskSprite wheel = new TaskSprite(3, 3, (TextureRegion) resourceManager.getResourceValue("FortuneWheelBtn"), zIndex);
		wheel.setRotationCenter(wheel.getWidth()/2, wheel.getHeight()/2);
		// The inner wheel turns a full 360° every 5 s, looping for as long as it lives.
		wheel.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5, 0, 360)));
		wheelButton.attachChild(wheel);
		
		coinsText = new Label(100, 30, currencyFont, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 10, false);
		coinsText.setColor(0.41015625f, 0.2734375f, 0.02734375f);
		coinsText.setScale(0.8333333f);
		coinsTab.attachChild(coinsText);
		
		energyText = new Label(91, 34, currencyFont, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 1, false);
		energyText.setColor(0.41015625f, 0.2734375f, 0.02734375f);
		energyText.setScale(0.8333333f);
		energyTab.attachChild(energyText);
		
		// Grouping these four lets showVariableElements hide or show them in one call.
		variableElementsContainer = new Entity();
		variableElementsContainer.attachChild(magnifier);
		variableElementsContainer.attachChild(settingsButton);
		variableElementsContainer.attachChild(facebookButton);
		variableElementsContainer.attachChild(wheelButton);
		attachChild(variableElementsContainer);
		
		final TiledTextureRegion timeDigits = (TiledTextureRegion) resourceManager.getResourceValue("TimeDigits");
		
		this.minutes1 		= new TaskTiledSprite(50, 0, timeDigits, 0, zIndex);
		// Each later digit gets its own copy of the region so the four digits can show different
		// tiles at once.
		this.minutes2 		= new TaskTiledSprite(62, 0, timeDigits.deepCopy(), 0, zIndex);
		this.seconds1 		= new TaskTiledSprite(81, 0, timeDigits.deepCopy(), 0, zIndex);
		this.seconds2 		= new TaskTiledSprite(93, 0, timeDigits.deepCopy(), 0, zIndex);
		this.plusOneIn 		= new TaskSprite(0, 0, (TextureRegion) resourceManager.getResourceValue("PlusOneText"), zIndex);
		this.colonSymbol 	= new TaskSprite(76, 0, (TextureRegion) resourceManager.getResourceValue("ColonSymbol"), zIndex);
		
		// Sits just below the energy tab and is shown only while energy is below the maximum.
		this.timeContainer = new Entity(StagePosition.applyH(30), energyTab.getHeight());
		timeContainer.attachChild(plusOneIn);
		timeContainer.attachChild(minutes1);
		timeContainer.attachChild(minutes2);
		timeContainer.attachChild(colonSymbol);
		timeContainer.attachChild(seconds1);
		timeContainer.attachChild(seconds2);
		
		energyTab.attachChild(this.timeContainer);
		
		this.registerUpdateHandler(new Timer(0.1f, new Timer.ITimerCallback() {
			
			private long millis;
			
			@Override
			public void onTick() {
				// Rechecked every tick so the share button follows the connection flag; skipped on
				// a location, where setOnLocation hides it.
				if(!onLocation) facebookButton.setVisible(!Constants.FACEBOOK_CONNECTED);
				
				setEnergy(model.getEnergyAmount());
				setCoins(model.getCoinsAmount());
				
				millis = activity.getEnergyTimerMillis();
				// Splits the countdown into MM:SS digits. For 754000 ms (12:34): 754000/600000 % 6
				// = 1, /60000 % 10 = 2, /10000 % 6 = 3, /1000 % 10 = 4. Times of an hour or more
				// wrap the tens of minutes.
				setTime((int) (millis / 600000 % 6), (int) (millis / 60000 % 10), (int) (millis / 10000 % 6), (int) (millis / 1000 % 10));
			}
		}));
	}
	
	public TaskSprite getMagnifier() {
		return magnifier;
	}
	
	// ===========================================================
	// Public Methods
	// ===========================================================
	
	public void setCoins(final int coinsAmount) {
		this.coinsText.setText(String.valueOf(coinsAmount));
	}
	
	public void setEnergy(final int energyAmount) {
		this.energyText.setText(String.valueOf(energyAmount));
		// Below the maximum, the plus button shows tile 1 and the countdown is visible; at or
		// above it, tile 0 shows and the countdown is hidden.
		boolean timerVisibility = energyAmount < Constants.MAX_ENERGY_VALUE;
		this.energyPlusBtn.setCurrentTileIndex(timerVisibility ? 1 : 0);
		this.timeContainer.setVisible(timerVisibility);
	}
	
	public void setTime(final int minutes10, final int minutes1, final int seconds10, final int seconds1){
		this.minutes1.setCurrentTileIndex(minutes10);
		this.minutes2.setCurrentTileIndex(minutes1);
		this.seconds1.setCurrentTileIndex(seconds10);
		this.seconds2.setCurrentTileIndex(seconds1);
	}
	
	/**
	 * Checks run in this order and the first hit wins. Returns true when the tap was handled,
	 * false so the caller can pass it on.
	 */
	public boolean handleTouch(float x, float y) {
		if(coinsTab.contains(x, y)){
			this.mapScene.showCoinsBuyDialog();
		} else if(energyTab.contains(x, y)){
			// A tap on a hidden energy tab is still consumed, but opens nothing.
			if(energyTab.isVisible()){
				this.mapScene.showEnergyRefillDialog();				
			}
		} else if(settingsButton.contains(x, y)){
			this.mapScene.showSettingsDialog();
		} else if (facebookButton.contains(x, y) && facebookButton.isVisible()) {
			activity.facebookShare(true);
		} else if (wheelButton.contains(x, y) && wheelButton.isVisible()) {
			this.mapScene.showWheelOfFortuneDialog();
		} else if(connectionErrorPopUp.contains(x, y)){
			connectionErrorPopUp.hide();
		} else {
			return false;
		}
		
		return true;
	}

	public ConnectionErrorPopUp getConnectionErrorPopUp() {
		return connectionErrorPopUp;
	}
	
	public void showVariableElements(boolean bool) {
		variableElementsContainer.setVisible(bool);
	}
	
	/**
	 * On a location, the magnifier shows. If Facebook is not connected, the share button is hidden
	 * there and shown again on leaving.
	 */
	public void setOnLocation(boolean bool) {
		onLocation = bool;
		magnifier.setVisible(bool);
		if (!Constants.FACEBOOK_CONNECTED) facebookButton.setVisible(!bool);
	}
	
	public void setWheelBtnAvailable(boolean bool) {
		wheelButton.setVisible(bool);
	}
	
}
