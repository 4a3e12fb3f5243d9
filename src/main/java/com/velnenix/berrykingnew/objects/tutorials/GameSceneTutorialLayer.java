/*
 * Draws the tutorial overlay for the game board: it dims the scene around a highlighted rectangle,
 * greys out board tiles except those listed for the current stage, and shows a tip bubble with an
 * optional OK button plus looping arrow hints. The stage counter starts at 0, and tutorialBegin
 * moves it to 1. Each nextTutorialStage call then advances it and reapplies that stage's swappable
 * and visible item lists, where row stage-1 is used, to GameControl and the tile covers. The scene
 * forwards touches to processTap, which returns true to swallow a touch. tutorialComplete lifts
 * every restriction and turns potential-match hints back on.
 */
package com.velnenix.berrykingnew.objects.tutorials;

import android.graphics.Point;
import android.graphics.PointF;

import com.velnenix.berrykingnew.control.game.GameControl;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.vo.Constants;

import java.lang.reflect.Array;
import java.util.ArrayList;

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

public class GameSceneTutorialLayer extends Entity {
	
	protected final int tipWaitTime = 15;
	
	private GameScene gameScene;
	private BoardView boardView;
	private GameControl gameControl;
	
	protected Entity sceneCoverLayer;
	private Rectangle[] coverRectangles;
	/**
	 * Alpha given to the four frame rectangles built by highlightArea, either at once or as the
	 * end of a fade.
	 */
	private float coverLayerAlpha = 0.5f;
	
	private Entity itemsCoverLayer;
	/**
	 * An 8x8 grid of grey tile covers indexed [i][j] by board indices; a slot stays null when no
	 * ItemView maps to it.
	 */
	private Rectangle[][] tileCovers;
	
	private TaskSprite tipBackground;
	private TaskSprite tipOkBtn;
	private Label tipText;
	private IEntityModifier tipShowAnimation;
	
	private TaskSprite arrowPointer;
	private TaskSprite arrowSwap;
	
	/**
	 * 0 before tutorialBegin, then 1-based; setActiveItems reads row currentTutorialStage-1 of the
	 * item arrays.
	 */
	protected int currentTutorialStage;
	protected boolean tutorialComplete;
	
	/**
	 * Row k lists the board points for stage k+1; each point's x and y are used as the board's i
	 * and j.
	 */
	protected Point[][] visibleItems;
	protected Point[][] swappableItems;
	
	public GameSceneTutorialLayer(final GameScene gameScene, IResourceManager resManager) {
		this.gameScene = gameScene;
		this.boardView = gameScene.getBoardView();
		this.gameControl = gameScene.getGameControl();
		
		// The cover layer sits at the board container's origin, so covers placed at each
		// ItemView's own X/Y line up over its tile.
		itemsCoverLayer = new Entity(boardView.getContainer().getX(), boardView.getContainer().getY());
		itemsCoverLayer.setVisible(false);
		attachChild(itemsCoverLayer);
		sceneCoverLayer = new Entity();
		attachChild(sceneCoverLayer);
		
		
		// The text and OK button are children of the bubble, so they move and scale with it.
		tipBackground = new TaskSprite(75, 121, (TextureRegion)resManager.getResourceValue("TutorialOverlay"));
		tipBackground.setVisible(false);
		attachChild(tipBackground);
		tipText = new Label(137, 72, (Font)resManager.getResourceValue("PoetsenFont24"), "", HorizontalAlign.LEFT, VerticalAlign.CENTER, 128);
		
			tipText.setColor(105/256f, 48/256f, 0/256f);
			tipText.setScale(0.8333333f);
		
		tipBackground.attachChild(tipText);
		tipOkBtn = new TaskSprite(265, 104, (TextureRegion)resManager.getResourceValue("TutorialOkBtn"));
		tipOkBtn.setVisible(false);
		tipBackground.attachChild(tipOkBtn);
		
		// One reusable pop-in that scales from 0 to 1 over 0.1 s; showTip resets it before
		// registering it again.
		tipShowAnimation = new SequenceEntityModifier (new ScaleModifier(0.1f, 0, 1, EaseBackOut.getInstance()));
		
		arrowPointer = new TaskSprite(0, 0, (TextureRegion)resManager.getResourceValue("TutorialArrowDown"));
		// Rotating about the centre keeps the arrow in place when showArrowPointer turns it.
		arrowPointer.setRotationCenter(arrowPointer.getWidth()/2, arrowPointer.getHeight()/2);
		arrowPointer.setVisible(false);
		attachChild(arrowPointer);
		
		arrowSwap = new TaskSprite(0, 0, (TextureRegion)resManager.getResourceValue("TutorialArrows"));
		arrowSwap.setRotationCenter(arrowSwap.getWidth()/2, arrowSwap.getHeight()/2);
		arrowSwap.setVisible(false);
		attachChild(arrowSwap);

		ArrayList<ItemView> views = boardView.getItemView();
		int[] dimensions = { 8, 8 };
		// With dimensions {8, 8} this builds the same array as new Rectangle[8][8].
		tileCovers = (Rectangle[][])Array.newInstance(Rectangle.class, dimensions);
		float coverSize = StagePosition.applyH(60);
		for (ItemView view : views) {
			int i = boardView.getIindex(view);
			int j = boardView.getJindex(view);
			// Views whose indices fall outside 0 to 7 get no cover.
			if (i >= 0 && i <= 7 && j >= 0 && j <= 7) {
				tileCovers[i][j] = new Rectangle(view.getX(), view.getY(), coverSize, coverSize);
				tileCovers[i][j].setColor(29/256f, 29/256f, 29/256f, 0.55f);
				itemsCoverLayer.attachChild(tileCovers[i][j]);
			}
		}
	}
	
	public void showTip(float x, float y, String text, boolean okBtn) {
		tipBackground.setPosition(x, y);
		tipText.setText(text);
		tipOkBtn.setVisible(okBtn);
		// Without the reset, the modifier would already be finished from an earlier show and the
		// bubble would not pop in again.
		tipShowAnimation.reset();
		tipBackground.registerEntityModifier(tipShowAnimation);
		tipBackground.setVisible(true);
	}
	
	public void hideTip() {
		tipBackground.setVisible(false);
		tipOkBtn.setVisible(false);
	}
	
	
	/**
	 * Bobs the arrow between (x1,y1) and (x2,y2), with dirc choosing which way it points. For
	 * example, dirc=(0,1) gives rotation 180, centres the arrow on x, and moves it from y down to
	 * y+applyV(23) and back. A non-zero dirc.y overrides the x-branch rotation only when it is
	 * positive.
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
		// Each loop is two 0.6 s moves, out and back, so one cycle takes 1.2 s; clearing first
		// keeps repeated calls from stacking animations.
		arrowPointer.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.6f, x1, x2, y1, y2, EaseQuadInOut.getInstance()), new MoveModifier(0.6f, x2, x1, y2, y1, EaseQuadInOut.getInstance()))));

		arrowPointer.setVisible(true);
	}
	
	public void hideArrowPointer() {
		
		arrowPointer.setVisible(false);
	}
	
	/**
	 * p1 and p2 are tile positions relative to the board container; the arrow is centred on p2
	 * along the swap axis and slides a scaled 24 units across it.
	 */
	public void showArrowSwap(PointF p1, PointF p2) {
		float rotation;
		float bias = 24;
		float x1, x2, y1, y2;
		
		if (p1.x != p2.x) { // horizontal
			x1 = p2.x - arrowSwap.getWidth()/2 - StagePosition.applyH(bias)/2;
			x2 = x1 + StagePosition.applyH(bias);
			// The horizontal tile spacing is turned into a vertical length through StagePosition,
			// and the arrow's height is centred within it, so it sits midway across the tile row.
			y1 = p1.y + (StagePosition.applyV((p2.x - p1.x)/StagePosition.applyH(1)) - arrowSwap.getHeight())/2;
			y2 = y1;
			rotation = 0;
		} else { // vertical
			y1 = p2.y - arrowSwap.getWidth()/2 - StagePosition.applyV(bias)/2;
			y2 = y1 + StagePosition.applyV(bias);
			x1 = p1.x + (StagePosition.applyH((p2.y - p1.y)/StagePosition.applyV(1)) - arrowSwap.getHeight())/2;
			x2 = x1;
			rotation = 90;
		}
	
		// Converts from board-container coordinates to this layer's coordinates.
		x1 += boardView.getContainer().getX();
		x2 += boardView.getContainer().getX();
		y1 += boardView.getContainer().getY();
		y2 += boardView.getContainer().getY();
		arrowSwap.setRotation(rotation);
		arrowSwap.clearEntityModifiers();
		arrowSwap.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveModifier(0.6f, x1, x2, y1, y2, EaseQuadInOut.getInstance()), new MoveModifier(0.6f, x2, x1, y2, y1, EaseQuadInOut.getInstance()))));
		arrowSwap.setVisible(true);
	}
	
	public void hideArrowSwap() {
		arrowSwap.setVisible(false);
	}
	
	public void setVisibleItems(Point[][] items) {
		this.visibleItems = items;
	}
	
	public void setSwappableItems(Point[][] items) {
		swappableItems = items;
	}
	
	/**
	 * This needs currentTutorialStage of at least 1, which tutorialBegin ensures, or row -1 is
	 * read. The length check only guards against running past the last row. Every point in
	 * visibleItems must lie within 0 to 7 to index tileCovers.
	 */
	public void setActiveItems() {
		if (swappableItems != null && swappableItems.length >= currentTutorialStage) {
			ArrayList<ItemView> items = new ArrayList<ItemView>();
			for (Point p : swappableItems[currentTutorialStage-1]) {
				ItemView iv = boardView.getItemView(p.x, p.y);
				// Points with no ItemView are left out of the active list.
				if (iv != null) {
					items.add(iv);
				}
			}
			gameControl.setActiveItems(items);
			gameControl.setTapRestricted(true);
		}
		if (visibleItems != null && visibleItems.length >= currentTutorialStage) {
			// Every tile is covered first and the listed ones are uncovered after, so covers from
			// the previous stage do not linger.
			for (int i = 0; i < tileCovers.length; i++) {
				for (int j = 0; j < tileCovers[0].length; j++) {
					if (tileCovers[i][j] != null) {
						
							tileCovers[i][j].setVisible(true);
					}
				}
			}
			for (Point p : visibleItems[currentTutorialStage-1]) {
				if (tileCovers[p.x][p.y] != null) {
					tileCovers[p.x][p.y].setVisible(false);
				}
			}
			itemsCoverLayer.setVisible(true);
		}
	}
	
	/**
	 * Lifts the tap restriction and the tile covers; sceneCoverLayer is left as it is.
	 */
	public void setActiveItemsAll() {
		itemsCoverLayer.setVisible(false);
		gameControl.setTapRestricted(false);
	}
	
	public void setVisibleItemsAll() {
		itemsCoverLayer.setVisible(false);
	}
	
	/**
	 * Only ACTION_DOWN is looked at. Tapping the visible OK button advances the stage. While the
	 * scene cover is visible, touches on the dark frame are swallowed and touches inside the
	 * highlighted hole pass through to the scene.
	 */
	public boolean processTap(TouchEvent te) {
		boolean handled = true;
		if (te.isActionDown()) {
			if (tipOkBtn.isVisible() && tipOkBtn.contains(te.getX(), te.getY())) {
				hideTip();
				nextTutorialStage();
				return handled;
			} else if (sceneCoverLayer.isVisible()) {
				if (coverRectangles != null) {
					for (Rectangle r : coverRectangles) {
						if (r.contains(te.getX(), te.getY())) {
							return handled; // consume
						}
					}
				}
				return false; // don't consume
			}
		}
		return false;	
	}
	
	
	/**
	 * Old frame rectangles are hidden but stay attached to sceneCoverLayer; the next highlightArea
	 * adds fresh ones.
	 */
	public void nextTutorialStage() {
		currentTutorialStage++;
		hideArrowPointer();
		hideArrowSwap();
		setActiveItems();
		if (coverRectangles != null) {
			for (Rectangle r : coverRectangles) {
				r.setVisible(false);
			}
		}
	}
	
	public void tutorialBegin() {
		// Potential-match hints stay off for the whole tutorial; tutorialComplete turns them back
		// on.
		gameControl.turnOffPotentialMatch();
		nextTutorialStage();
	}
	
	public void tutorialComplete() {
		tutorialComplete = true;
		hideTip();
		hideArrowSwap();
		hideArrowPointer();
		setActiveItemsAll();
		itemsCoverLayer.setVisible(false);
		sceneCoverLayer.setVisible(false);
		gameControl.turnOnPotentialMatch();
	}
	
	public void highlightArea(Rectangle area) {
		highlightArea(area, false);
	}
		
	public void highlightArea(Rectangle area, boolean animated) {
		// Frames area with four rectangles. Top starts at -GAME_SCENE_TOP_PADDING so it also
		// covers the padding strip. For example, an area at (100,200) sized 60x60 gives a top of
		// height 200+padding, a left of width 100, a right starting at x=160, and a bottom
		// starting at y=260.
		Rectangle[] rectangles = new Rectangle[] {
				new Rectangle(0, -Constants.GAME_SCENE_TOP_PADDING, Constants.CAMERA_WIDTH, area.getY()+Constants.GAME_SCENE_TOP_PADDING), // top
				new Rectangle(0, area.getY(), area.getX(), area.getHeight()), // left
				new Rectangle(area.getX() + area.getWidth(), area.getY(), Constants.CAMERA_WIDTH - area.getX() - area.getWidth(), area.getHeight()), // right
				new Rectangle(0, area.getY() + area.getHeight(), Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT - area.getY() - area.getHeight()) // bottom
			};
		coverRectangles = rectangles;
		for (Rectangle r : rectangles) {
			r.setColor(30/256f, 30/256f, 30/256f);
			if (animated) {
				// Fades from 0 to coverLayerAlpha over 0.5 s.
				r.registerEntityModifier(new AlphaModifier(0.5f, 0, coverLayerAlpha));
			} else {
				r.setAlpha(coverLayerAlpha);
			}
			sceneCoverLayer.attachChild(r);
		}
	}
	
}
