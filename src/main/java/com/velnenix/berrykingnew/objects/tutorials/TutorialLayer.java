/*
 * A general tutorial overlay with no board: it dims the scene around a highlighted rectangle,
 * shows a tip bubble with an optional OK button and a bobbing pointer arrow, and can wait for a
 * tap inside a target rectangle. Stages advance through the OK button, the target tap, or direct
 * nextTutorialStage calls, and each advance hides the arrow, clears the target and hides the
 * current frame. isActive reports true from tutorialBegin until tutorialComplete.
 */
package com.velnenix.berrykingnew.objects.tutorials;

import android.graphics.Point;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadInOut;

public class TutorialLayer extends Entity {
	
	protected final int tipWaitTime = 15;
	
	protected Entity sceneCoverLayer;
	private Rectangle[] coverRectangles;
	private float coverLayerAlpha = 0.5f;
	
	private TaskSprite tipBackground;
	private TaskSprite tipOkBtn;
	private Label tipText;
	private IEntityModifier tipShowAnimation;
	
	private TaskSprite arrowPointer;
	private TaskSprite arrowSwap;
	
	protected int currentTutorialStage;
	protected boolean tutorialComplete;
	
	/**
	 * When set, only an ACTION_DOWN inside it advances the stage; nextTutorialStage clears it.
	 */
	private Rectangle areaToBeTouched;
	
	public TutorialLayer(IResourceManager resManager) {
		sceneCoverLayer = new Entity();
		attachChild(sceneCoverLayer);
		
		
		tipBackground = new TaskSprite(75, 121, (TextureRegion)resManager.getResourceValue("TutorialOverlay"));
		tipBackground.setVisible(false);
		attachChild(tipBackground);
		// The text sits at x 140 here, against 137 in the game-board overlay.
		tipText = new Label(140, 72, (Font)resManager.getResourceValue("PoetsenFont24"), "", HorizontalAlign.LEFT, VerticalAlign.CENTER, 128);
		
			tipText.setColor(105/256f, 48/256f, 0/256f);
			tipText.setScale(0.8333333f);
		
		tipBackground.attachChild(tipText);
		tipOkBtn = new TaskSprite(265, 104, (TextureRegion)resManager.getResourceValue("TutorialOkBtn"));
		tipOkBtn.setVisible(false);
		tipBackground.attachChild(tipOkBtn);
		
		// Pop-in from scale 0 to 1 over 0.1 s, reset before each show.
		tipShowAnimation = new SequenceEntityModifier (new ScaleModifier(0.1f, 0, 1, EaseBackOut.getInstance()));
		
		arrowPointer = new TaskSprite(0, 0, (TextureRegion)resManager.getResourceValue("TutorialArrowDown"));
		arrowPointer.setRotationCenter(arrowPointer.getWidth()/2, arrowPointer.getHeight()/2);
		arrowPointer.setVisible(false);
		attachChild(arrowPointer);
		
		
	}
	
	public void showTip(float x, float y, String text, boolean okBtn) {
		tipBackground.setPosition(x, y);
		tipText.setText(text);
		tipOkBtn.setVisible(okBtn);
		tipShowAnimation.reset();
		tipBackground.registerEntityModifier(tipShowAnimation);
		tipBackground.setVisible(true);
	}
	
	public void hideTip() {
		tipBackground.setVisible(false);
		tipOkBtn.setVisible(false);
	}
	
	
	/**
	 * Same bobbing scheme as the board overlay: dirc picks the rotation, and the arrow moves a
	 * scaled 23 units away and back every 1.2 s.
	 */
	public void showArrowPointer(float x, float y, Point dirc) {
		float offset = 23;
		float x1, x2, y1, y2;
		float rotation = 0;
		
		if (dirc.x > 0) {
			rotation = -90;
			x1 = x-arrowPointer.getHeight();
			x2 = x1-StagePosition.applyH(offset);
		} else if (dirc.x < 0) {
			rotation = 90;
			x1 = x;
			x2 = x+StagePosition.applyH(offset);
		} else {
			x1 = x - arrowPointer.getWidth()/2;
			x2 = x1;
		}
		
		if (dirc.y > 0) {
			rotation = 180;
			y1 = y;
			y2 = y+StagePosition.applyV(offset);
		} else if (dirc.y < 0) {
			y1 = y-arrowPointer.getHeight();
			y2 = y1-StagePosition.applyV(offset);
		} else {
			y1 = y-arrowPointer.getWidth()/2;
			y2 = y1;
		}
		
		arrowPointer.setRotation(rotation);
		arrowPointer.clearEntityModifiers();
		// Clearing first keeps repeated calls from stacking loops.
		arrowPointer.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.6f, x1, x2, y1, y2, EaseQuadInOut.getInstance()), new MoveModifier(0.6f, x2, x1, y2, y1, EaseQuadInOut.getInstance()))));

		arrowPointer.setVisible(true);
	}
	
	public void hideArrowPointer() {
		
		arrowPointer.setVisible(false);
	}
	
	/**
	 * While a target is set, every touch is swallowed, and only a down inside it advances the
	 * stage. With no target, any touch action on the dark frame is swallowed and the rest,
	 * including touches in the hole, return false.
	 */
	public boolean processTap(TouchEvent te) {
		boolean handled = true;
		if (te.isActionDown() && tipOkBtn.isVisible() && tipOkBtn.contains(te.getX(), te.getY())) {
			hideTip();
			nextTutorialStage();
		} else if (areaToBeTouched != null) {
			if (areaToBeTouched.contains(te.getX(), te.getY()) && te.isActionDown()) {
				nextTutorialStage(); // if user tapped on correct area, move forward
			}						// else do nothing
		} else {
			if (sceneCoverLayer.isVisible() && coverRectangles != null) {
				for (Rectangle r : coverRectangles) {
					if (r.contains(te.getX(), te.getY())) {
						return handled; // consume
					}
				}
			}
			handled = false; // don't consume
		}
		return handled;	
	}
	
	
	public void nextTutorialStage() {
		currentTutorialStage++;
		hideArrowPointer();
		// Each stage must set its own target, or taps fall through to the cover test.
		areaToBeTouched = null;
		if (coverRectangles != null) {
			for (Rectangle r : coverRectangles) {
				r.setVisible(false);
			}
		}
	}
	
	public void tutorialBegin() {
		nextTutorialStage();
	}
	
	public void tutorialComplete() {
		tutorialComplete = true;
		hideTip();
		hideArrowPointer();
		// The stage counter is kept, and tutorialComplete alone makes isActive return false.
		sceneCoverLayer.setVisible(false);
	}
	
	public void highlightArea(Rectangle area, boolean animated) {
		// The top rectangle starts at 0 here, with no top padding, so frame coordinates begin at
		// the camera's top edge.
		Rectangle[] rectangles = new Rectangle[] {
				new Rectangle(0, 0, Constants.CAMERA_WIDTH, area.getY()), // top
				new Rectangle(0, area.getY(), area.getX(), area.getHeight()), // left
				new Rectangle(area.getX() + area.getWidth(), area.getY(), Constants.CAMERA_WIDTH - area.getX() - area.getWidth(), area.getHeight()), // right
				new Rectangle(0, area.getY() + area.getHeight(), Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT - area.getY() - area.getHeight()) // bottom
			};
		coverRectangles = rectangles;
		for (Rectangle r : rectangles) {
			r.setColor(30/256f, 30/256f, 30/256f);
			if (animated) {
				r.registerEntityModifier(new AlphaModifier(0.5f, 0, coverLayerAlpha));
			} else {
				r.setAlpha(coverLayerAlpha);
			}
			sceneCoverLayer.attachChild(r);
		}
	}
	
	/**
	 * The rectangle is only hit-tested against touch coordinates; it is never attached or drawn.
	 */
	public void setAreaToBeTouched(Rectangle area) {
		areaToBeTouched = area;
	}
	
	/**
	 * This returns false before tutorialBegin (stage 0), true once it has run, and false again
	 * after tutorialComplete.
	 */
	public boolean isActive() {
		return (currentTutorialStage > 0 && !tutorialComplete);
	}
	
	/**
	 * This only affects rectangles built by later highlightArea calls; frames already shown keep
	 * their alpha.
	 */
	public void setCoverLayerAlpha(float alpha) {
		coverLayerAlpha = alpha;
	}
}
