/*
 * Groups a teleport's entrance and exit sprites with two ClippingEntity masks at the entrance and
 * exit spots. The masks limit what their children draw to a square of the given size. The getters
 * and setters let callers swap any of the four parts after construction.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;

public class TeleportView {
	
	private TaskAnimatedSprite teleportEntrance;
	private TaskAnimatedSprite teleportExit;
	private ClippingEntity entranceEntity;
	private ClippingEntity exitEntity;
	
	
	public TaskAnimatedSprite getTeleportEntrance() {
		return teleportEntrance;
	}

	public void setTeleportEntrance(TaskAnimatedSprite teleportEntrance) {
		this.teleportEntrance = teleportEntrance;
	}

	public TaskAnimatedSprite getTeleportExit() {
		return teleportExit;
	}

	public void setTeleportExit(TaskAnimatedSprite teleportExit) {
		this.teleportExit = teleportExit;
	}

	public ClippingEntity getEntranceEntity() {
		return entranceEntity;
	}

	public void setEntranceEntity(ClippingEntity entranceEntity) {
		this.entranceEntity = entranceEntity;
	}

	public ClippingEntity getExitEntity() {
		return exitEntity;
	}

	public void setExitEntity(ClippingEntity exitEntity) {
		this.exitEntity = exitEntity;
	}

	/**
	 * The sprites are stored as given and not attached to the masks here. Both masks are size ×
	 * size squares, with size cut to an int. ClippingEntity then converts position and size
	 * through StagePosition.
	 */
	public TeleportView(TaskAnimatedSprite teleportEntrance, TaskAnimatedSprite teleportExit, float entranceX, float entranceY,
			float exitX, float exitY, float size) {
		this.teleportEntrance = teleportEntrance;
		this.teleportExit = teleportExit;
		
//		Teleport Entrance Mask
		entranceEntity = new ClippingEntity(entranceX, entranceY, (int) size, (int) size);
		

//		Teleport Exit Mask
	
		exitEntity = new ClippingEntity(exitX, exitY, (int) size, (int) size);
		
	}
}
