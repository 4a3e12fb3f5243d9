/*
 * Maps integer cell codes to the reaction objects that handle them, so a caller can look up how a
 * cell reacts from its code alone. The constructor builds one reaction per key. Every reaction
 * shares the same board model, view, map helper and points counter, and each also receives this
 * map itself. Codes for single gems and codes for pairs of gems live in the same map.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.HashMap;

public class ReactionMap extends HashMap<Integer, GemReaction>{
    public ReactionMap(BoardModel boardModel,BoardView boardView,BoardHashMaps mapManipulator, PointsCounter pointsCounter){
        super();

        // init runs after super(), so `this` is handed to each reaction while the map is still
        // being filled; entries added later are still visible through that same reference.
        init( boardModel, boardView, mapManipulator, pointsCounter);
    }

    // Keys of combined reactions join the codes of both gems (e.g. 15 and 22 -> 1522).
    private void init(BoardModel boardModel,BoardView boardView,BoardHashMaps mapManipulator, PointsCounter pointsCounter){
        put(0, new EmptyGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));

        // Codes 0 and -2 get separate instances of the same empty reaction class.
        put(-2, new EmptyGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));

        put(1, new SimpleGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        put(8, new VerticalGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        put(15, new HorizontalGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        put(22, new BombGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        put(29,new CrystalGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));

        put(31, new WoodBoxReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        // Codes 31 and 32 both get wood box reactions.
        put(32, new WoodBoxReaction(boardModel,boardView,mapManipulator,this, pointsCounter));

        // Code 30 behaves like the plain gem at code 1, with its own instance.
        put(30, new SimpleGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));

        // Each combined key shown puts the smaller code first: 8 or 15 before 22, and 22 before
        // 29. A key joined the other way round, such as 2215, finds no entry.
        put(1522, new BombLineReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        // Both 822 and 1522 pair a code with 22, and both use BombLineReaction.
        put(822, new BombLineReaction(boardModel,boardView,mapManipulator,this, pointsCounter));


        put(2222, new BombBombGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        put(2229, new CrystalBombGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
        put(2929, new CrystalCrystalGemReaction(boardModel,boardView,mapManipulator,this, pointsCounter));

        put(33, new MorphReaction(boardModel,boardView,mapManipulator,this, pointsCounter));
    }
}
