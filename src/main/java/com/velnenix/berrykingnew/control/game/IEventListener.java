/*
 * Stage-completion callbacks; GemFallProcessor calls onGemFallFinished, and GrandFinalProcessor
 * calls onGemFallFinished or onSuperGemProcessorFinished.
 */
package com.velnenix.berrykingnew.control.game;

public interface IEventListener {

    public void onSwipeBackFinished();

    public void onSwipeFinished();

    public void onDeleteMatchesFinished();

    public void onGemFallFinished();

    public void onSuperGemProcessorFinished();

    public void onStoneProcessorStarted();

    public void onStoneProcessorFinished();

}
