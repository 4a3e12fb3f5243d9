/*
 * Finds a move that would line up same-colored items in the board model, shows it as a delayed,
 * pulsing hint, and can shuffle the board. showPotentialMatch calls getPotentialMatch, which scans
 * the processing rows for a cell that can step into a gap and complete a line, and falls back to a
 * pair of adjacent super gems. After a 5 s delay it starts a repeating 2 s timer that pulses the
 * found items. hidePotentialMatch stops both timers and restores those items, and
 * setEnabled(false) calls it. The model-to-view map in BoardHashMaps links each Item in
 * boardModel's grid to the ItemView that is animated or moved.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;
import android.graphics.PointF;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class PotentialMatchChecker {
	
	private BoardModel boardModel;
	private BoardView boardView;
	private BoardHashMaps boardHashmaps;
	private TimerHandler mainTimerHandler;
	private TimerHandler timerHandler;
	private GameProcessor gameProcessor;
	/**
	 * showPotentialMatch does nothing unless both available and enabled are true; only enabled
	 * turning false also hides a running hint.
	 */
	private boolean available = true;
	private boolean enabled = true;
	/**
	 * True from the moment a hint is scheduled until its 5 s start delay elapses;
	 * hidePotentialMatch does not reset it.
	 */
	private boolean active = false;
	/**
	 * Holds only the pulse modifier created most recently, and hidePotentialMatch unregisters this
	 * one from every hinted item.
	 */
	private SequenceEntityModifier sm;
	/**
	 * The last hint found, kept so hidePotentialMatch can restore the same cells; it is not
	 * cleared on hide.
	 */
	private ArrayList<Point> potentialMatch;
	private GameScene gameScene;

	public PotentialMatchChecker(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, GameScene gameScene, GameProcessor gameProcessor) {
		this.boardModel = boardModel;
		this.boardView = boardView;
		this.boardHashmaps = boardHashmaps;
		this.gameScene = gameScene;
		this.gameProcessor = gameProcessor;
	}

	public void hidePotentialMatch() {
		try{
			// Any exception thrown while unregistering is swallowed, so the items below are still
			// restored.
			gameScene.unregisterUpdateHandler(mainTimerHandler);
			gameScene.unregisterUpdateHandler(timerHandler);
		} catch (Exception e) {}
		if (potentialMatch != null) {
			for (Point p: potentialMatch) {
				// Items are looked up through the grid at hide time, so if the grid changed since
				// the hint, the view of whatever item is now in that cell is reset.
				ItemView itemView = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[p.x][p.y]);
				if (itemView != null) {
					itemView.unregisterEntityModifier(sm);
					itemView.unselectItem();
					boardView.getBoard().unselectTile();
					itemView.setAlpha(1);
					
				}
			}
		}
	}	

	/**
	 * Nothing animates at once: the 5 s timer starts a 2 s repeating timer, so a hint shown at t=0
	 * pulses at about 7, 9, 11 s and so on until hidePotentialMatch runs.
	 */
	public void showPotentialMatch() {
		if (available && enabled) {
			potentialMatch = getPotentialMatch();
			if (potentialMatch != null && potentialMatch.size() > 0) {
				timerHandler = new TimerHandler(2f, new ITimerCallback() {
					// The flag belongs to this callback object, so the beep plays on the first
					// pulse of each hint only, not every 2 s.
					boolean isSoundPlayed = false;
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						if (!isSoundPlayed){
							isSoundPlayed = true;
							GameSceneSounds.hintBeepSound.play();
						}
						for (Point p: potentialMatch) {
							ItemView itemView = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[p.x][p.y]);
							// Each item gets its own new modifier, and sm ends up referring to the
							// last one.
							sm = getModifier(itemView);
							itemView.registerEntityModifier(sm);
						}
						// Resetting makes this timer fire again after another 2 s, which repeats
						// the pulse.
						pTimerHandler.reset();
					}
				});
				active = true;
				// This timer is not reset, so it fires once and hands over to the repeating timer.
				mainTimerHandler = new TimerHandler(5f, new ITimerCallback() {

					@Override
					public void onTimePassed(
							TimerHandler pTimerHandler) {
						gameScene.registerUpdateHandler(timerHandler);
						active = false;
					}
				});
				gameScene.registerUpdateHandler(mainTimerHandler);
			}
		}
	}
	
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Three pulses from normal to scaled size and back: each rise and fall takes 0.15 s, the large
	 * size is held 0.1 s, and pulses are 0.01 s apart, so 3*0.4+2*0.01 = 1.22 s in all, which ends
	 * before the next 2 s pulse.
	 */
	private SequenceEntityModifier getModifier(ItemView itemView) {
		float startScale = itemView.getNormalSize();
		float finishScale = itemView.getScaledSize();
		SequenceEntityModifier sm = new SequenceEntityModifier(
				new ScaleModifier(0.15f, startScale, finishScale),
				new DelayModifier(0.1f),
				new ScaleModifier(0.15f, finishScale, startScale),
				new DelayModifier(0.01f),
				new ScaleModifier(0.15f, startScale, finishScale),
				new DelayModifier(0.1f),
				new ScaleModifier(0.15f, finishScale, startScale),
				new DelayModifier(0.01f),
				new ScaleModifier(0.15f, startScale, finishScale),
				new DelayModifier(0.1f),
				new ScaleModifier(0.15f, finishScale, startScale)
			);
		sm.addModifierListener(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			}
		});
		return sm;
	}

	/**
	 * i runs over the grid's whole first dimension and j over the processing range
	 * [getFistIndexofProcessing, getLastIndexofProcessing), skipping cells isRight rejects. The
	 * first cell with a line-completing move wins. Only if none is found does a second full scan
	 * look for adjacent super gems, and null means neither was found.
	 */
	public ArrayList<Point> getPotentialMatch() {
		ArrayList<Point> result = null;
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				if (isRight(i, j)) {
					result = getPotentialMatchOfPoint(i, j);
					if (result != null) {
						return result;
					}
				}
			}
		}		
		if (result == null) {
			for (int i = 0; i < boardModel.getJewels().length; i++) {
				for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
					if (isRight(i, j)) {
						result = getSuperGem(i, j);
						if (result != null) {
							return result;
						}
					}
				}
			}		
		}
		return result;
	}
	
	/**
	 * Returns the super gem's cell followed by a partner cell. For ID 29 the partner is any open
	 * neighbour; for other super gems it must be a neighbouring super gem. Returns null otherwise.
	 */
	private ArrayList<Point> getSuperGem(int x, int y) {
		ArrayList<Point> result = new ArrayList<Point>();
		int ID = boardModel.getJewels()[x][y].getID();
		if (GameProcessUtil.isSuperGem(ID)) {
			if (ID == 29 && getFirstNeighbor(x, y) != null) {
				result.add(new Point(x, y));
				result.add(getFirstNeighbor(x, y));
				return result;
			}
			if (getFirstSuperNeighbor(x, y) != null) {
				result.add(new Point(x, y));
				result.add(getFirstSuperNeighbor(x, y));
				return result;
			}
		}
		return null;
	}
	
	/**
	 * Tries x-1, x+1, y-1, y+1 in that order and takes the first legal cell without a wall in
	 * between, without looking at that cell's content or availability.
	 */
	private Point getFirstNeighbor(int x, int y) {
		return 
				GameProcessUtil.isLegal(x-1, y) && !GameProcessUtil.hasWall(x, y, x-1, y)?
						new Point(x-1, y) :
						(GameProcessUtil.isLegal(x+1, y) && !GameProcessUtil.hasWall(x, y, x+1, y)?
								new Point(x+1, y) :
								(GameProcessUtil.isLegal(x, y-1) && !GameProcessUtil.hasWall(x, y, x, y-1)?
										new Point(x, y-1) :
										(GameProcessUtil.isLegal(x, y+1) && !GameProcessUtil.hasWall(x, y, x, y+1)?
												new Point(x, y+1) :
													null)));
	}
	
	/**
	 * Uses the same order as getFirstNeighbor, but the neighbour must also be available and hold a
	 * super gem; isLegal is tested first, so the grid is indexed only for legal cells.
	 */
	private Point getFirstSuperNeighbor(int x, int y) {
		return 
				GameProcessUtil.isLegal(x-1, y) && GameProcessUtil.isAvailableCell(x-1, y) && GameProcessUtil.isSuperGem(boardModel.getJewels()[x-1][y].getID()) && !GameProcessUtil.hasWall(x, y, x-1, y)?
						new Point(x-1, y) :
						(GameProcessUtil.isLegal(x+1, y) && GameProcessUtil.isAvailableCell(x+1, y) && GameProcessUtil.isSuperGem(boardModel.getJewels()[x+1][y].getID()) && !GameProcessUtil.hasWall(x, y, x+1, y) ?
								new Point(x+1, y) :
								(GameProcessUtil.isLegal(x, y-1) && GameProcessUtil.isAvailableCell(x, y-1) && GameProcessUtil.isSuperGem(boardModel.getJewels()[x][y-1].getID()) && !GameProcessUtil.hasWall(x, y, x, y-1) ?
										new Point(x, y-1) :
										(GameProcessUtil.isLegal(x, y+1) && GameProcessUtil.isAvailableCell(x, y+1) && GameProcessUtil.isSuperGem(boardModel.getJewels()[x][y+1].getID()) && !GameProcessUtil.hasWall(x, y, x, y+1) ?
												new Point(x, y+1) :
													null)));
	}
	
	/**
	 * Checks the vertical axis first, then the horizontal one. A run of two or more starting here
	 * is extended from a cell next to the gap just past either end, and a lone cell is tried as
	 * the start of a split pattern. Example: (4,5) and (4,6) share a color, (4,4) is stackable,
	 * (3,4) has that color and (4,7) does not, which gives [(3,4),(4,5),(4,6)]: the mover first,
	 * then the cells it would join.
	 */
	private ArrayList<Point> getPotentialMatchOfPoint(int x, int y) {
		ArrayList<Point> result = new ArrayList<Point>();
		ArrayList<Point> match;
		int color = boardModel.getJewels()[x][y].getColor();
		// Counts this cell plus the following +y cells that GameProcessUtil.isInLine accepts
		// against it.
		int verticalLength = getLineLength(x, y, 0, 1);
		if (verticalLength > 1) {
			Point upPoint = getPoint(x, y, 0, -1, color); 
			if (upPoint != null) {
				result.add(upPoint);
				match = getMatch(x, y, 0, -1, color, upPoint);
				result.addAll(match);
				return result;
			}
			// The run's last cell is y+verticalLength-1, so the gap is the cell just past it, and
			// checkPoint excludes that last cell as a candidate.
			Point downPoint = getPoint(x, y+verticalLength-1, 0, 1, color);
			if (downPoint != null) {
				result.add(downPoint);
				match = getMatch(x, y+verticalLength-1, 0, 1, color, downPoint);
				result.addAll(match);
				return result;
			}
		} else {
			// A lone cell may still start a split pattern, with the gap right after it.
			ArrayList<Point> verticalThird = processVerticalThird(x, y);
			if(verticalThird != null){
				result = verticalThird;
				return result;
			}
		} 
		int horisontalLength = getLineLength(x, y, 1, 0);
		if(horisontalLength > 1){
			Point leftPoint = getPoint(x, y, -1, 0, color);
			if(leftPoint != null){				
				result.add(leftPoint);
				match = getMatch(x, y, -1, 0, color, leftPoint);
				result.addAll(match);
				return result;
			}
			Point rightPoint = getPoint(x+horisontalLength-1, y, 1, 0, color);
			if(rightPoint != null){
				result.add(rightPoint);
				match = getMatch(x+horisontalLength-1, y, 1, 0, color, rightPoint);
				result.addAll(match);
				return result;
			}
		} else{
			ArrayList<Point> horisontalThird = processHorisontalThird(x, y); 
			if(horisontalThird != null){
				result = horisontalThird;
				return result;
			}
		}
		return null;
	}
		
	/**
	 * Split pattern along x: (x,y), a legal and stackable gap at (x+1,y), and (x+2,y) accepted by
	 * GameProcessUtil.isInLine. A cell at y-1 (tried first) or y+1 beside the gap, in line and not
	 * walled off from it, becomes the mover.
	 */
	private ArrayList<Point> processHorisontalThird(int x, int y) {
		ArrayList<Point> result = new ArrayList<Point>();
		ArrayList<Point> match;
		if (GameProcessUtil.isInLine(x+2, y, x, y)) { 
			if(GameProcessUtil.isLegal(x+1, y) && boardModel.getJewels()[x+1][y].isStackable()){
				if(GameProcessUtil.isInLine(x+1, y-1, x, y) && !GameProcessUtil.hasWall(x+1, y, x+1, y-1)){
					Point p = new Point(x+1, y-1);
					result.add(p);
					match = getMatch(x, y, 1, 0, boardModel.getJewels()[x][y].getColor(), p);
					result.addAll(match);
					return result;
				} else if(GameProcessUtil.isInLine(x+1, y+1, x, y) && !GameProcessUtil.hasWall(x+1, y, x+1, y+1)){
					Point p = new Point(x+1, y+1);
					result.add(p);
					match = getMatch(x, y, 1, 0, boardModel.getJewels()[x][y].getColor(), p);
					result.addAll(match);
					return result;
				}
			}
		}
		return null;
	}
		
	/**
	 * Same pattern along y with the gap at (x,y+1); candidate movers are tried at x-1 first, then
	 * x+1.
	 */
	private ArrayList<Point> processVerticalThird(int x, int y) {
		ArrayList<Point> result = new ArrayList<Point>();
		ArrayList<Point> match;
		if (GameProcessUtil.isInLine(x, y+2, x, y)) { 
			if(GameProcessUtil.isLegal(x, y+1) && boardModel.getJewels()[x][y+1].isStackable()){
				if(GameProcessUtil.isInLine(x-1, y+1, x, y) && !GameProcessUtil.hasWall(x, y+1, x-1, y+1)){
					Point p = new Point(x-1, y+1);
					result.add(p);
					match = getMatch(x, y, 0, 1, boardModel.getJewels()[x][y].getColor(), p);
					result.addAll(match);
					return result;
				} else if(GameProcessUtil.isInLine(x+1, y+1, x, y) && !GameProcessUtil.hasWall(x, y+1, x+1, y+1)){
					Point p = new Point(x+1, y+1);
					result.add(p);
					match = getMatch(x, y, 0, 1, boardModel.getJewels()[x][y].getColor(), p);
					result.addAll(match);
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Works from the gap cell (x+dx, y+dy) and, on each axis, collects the cells that would form a
	 * line once the mover sits in the gap. Nonempty sides on both ends mean the gap lies inside a
	 * line of three or more; otherwise one side alone needs two cells. Example: one cell above and
	 * none below adds nothing on that axis. The gap cell and point are never included.
	 */
	private ArrayList<Point> getMatch(int x, int y, int directionX, int directionY, int color, Point point) {
		ArrayList<Point> result = new ArrayList<Point>();
		int checkX = x + directionX; 
		int checkY = y + directionY; 
		ArrayList<Point> downLine = getLine(checkX, checkY, 0, 1, color, point);
		ArrayList<Point> upLine = getLine(checkX, checkY, 0, -1, color, point);
		if(downLine.size() >= 1 && upLine.size() >= 1 && downLine.size() + upLine.size() >= 2){
			result.addAll(downLine);
			result.addAll(upLine);
		} else {
			if(downLine.size() >= 2 ){
				result.addAll(downLine);
			}
			if(upLine.size() >= 2){
				result.addAll(upLine);
			}
		}
		ArrayList<Point> rightLine = getLine(checkX, checkY, 1, 0, color, point);
		ArrayList<Point> leftLine = getLine(checkX, checkY, -1, 0, color, point);
		if(rightLine.size() >= 1 && leftLine.size() >= 1 && rightLine.size() + leftLine.size() >= 2){
			result.addAll(rightLine);
			result.addAll(leftLine);
		} else {
			if(rightLine.size() >= 2 ){
				result.addAll(rightLine);
			}
			if(leftLine.size() >= 2){
				result.addAll(leftLine);
			}
		}
		return result;
	}
	
	/**
	 * Starts one step from (x,y) and stops at the first cell that is illegal, of another color,
	 * unavailable, or equal to point; the mover leaves point when swapped, so it cannot count
	 * toward the line.
	 */
	private ArrayList<Point> getLine(int x, int y, int increaseX, int increaseY, int color, Point point){
		ArrayList<Point> result = new ArrayList<Point>();
		for(int i = x+increaseX, j = y+increaseY; isInLine(i, j, boardModel, x, y, color) && !(i == point.x && j == point.y)
				&& GameProcessUtil.isAvailableCell(i, j); i+=increaseX, j+=increaseY){
			result.add(new Point(i, j));
		}
		return result;
	}
	/**
	 * isLegal is evaluated first, so an out-of-range cell gives false before the grid is indexed.
	 */
	public static boolean isInLine(int i, int j, BoardModel boardModel, int x, int y, int color) {
		return GameProcessUtil.isLegal(i, j) && color == boardModel.getJewels()[i][j].getColor();
	}

	/**
	 * If the gap cell one step past (x,y) is legal and stackable, returns the first of its
	 * orthogonal neighbours, scanned in the order x-1, y-1, y+1, x+1, that checkPoint accepts and
	 * that has no wall to the gap.
	 */
	private Point getPoint(int x, int y, int directionX, int directionY, int color) { 
		int checkX = x + directionX; 
		int checkY = y + directionY; 
		Point point;
		if (GameProcessUtil.isLegal(checkX, checkY) && boardModel.getJewels()[checkX][checkY].isStackable()) {
			// For a gap at (3,5), the cell (3,4) gives 3+4+3+5=15, which is odd, so it is checked;
			// the diagonal (2,4) gives 14 and is skipped.
			for (int i = checkX-1; i <= checkX+1; i++) { 
				for (int j = checkY-1; j <= checkY+1; j++) { 
					// only cells orthogonally adjacent to the checked cell
					if ((i+j+checkX+checkY)%2 == 1) {
						point = checkPoint(i, j, x, y, color); 
						if (point != null && 
								!GameProcessUtil.hasWall(point.x, point.y, checkX, checkY)) {
							return point;
						}
					}
				} 
			}
			return null; 
		}
		return null;
	}

	private Point checkPoint(int checkX, int checkY, int x, int y, int color) {
		// Excluding (x,y), the run's own end cell, leaves only cells that could move into the gap.
		if (checkX == x && checkY == y ||
				!GameProcessUtil.isLegal(checkX, checkY) ||
				!GameProcessUtil.isAvailableCell(checkX, checkY) ||
				boardModel.getJewels()[checkX][checkY].getColor() != color) {
			return null;
		}
		return new Point(checkX, checkY);
	}
	
	/**
	 * Example: if (2,4) and (2,5) are in line with (2,3) and (2,6) is not, a call from (2,3) with
	 * step (0,1) returns 3.
	 */
	private int getLineLength(int i, int j, int iIncrease, int jIncrease){
		int length = 1;
		for(int nextI = i + iIncrease, nextJ = j + jIncrease; 
				GameProcessUtil.isInLine(nextI, nextJ, i, j); nextI+=iIncrease, nextJ+=jIncrease){
			length++; 
		}
		return length;
	}
	
	private boolean isRight(int i, int j){
		return GameProcessUtil.isLegal(i, j) && GameProcessUtil.isAvailableCell(i, j);
	}
	
	/**
	 * Swaps gem items in the model only, doing size/2 random pair swaps, e.g. 5 swaps for 10 gems.
	 * A pair may pick the same cell twice, which changes nothing, and with fewer than two gems the
	 * loop never runs.
	 */
	public void shuffleInModel(){
		ArrayList<Point> itemsForShuffle = new ArrayList<Point>();
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				Item item = boardModel.getJewels()[i][j];
				if (item != null && GameProcessUtil.isGem(item.getID())) {
					itemsForShuffle.add(new Point (i, j));
				}
			}
		}
		Random r = new Random();
		for (int i = 0; i < itemsForShuffle.size()/2; i++) {
			Point point1 = itemsForShuffle.get(r.nextInt(itemsForShuffle.size()));
			Point point2 = itemsForShuffle.get(r.nextInt(itemsForShuffle.size()));
			swipeGemsInModel(point1, point2);
		}
	}
	/**
	 * Shuffles every stackable item rather than only gems, moves the views along with each model
	 * swap, and then calls gameProcessor.showGems(false).
	 */
	public void shuffleInModelandView() {
		ArrayList<Point> itemsForShuffle = new ArrayList<Point>();
		for (int i = 0; i < boardModel.getJewels().length; i++) {
			for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++) {
				Item item = boardModel.getJewels()[i][j];
				if (item != null&&item.isStackable()) {
					itemsForShuffle.add(new Point (i, j));
				}
			}
		}
		Random r = new Random();
		for (int i = 0; i < itemsForShuffle.size()/2; i++) {
			Point point1 = itemsForShuffle.get(r.nextInt(itemsForShuffle.size()));
			Point point2 = itemsForShuffle.get(r.nextInt(itemsForShuffle.size()));
			swipeGemsInModel(point1, point2);
			swipeGemsInView(point1, point2);
		}	
		gameProcessor.showGems(false);
	}
	
	private void swipeGemsInModel(Point point1, Point point2){
		Item tempItem = boardModel.getJewels()[point1.x][point1.y];
		boardModel.getJewels()[point1.x][point1.y] = boardModel.getJewels()[point2.x][point2.y];
		boardModel.getJewels()[point2.x][point2.y] = tempItem;
	}
	/**
	 * point1 now holds the item that was at point2, so swapping the two views' positions puts each
	 * view on its item's new cell.
	 */
	private void swipeGemsInView(Point point1, Point point2) {
		ItemView itemView1 = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[point1.x][point1.y]);
		ItemView itemView2 = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[point2.x][point2.y]);
		PointF tempPoint = new PointF(itemView1.getX(), itemView1.getY());
		itemView1.setPosition(itemView2);
		itemView2.setPosition(tempPoint.x, tempPoint.y);
	}
	public void setAvailable(boolean bool) {
		available = bool;
	}
	
	public void setEnabled(boolean bool) {
		// Disabling also hides any hint in progress, whereas setAvailable only affects later
		// calls.
		this.enabled = bool;
		if(!enabled)
			hidePotentialMatch();
	}
}
