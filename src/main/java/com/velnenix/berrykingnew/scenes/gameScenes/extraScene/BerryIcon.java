/*
 * Shows one berry goal as a sprite with a count label under it, and swaps the label for a tick
 * once the count runs out. Shared size, tick texture and font come from the static init, which
 * must run before any instance is built. Callers set the starting count with setCurrentAmount,
 * then call decrementBerry for each berry collected; every decrement before the tick appears plays
 * a short pop.
 */
package com.velnenix.berrykingnew.scenes.gameScenes.extraScene;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.color.Color;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

public class BerryIcon extends TaskTiledSprite {
	private static TextureRegion tickTexture;
	private BerryLabel label;
	private static Font font;
	private TaskSprite tick;
	protected static float berryIconSize;
    private int currentAmount;

    public int getCurrentAmount() {
        return currentAmount;
    }

    /**
     * All instances share these values, so the last call wins. It must come before the
     * constructor, which deep-copies tickTexture and sizes from berryIconSize; ExtraBar calls it
     * before it creates any icons.
     */
    public static void init(final float pBerryIconSize, final TextureRegion pTickTexture, final Font pFont) {
        berryIconSize = pBerryIconSize;
		tickTexture = pTickTexture;
		font = pFont;
	}

	public BerryIcon(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final int pFrame, final int zIndex) {
		super(pX, pY, pTiledTextureRegion, pFrame, zIndex);

		// The scale center stays at the origin while the icon is sized, and is moved to the middle
		// at the end so the pop animation grows around the center.
		this.setScaleCenter(0.0F, 0.0F);
		this.setSize(StagePosition.applyH(berryIconSize), StagePosition.applyV(berryIconSize));

		// Each icon gets its own copy of the tick region; the tick stays hidden until the count
		// reaches zero.
		tick = new TaskSprite(13f, 13f, tickTexture.deepCopy(), 10);
		tick.setVisible(false);
		attachChild(tick);

        label = new BerryLabel(0.0f, 30.0f, font, "/", HorizontalAlign.CENTER, VerticalAlign.CENTER, 20);
		// Centered horizontally, with its y set to the scaled icon size, so it sits at the icon's
		// bottom edge.
		label.setPosition(this.getWidth()/2f,StagePosition.applyV(berryIconSize));
		label.setScale(0.5833333F);
		label.setZIndex(10);
		label.setShadowColor(0.1f, 0.1f, 0.1f);
		label.setShadowConfig(2, 2, new Color(0.1f, 0.1f, 0.1f));
		label.enableShadow(true);

		attachChild(label);
		
		this.setScaleCenter(this.getWidth()/2f, this.getHeight()/2f);
	}
	
	public void updateText(){
		label.setText(Integer.toString(currentAmount));
	}
	
	public void setCurrentAmount(int amount){
		currentAmount = amount;
		updateText();
	}
	
	/**
	 * With a count of 2, the first call pops and shows "1", and the second pops, hides the label
	 * and shows the tick. Later calls skip the pop but still lower currentAmount below zero.
	 */
	public void decrementBerry(){
		if(!tick.isVisible()){
			showPopAnimation();
		}
		
		currentAmount--;
		if(currentAmount > 0){
			updateText();
		}
		else{
			label.setVisible(false);
			tick.setVisible(true);
		}
	}
	
	private void showPopAnimation(){
		// Clearing first makes a quick second pop restart from scale 1 instead of stacking on one
		// still running; each half lasts 0.2 seconds.
		this.clearEntityModifiers();		
		registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1, 1.3f),new ScaleModifier(0.2f, 1.3f, 1)));
	}
	
	private class BerryLabel extends Label{

		public BerryLabel(float pX, float pY, Font font, String pText,
				HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign,
				int pCharactersMaximum) {
			super(pX, pY, font, pText, pHorizontalAlign, pVerticalAlign,
					pCharactersMaximum);
		}	
	}
}
