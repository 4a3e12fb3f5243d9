/*
 * Base for all gem reactions. Each subclass supplies react, which resets cells and builds an
 * ObjectsForView, and getExplosionArea, which lists the cells it would hit.
 * processSuperGemReaction derives a neighbour's type from its ID and colour, looks up the matching
 * reaction in reactionMap and calls its react, so reactions recurse across the board.
 * iterativeReact does the same walk with an explicit stack instead of recursion.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.AbstractReaction;
import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;
import java.util.Stack;

public abstract class GemReaction extends AbstractReaction {

	/**
	 * Kept as a field, so it belongs to the instance rather than to one call. iterativeReact pops
	 * it until it is empty.
	 */
	protected Stack<Point> stack = new Stack<Point>();
	
	protected GemReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
		super(boardModel, boardView, boardHashmaps, reactionMap, pointsCounter);
		this.boardModel = boardModel;
		this.boardView = boardView;
		this.boardHashmaps = boardHashmaps;
	}

	/**
	 * С помощью итеррации активируется каждый элемент, если он попадает в область поражения.
	 */
	public ObjectsForView iterativeReact(int x, int y, int activatorColor, BoardModel boardModel, ReactionMap reactionMap, boolean isPairCrystal) {
		ObjectsForView result = new ObjectsForView();
		// Works depth-first: each popped cell is reset, then the explosion area of its type is
		// pushed.
		stack.push(new Point(x, y));
		while (stack.size() != 0) {
			Point p = stack.pop();

			// Type is ID minus colour; for example ID 13 with colour 3 gives type 10. Unlike
			// processSuperGemReaction, a negative colour is not clamped here.
			int type = boardModel.getJewels()[p.x][p.y].getID() - boardModel.getJewels()[p.x][p.y].getColor();
			result.addAll(resetItem(p.x, p.y, activatorColor, isPairCrystal));
			GemReaction gemReaction = reactionMap.get(type);

			ArrayList<Point> areaOfChildren = gemReaction.getExplosionArea(p.x, p.y, boardModel);

			for (Point child : areaOfChildren) {
				// Point equality compares coordinates, so a cell already waiting on the stack is
				// not pushed a second time.
				if (!stack.contains(child)) {
					stack.add(child);
				}
			}
		}
		return result;
	}
	
	protected ObjectsForView processSuperGemReaction(int x, int y, int activatorColor, boolean isPairCrystal) {
		int typeChild, color;

		color = boardModel.getJewels()[x][y].getColor();
		// A negative colour is clamped to 0, so the whole ID becomes the type. For example, colour
		// -1 with ID 30 gives type 30 rather than 31.
		if (color < 0)
			color = 0;
		typeChild = boardModel.getJewels()[x][y].getID() - color;
		GemReaction gemReaction = reactionMap.get(typeChild);
		// The called react may itself call processSuperGemReaction, so a chain of special gems
		// recurses once per link.
		return gemReaction.react(x, y, activatorColor, isPairCrystal);
	}

	/**
	 * Возвращает массив координат x,y для точек, которые поразит активированный (x,y) самоцвет данного типа
	 */
	public abstract ArrayList<Point> getExplosionArea(int x, int y, BoardModel boardModel);

	/**
	 * Собственно реакция активированного самоцвета
	 */
	public abstract ObjectsForView react(int x, int y, int activatorColor, boolean isPairCrystal);
		
}
