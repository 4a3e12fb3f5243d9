/*
 * Maps integer swipe-combination codes to the SwipeReaction that handles each one, and fills the
 * table once, from the constructor. Every reaction gets the same board model, view, hash maps,
 * reaction map and points counter, so they all act on one shared game state. Several codes use the
 * same reaction class, but each code gets its own instance. Looking up a code that is not
 * registered returns null, as HashMap.get does for any absent key.
 */
package com.velnenix.berrykingnew.control.game.swipereaction;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.HashMap;

public class SwipeMap extends HashMap<Integer, SwipeReaction> {
    public SwipeMap(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashMaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
        // Filling runs inside the constructor, so every code is present before the first lookup.
        // The map stays an ordinary mutable HashMap, so later put calls can still add entries or
        // replace them.
        init(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter);
    }

    /**
     * Twenty-one codes are registered here and no two are the same, so no put overwrites another.
     * Reusing a key that is already present would silently replace the earlier reaction.
     */
    private void init(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashMaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
        // simple gem with simple, line or bomb gem, and any gem with empty place
        put(101, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(108, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(115, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(122, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        // Like the other keys in this group, this code resolves to the no-op reaction.
        put(3030, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(130, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(830, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(1530, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(2230, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //line and line
        put(808, new LineSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        put(815, new LineSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        // All three line-and-line codes share one reaction class, each with its own instance.
        put(1515, new LineSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //line and bomb
        put(822, new BombVerticalSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        // The two line-and-bomb codes go to separate classes, one vertical and one horizontal, so
        // each code gets its own explosion handler.
        put(1522, new BombHorizontalSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //bomb and bomb
        put(2222, new BombBombSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //crystal and simple
        put(129, new CrystalSimpleGemSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //crystal and line
        put(829, new CrystalLineSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        // Both crystal-and-line codes share one class, unlike the line-and-bomb pair, which is
        // split by direction.
        put(1529, new CrystalLineSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //crystal and bomb
        put(2229, new CrystalBombSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //crystal and crystal
        put(2929, new CrystalCrystalSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
        //crystal and empty place
        put(2930, new SimpleSwipeReaction(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter));
    }
}
