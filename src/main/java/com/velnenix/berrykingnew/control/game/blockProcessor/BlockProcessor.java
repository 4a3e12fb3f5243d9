/*
 * Runs a group of butterflies on the board, one ButterflyProcessor each, all created here. process
 * starts a move for every butterfly at once. Each processor reports its landing to one shared
 * callback, which counts landings and fires the public callback after the last one.
 * removeButterfly and flyAway shrink or empty the list, so later cycles wait only for the
 * processors still held.
 */
package com.velnenix.berrykingnew.control.game.blockProcessor;

import android.graphics.Point;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.view.BoardView;

import java.util.ArrayList;

import org.anddev.andengine.util.Callback;

public class BlockProcessor {
	public ArrayList<ButterflyProcessor> butterflyProcessors = new ArrayList<ButterflyProcessor>();

	/**
	 * Reset by process and compared with the list size, so with three butterflies the public
	 * callback fires on the third landing.
	 */
	private int numberOfProcessorsThatSentCallback=0;

	private Callback publicCallback;
	private Callback localCallback;


	public ArrayList<ButterflyProcessor> getButterflyProcessors() {
		return butterflyProcessors;
	}

	public BlockProcessor(BoardModel model, BoardView 	view,
						  BoardHashMaps boardHashMaps, int numberOfButterflies){
		for (int i = 0; i < numberOfButterflies; i++) {
			ButterflyProcessor butterflyProcessor = new ButterflyProcessor(model,  view,  boardHashMaps);
			butterflyProcessors.add(butterflyProcessor);
		}

		// fires the public callback once every butterfly has finished its move
		localCallback = new Callback() {

			@Override
			public void onCallback(Object pCallbackValue) {
				numberOfProcessorsThatSentCallback ++;
				// The counter only rises and the list only shrinks, so this equality holds at most
				// once per cycle; setCallBack must be called before the first landing.
				if(numberOfProcessorsThatSentCallback == butterflyProcessors.size()){
					publicCallback.onCallback(null);
		}
	}
		};

		for (ButterflyProcessor butterflyProcessor : butterflyProcessors) {
			butterflyProcessor.setCallback(localCallback);
		}

	}


	public void process(){
		numberOfProcessorsThatSentCallback =0;
		for (ButterflyProcessor butterflyProcessor : butterflyProcessors) {
			butterflyProcessor.process();
		}
	}

	/**
	 * Matches both board indexes against each butterfly's current cell; if none matches, nothing
	 * happens. The removed processor no longer counts toward the next cycle's total.
	 */
	public void removeButterfly(Point butterflyIndexes){
		ButterflyProcessor butterflyProcessor = getButterflyProcessorByIndexes(butterflyIndexes);
		if(butterflyProcessor!=null){
			butterflyProcessor.remove();
			butterflyProcessors.remove(butterflyProcessor);
		}
	}

	public void flyAway(){
		for (ButterflyProcessor butterflyProcessor : butterflyProcessors) {
			butterflyProcessor.flyAway();
		}
		butterflyProcessors.clear();
	}

	private ButterflyProcessor getButterflyProcessorByIndexes(Point butterflyIndexes){
		ButterflyProcessor butterflyProcessor = null;
		for (ButterflyProcessor buttProc : butterflyProcessors) {
			Point currentIndexes = buttProc.getCurrentButterflyPosition();
			if(currentIndexes.x == butterflyIndexes.x &&
					currentIndexes.y == butterflyIndexes.y){
				butterflyProcessor = buttProc;
				break;
			}
		}
		return  butterflyProcessor;
	}


	public void setCallBack(Callback callBack){
		publicCallback = callBack;
	}

	public int getNumberOfButterflies(){
		return butterflyProcessors.size();
	}

}
