/*
 * Callback for the end of an animation; GrandFinalProcessor overrides it with an empty body.
 */
package com.velnenix.berrykingnew.control.game;

public interface IAnimationEventListener {

    public void onAnimationFinished();
}
