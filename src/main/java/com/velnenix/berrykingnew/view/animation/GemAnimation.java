/*
 * Base class of the gem-match animations. It stores the board model and view, the gem's position
 * and colour, and flags that subclasses set. Callers pass the state in through init or the
 * constructor, then setItemView and setBoardHashMaps, before showAnimation. Subclasses report
 * completion through the static sender, which setSender must set before any animation runs.
 */
package com.velnenix.berrykingnew.view.animation;

import com.velnenix.berrykingnew.control.game.IAnimationEventListener;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

public abstract class GemAnimation {

    protected BoardModel boardModel;
    protected BoardView boardView;

    protected ItemView itemView;

    protected BoardHashMaps boardHashMaps;

    protected float pX = 0;
    protected float pY = 0;
    /**
     * A colour of 0 is the default when none has been passed in through init.
     */
    protected int color = 0;

    protected boolean isLineAnimation = false;

    public void setLineAnimation(boolean isLineAnimation) {
        this.isLineAnimation = isLineAnimation;
    }

    public boolean isLineAnimation() {
        return isLineAnimation;
    }

    /**
     * Subclasses set this flag; CrystalGemAnimation sets it to true.
     */
    protected boolean isSequenceAnimation = false;

    /**
     * Leaves the model and view null; init must run before the instance is used.
     */
    protected GemAnimation() {
        boardModel = null;
        boardView = null;
    }

    protected GemAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
        init(pX, pY, color, boardModel, boardView);
    }

    public abstract void showAnimation();

    public void setItemView(ItemView itemView) {
        this.itemView = itemView;
    }

    public void setBoardHashMaps(BoardHashMaps boardHashMaps) {
        this.boardHashMaps = boardHashMaps;
    }

    public boolean isSequenceAnimation() {
        return isSequenceAnimation;
    }

    public void log() { }

    /**
     * Shared by every GemAnimation, so calling setSender affects all instances, including those
     * already created.
     */
    protected static IAnimationEventListener sender;

    public static void setSender(IAnimationEventListener sender) {
        GemAnimation.sender = sender;
    }

    public void init(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
        this.pX = pX;
        this.pY = pY;
        this.color = color;
        this.boardModel = boardModel;
        this.boardView = boardView;
    }
}
