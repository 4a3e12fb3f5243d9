/*
 * A swipe reaction that changes nothing: react ignores all its arguments and returns a newly built
 * ObjectsForView, so nothing on the board is touched. SwipeMap registers it for the pairings that
 * need no combined effect, and its constructor passes its collaborators straight to SwipeReaction.
 */
package com.velnenix.berrykingnew.control.game.swipereaction;

import com.velnenix.berrykingnew.control.game.IAnimationEventListener;
import com.velnenix.berrykingnew.control.game.PointsCounter;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.view.BoardView;

import org.anddev.andengine.entity.scene.Scene;

public class SimpleSwipeReaction extends SwipeReaction {
    public SimpleSwipeReaction(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashMaps, ReactionMap reactionMap, PointsCounter pointsCounter) {
        super(boardModel, boardView, boardHashMaps, reactionMap, pointsCounter);
    }

    @Override
    public ObjectsForView react(int i1, int j1, int i2, int j2, int color1, int color2, IResourceManager rm, Scene scene, IAnimationEventListener senderAnimationListener, boolean isSuperReaction) {
        // A new instance is built on each call, so a caller that adds to one result cannot change
        // the result of another swipe.
        return new ObjectsForView();
    }
}
