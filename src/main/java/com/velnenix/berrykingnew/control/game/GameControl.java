/*
 * Turns touches on the board into gem swaps and booster actions, and hands the actual work to a
 * GameProcessor built in the constructor. A press either taps an item or, while a booster target
 * is being chosen, moves the target marker. A tap selects an item, swaps it with an adjacent item,
 * or deselects it. A swipe after a press swaps the pressed item with its neighbour in the drag
 * direction. Boosters run in two steps: setBooster picks a starting target, then activateBooster
 * fires it. If an animation is still running, activation is deferred and replayed by the listener
 * registered in the constructor.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.blockProcessor.ButterflyProcessor;
import com.velnenix.berrykingnew.control.game.idle.IdleProcessor;
import com.velnenix.berrykingnew.model.BoostType;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.events.AnimationFinishEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IAnimationFinishListener;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Contains an instance of GameProcessor. When an user interacts with the
 * "board", the methods of this class are used to figure out what the user
 * actually did.
 */
public class GameControl {

	private GameScene scene;
	private BoardView boardView;
	private BoardModel boardModel;

	// The processor that actually does most of the work
	private GameProcessor gameProcessor;

	private IResourceManager resourceManager;

	// 0 means no active booster
	private int currentBooster = BoostType.NO_BOOSTER;
	// Contains booster target for booster activation and are sent to boardView
	// to be visualized
	private Point boosterTarget;
	// Contains the direction for BlastingJewel when rotation button is pressed.
	private boolean boosterRotationHorizontal = false;

	/**
	 * Item selected by the first tap; cleared by a swap, by tapping it again, or by
	 * unselectTappedItem. isTaped stays true from a press on a stackable item until release or
	 * until a swipe uses it.
	 */
	private ItemView taped = null;
	private boolean isTaped = false;
	/**
	 * While true, presses move the booster target instead of tapping items.
	 */
	private boolean selectingBoosterTarget;
	/**
	 * Set when activateBooster is called during an animation; the animation-finish listener reads
	 * it to retry activation.
	 */
	private boolean waitingToActivateBooster;
	/**
	 * When true, only items contained in activeItems respond to taps, swipes and target moves.
	 */
	private boolean tapRestricted;
	private ArrayList<ItemView> activeItems;
	private final BoardHashMaps boardHashmaps;
	private Random random;
	private IAnimationFinishListener animationFinishListener;

	public int getCurrentBooster() {
		return currentBooster;
	}

	public void activateBooster() {
		// If the processor is still animating, the flag stays true and nothing fires yet; the
		// listener calls this method again when an animation finishes.
		waitingToActivateBooster = !isAnimationFinished();
		if (waitingToActivateBooster == true) {
			return;
		}
		switch (currentBooster) {
		case BoostType.TNT:
			tnt();
			break;
		case BoostType.BLASTING_JEWEL:
			if (boosterRotationHorizontal) {
				blastingJewelHorizontal(boosterTarget);
			} else {
				blastingJewelVertical(boosterTarget);
			}
			break;
		case BoostType.BREAK_ICE:
			breakIce(boosterTarget);
			break;
		case BoostType.BOMB:
			bomb(boosterTarget);
			break;
		case BoostType.SHUFFLE:
			shuffle();
			break;
		case BoostType.DIAMOND:
			crystal(boosterTarget);
			break;
		case BoostType.DIRT_BLASTER:
			dirtBlaster();
			break;
		case BoostType.BUTTERFLY_NET:
			removeButterfly(boosterTarget);
			break;
		}
		// After firing, the target is cleared, target selection ends, hints come back on, and the
		// view receives (-1, -1) so the marker is hidden.
		boosterTarget.set(-1, -1);
		selectingBoosterTarget = false;
		turnOnPotentialMatch();
		currentBooster = BoostType.NO_BOOSTER;
		boardView.setBoosterTarget(boosterTarget);
	}

	public void setBooster(int boosterID) {
		// Shuffle, TNT, dirt blaster and "no booster" need no target
		if (boosterID == BoostType.SHUFFLE
				|| boosterID == BoostType.TNT
				|| boosterID == BoostType.DIRT_BLASTER
				|| boosterID == BoostType.NO_BOOSTER) {
			boosterTarget.set(-1, -1);
			selectingBoosterTarget = false;
			turnOnPotentialMatch();
		} else {
			selectingBoosterTarget = true;
			turnOffPotentialMatch();
			switch (boosterID) {
			case BoostType.BUTTERFLY_NET:
				ArrayList<ButterflyProcessor> butterflies = gameProcessor
						.getBlockProcessor().getButterflyProcessors();
				// Picks one butterfly processor at random and uses that butterfly's current cell.
				int randomButterflyIndex = random.nextInt(butterflies.size());
				Point pos = butterflies.get(randomButterflyIndex)
						.getCurrentButterflyPosition();
				boosterTarget.set(pos.x,pos.y);
				break;
			case BoostType.BREAK_ICE:
				// A random ice sprite's grid indices become the target for breaking ice.
				randomButterflyIndex = random.nextInt(boardView.getIces().size());
				TaskTiledSprite ice = boardView.getIces().get(randomButterflyIndex);
				boosterTarget.set(ice.getIindex(), ice.getJindex());
				break;
			default:
				int randomItemIndex = random.nextInt(boardView.getItemView().size());
				ItemView iv = boardView.getItemView().get(randomItemIndex);
				// Keeps drawing random items until the drawn one is a simple gem, so the
				// preselected target is always a simple gem.
				while (!GameProcessUtil.isSimpleGem(iv.getItem().getID())
						&& !GameProcessUtil.isSimpleGem(iv.getItem().getID())) {
					randomItemIndex = random.nextInt(boardView.getItemView().size());
					iv = boardView.getItemView().get(randomItemIndex);
				}
				boosterTarget.set(boardView.getIindex(iv), boardView.getJindex(iv));
			}
		}
		// Runs for every id, so targetless boosters send (-1, -1) to the view.
		boardView.setBoosterTarget(boosterTarget);
		currentBooster = boosterID;
	}
	
	public void setBoosterDirection(boolean horizontal){
		boosterRotationHorizontal = horizontal;
	}

	public GameProcessor getGameProcessor() {
		return gameProcessor;
	}

	public void setGameProcessor(GameProcessor gameProcessor) {
		this.gameProcessor = gameProcessor;
	}

	public boolean processTap(TouchEvent touchEvent, Scene.ITouchArea touchArea) {

		// Down and up events return true so the caller treats them as handled, even when a press
		// is ignored during animation; other actions return false.
		if (touchEvent.isActionDown()) {

			if (!gameProcessor.isAnimating) {
				onActionDown(touchArea);
			}

		} else if (touchEvent.isActionUp()) {

			onActionUp();

		} else {
			return false;
		}
		return true;
	}

	public BoardHashMaps getBoardHashmaps() {
		return boardHashmaps;
	}

	public void boardTap(ItemView iv) {
		// Only stackable items react: the tile at the item's grid position is highlighted and a
		// sound plays.
		if (iv.getItem().isStackable()) {
			isTaped = true;
			boardView.getBoard().selectTile(boardView.getIindex(iv),
					boardView.getJindex(iv));
			GameSceneSounds.tileTapSound.play();
			// The first tap stores the item. A later tap on an adjacent item swaps the two, a tap
			// on a non-adjacent item moves the selection, and tapping the same item again
			// deselects it.
			if (taped == null) {
				taped = iv;
			} else if (!taped.equals(iv)) {
				if (isNeighbors(iv, taped)) {
					gameProcessor.process(iv, taped);
					taped = null;
					isTaped = false;
				} else {
					taped = iv;
				}
			} else {
				iv.unselectItem();
				boardView.getBoard().unselectTile();
				taped = null;
				isTaped = false;
			}
		}
	}

	/**
	 * Handles a touch on the board. Normally taps the touched Item; while a
	 * booster target is being selected, moves the booster target to the
	 * touched ice or simple gem instead.
	 * 
	 * @param touchArea
	 *            - area touched
	 */
	private void onActionDown(Scene.ITouchArea touchArea) {
		if (!selectingBoosterTarget) {
			for (int i = 0; i < boardView.getItemView().size(); i++) {
				ItemView iv = boardView.getItemView().get(i);
				// Example: with tapRestricted true and the touched item missing from activeItems,
				// the touch is ignored.
				if ((!tapRestricted || activeItems.contains(iv))
						&& iv.equals(touchArea) && isAnimationFinished()) {
					boardTap(iv);
					return;
				}
			}
		} else {
			// The current target is the default, so touching an invalid item leaves the target
			// where it was. Invalid means not ice for ice breaking, or not a simple gem otherwise.
			int indexI = boosterTarget.x;
			int indexJ = boosterTarget.y;
			if (currentBooster == BoostType.BREAK_ICE) {
				for (int i = 0; i < boardView.getIces().size(); i++) {
					TaskTiledSprite ice = boardView.getIces().get(i);
					if (ice.equals(touchArea)) {
						indexI = ice.getIindex();
						indexJ = ice.getJindex();
						break;
					}
				}
			} else {
				for (int i = 0; i < boardView.getItemView().size(); i++) {
					ItemView iv = boardView.getItemView().get(i);
					if (iv.equals(touchArea)) {
						if (GameProcessUtil.isSimpleGem(iv.getItem().getID())
								|| GameProcessUtil.isSimpleGem(iv.getItem()
										.getID())) {
							indexI = boardView.getIindex(iv);
							indexJ = boardView.getJindex(iv);
						}
						break;
					}
				}
			}

			// Under restriction, the target moves only if the item at the chosen cell is active.
			if (!tapRestricted
					|| activeItems.contains(boardView.getItemView(indexI,
							indexJ))) {
				boosterTarget.set(indexI, indexJ);
				boardView.setBoosterTarget(boosterTarget);
			}
		}
	}

	private void onActionUp() {
		isTaped = false;
	}

	public void processScroll(TouchEvent touchEvent, float dx, float dy) {
		// A swipe acts only after a press on a stackable item and while nothing animates. isTaped
		// is cleared first, so one drag gives at most one swap.
		if (!gameProcessor.isAnimating && isTaped) {
			isTaped = false;
			int incrementI;
			int incrementJ;
			// The dominant axis wins, and dx maps to the i index. Example: dx=-12, dy=5 gives
			// incrementI=-1, incrementJ=0, so the item at (i-1, j) is the swap partner.
			if (Math.abs(dx) > Math.abs(dy)) {
				incrementI = (int) Math.signum(dx);
				incrementJ = 0;
			} else {
				incrementI = 0;
				incrementJ = (int) Math.signum(dy);
			}

			int i = boardView.getIindex(taped) + incrementI;
			int j = boardView.getJindex(taped) + incrementJ;
			// The neighbour must be on the board and stackable; its view is looked up through the
			// model-to-view map.
			if (GameProcessUtil.isLegal(i, j)
					&& boardModel.getJewels()[i][j].isStackable()) {
				ItemView iv = boardHashmaps.getModelViewHashMap().get(
						boardModel.getJewels()[i][j]);
				// Under restriction, both the tapped item and its neighbour must be active.
				if (!tapRestricted
						|| (activeItems.contains(taped) && activeItems
								.contains(iv))) {
					gameProcessor.process(taped, iv);
					taped = null;
				}
			}
		}
	}

	/**
	 * Manhattan distance on grid indices. Example: (2,3) and (2,4) give 1, so they are neighbours;
	 * diagonal (2,3) and (3,4) give 2, so they are not.
	 */
	private boolean isNeighbors(ItemView item1, ItemView item2) {
		int distance = Math.abs(boardView.getIindex(item1)
				- boardView.getIindex(item2))
				+ Math.abs(boardView.getJindex(item1)
						- boardView.getJindex(item2));
		return distance == 1;
	}

	public GameControl(BoardModel b, BoardView bv, IResourceManager r,
			GameScene scene) {
		this.resourceManager = r;
		this.boardModel = b;
		this.boardView = bv;
		this.scene = scene;
		// The maps are registered with GameProcessUtil before the processor is built, so the
		// utility and the processor share the same instance.
		boardHashmaps = new BoardHashMaps();
		GameProcessUtil.setBoardHashMaps(boardHashmaps);
		boosterTarget = new Point();

		gameProcessor = new GameProcessor(b, bv, boardHashmaps, r, scene);
		random = new Random();
		animationFinishListener = new IAnimationFinishListener() {

			@Override
			public void onAnimationFinished(AnimationFinishEvent e) {
				if (waitingToActivateBooster) {
					activateBooster();
				}
			}
		};

		// Registering the listener is what lets a booster deferred during an animation fire
		// afterwards.
		gameProcessor.addAnimationFinishListener(animationFinishListener);
	}

	public boolean isAnimationFinished() {
		return !gameProcessor.isAnimating;
	}

	public void shuffle() {
		// Marking the processor as animating before hiding gems blocks taps, swipes and booster
		// activation during the shuffle.
		gameProcessor.isAnimating = true;
		gameProcessor.hideGems();
	}

	public void tnt() {
		gameProcessor.tnt();
	}

	public void dirtBlaster() {
		gameProcessor.dirtBlaster();
	}

	public void setBonusBombs(int numberOfRemainingMoves, GameScene gs) {
		// Idle processing and butterflies are stopped before bonus bombs are placed for the
		// remaining moves.
		gameProcessor.getIdleProcessor().stop();
		gameProcessor.getBlockProcessor().flyAway();
		gameProcessor.setBonusBomb(numberOfRemainingMoves, gs);
	}

	/**
	 * These helpers clear currentBooster only when the processor reports success. Bomb, blasting
	 * jewel and crystal also drop the tapped selection.
	 */
	@SuppressWarnings("unused")
	private void breakIce(Point point) {
		if (gameProcessor.breakIce(point.x, point.y)) {
			currentBooster = BoostType.NO_BOOSTER;
		}
	}

	@SuppressWarnings("unused")
	private void removeButterfly(Point point) {
		if (gameProcessor.removeButterfly(point.x, point.y)) {
			currentBooster = BoostType.NO_BOOSTER;
		}
	}

	@SuppressWarnings("unused")
	private void blastingJewelHorizontal(Point point) {
		if (gameProcessor.blastingJewelHorizontal(point.x, point.y)) {
			currentBooster = BoostType.NO_BOOSTER;
			taped = null;
		}
	}

	@SuppressWarnings("unused")
	private void blastingJewelVertical(Point point) {
		if (gameProcessor.blastingJewelVertical(point.x, point.y)) {
			currentBooster = BoostType.NO_BOOSTER;
			taped = null;
		}
	}

	@SuppressWarnings("unused")
	private void bomb(Point point) {
		if (gameProcessor.bomb(point.x, point.y)) {
			currentBooster = BoostType.NO_BOOSTER;
			taped = null;
		}
	}

	public ItemView getTappedItem() {
		return taped;
	}

	@SuppressWarnings("unused")
	private void crystal(Point point) {
		if (gameProcessor.crystal(point.x, point.y)) {
			currentBooster = BoostType.NO_BOOSTER;
			taped = null;
		}
	}

	public void unselectTappedItem() {
		// Clears the item and tile highlight; does nothing when no item is selected, and leaves
		// isTaped unchanged.
		if (taped != null) {
			taped.unselectItem();
			boardView.getBoard().unselectTile();
			taped = null;
		}
	}

	public void hidePotentialMatch() {
		gameProcessor.hidePotentialMatch();
	}

	public void setBoosterTarget(int indexI, int indexJ) {
		// Mutates the shared Point and pushes it to the view so the marker moves immediately.
		boosterTarget.set(indexI, indexJ);
		boardView.setBoosterTarget(boosterTarget);
	}

	public void setTapRestricted(boolean tapRestricted) {
		this.tapRestricted = tapRestricted;
		// Creates an empty list when the restriction is enabled, so contains checks have a list to
		// query; setActiveItems can replace it.
		if (tapRestricted && activeItems == null) {
			activeItems = new ArrayList<ItemView>();
		}
	}

	public void setActiveItems(ArrayList<ItemView> activeItems) {
		this.activeItems = activeItems;
	}

	public void turnOffPotentialMatch() {
		this.gameProcessor.getPotentialMatchChecker().setAvailable(false);
		// Disables the hint checker and hides any hint already shown.
		this.gameProcessor.getPotentialMatchChecker().hidePotentialMatch();
	}

	public void turnOnPotentialMatch() {
		this.gameProcessor.getPotentialMatchChecker().setAvailable(true);
		// The old hint is hidden before a new one is shown, so only the current suggestion is
		// visible.
		this.gameProcessor.getPotentialMatchChecker().hidePotentialMatch();
		this.gameProcessor.getPotentialMatchChecker().showPotentialMatch();
	}

	public void showGrandFinal() {
		// Idle processing is stopped before the grand finale plays.
		gameProcessor.getIdleProcessor().stop();
		gameProcessor.playGrandFinal();
	}

	public IdleProcessor getIdleProcessor() {
		return gameProcessor.getIdleProcessor();
	}
}
