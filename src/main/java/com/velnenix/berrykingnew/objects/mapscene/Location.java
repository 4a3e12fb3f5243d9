/*
 * Abstract base for a map location: an entity at a stage-scaled position holding one culled image
 * sprite and a touch rectangle. The sprite may be offset by padding inside the entity. Width and
 * height report the sprite's size, which the default touch area relies on.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import android.graphics.PointF;

import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.StagePosition;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;

public abstract class Location extends Entity{
	
	protected TaskSprite locationSprite;
	protected Rectangle touchArea;
	protected PointF position;
	protected float locationSpriteScale;

	
	public Location(PointF position, Rectangle touchArea, LocationImage locationImage){
		this(position, touchArea, locationImage, new PointF(0, 0));
	}
	
	public Location(PointF position, Rectangle touchArea, LocationImage locationImage, PointF locationTexturePadding){
		this.position = position;
		this.touchArea = touchArea;
		this.locationSprite = new TaskSprite(locationTexturePadding.x, locationTexturePadding.y, locationImage.getWidth(), locationImage.getHeight(), locationImage.getTexture(), 0);
		// Ratio of displayed width to texture width; an image shown 200 wide from a 100-wide
		// texture gives 2.
		this.locationSpriteScale = locationImage.getWidth()/locationImage.getTexture().getWidth();
		
		
		// Culling skips drawing the sprite while it lies outside the camera.
		this.locationSprite.setCullingEnabled(true);

		setPosition(StagePosition.applyH(position.x), StagePosition.applyV(position.y));
		attachChild(locationSprite);
		
		// With no area given, touches use the sprite's size at the entity's scaled position; the
		// texture padding is not included.
		if(touchArea == null){
			this.touchArea = new Rectangle(getX(), getY(), getWidth(), getHeight());
		}
	}
	
	public TaskSprite getLocationSprite() {
		return locationSprite;
	}
	
	public float getLocationSpriteScale() {
		return locationSpriteScale;
	}
	
	public boolean isTouched(float x, float y){
		return touchArea.contains(x, y);
	}
	
	public float getWidth(){
		return locationSprite.getWidth();
	}
	
	public float getHeight(){
		return locationSprite.getHeight();
	}
}
