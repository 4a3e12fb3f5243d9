package com.velnenix.berrykingnew.model.game;

import android.graphics.Point;

/**
 * Moves falling gems from the entrance cell to the exit cell; cells are (column, row).
 */
public class Teleport {
	private final Point entrance;
	private final Point exit;

	public Teleport(int entranceX, int entranceY, int exitX, int exitY) {
		// The getters return these same mutable Point objects, so changing one moves the teleport.
		entrance = new Point(entranceX, entranceY);
		exit = new Point(exitX, exitY);
	}

	public Point getEntrance() {
		return entrance;
	}

	public Point getExit() {
		return exit;
	}
}
