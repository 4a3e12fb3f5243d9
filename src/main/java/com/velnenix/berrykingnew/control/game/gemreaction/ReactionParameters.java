/*
 * Holds one reaction's cell position, colour and super-reaction flag. Only the flag can be changed
 * after construction.
 */
package com.velnenix.berrykingnew.control.game.gemreaction;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

public class ReactionParameters {
    private int i;
    private int j;
    private int color;
    private boolean isSuperReaction;

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public int getColor() {
        return color;
    }

    public boolean isSuperReaction() {
        return isSuperReaction;
    }

    public void setSuperReaction(boolean isSuperReaction) {
        this.isSuperReaction = isSuperReaction;
    }

    public ReactionParameters(int i, int j, int color, BoardModel boardModel, BoardView boardView, BoardHashMaps mapManipulator, boolean isSuperReaction){
        this.i = i;
        this.j = j;
        this.color = color;
        this.isSuperReaction = isSuperReaction;
    }

}
