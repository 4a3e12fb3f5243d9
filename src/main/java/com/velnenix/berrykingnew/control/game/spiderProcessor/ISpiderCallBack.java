/*
 * Lets the spider steal report back when its animation has finished.
 */
package com.velnenix.berrykingnew.control.game.spiderProcessor;

public interface ISpiderCallBack {

    void onSpiderAnimationFinished();

}
