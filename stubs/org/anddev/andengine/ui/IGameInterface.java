/* Stand-in for AndEngine GLES1 (nothing is drawn): the calls a game activity gets from BaseGameActivity. */
package org.anddev.andengine.ui;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public interface IGameInterface {
	public Engine onLoadEngine();

	public void onLoadResources();

	public Scene onLoadScene();

	public void onLoadComplete();

	public void onPauseGame();

	public void onResumeGame();
}
