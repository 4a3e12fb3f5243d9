/*
 * Builds one cloud on the level map. It is a cloud sprite that carries a level-type icon, star
 * tiles, a clock, two berry signs and a number label. On creation it scales from 0 to 1 while
 * moving to its stage-scaled target over 0.25 s. When that appearance ends, its listener sets
 * cloudLoaded and restarts a timer that keeps the inner container drifting inside a small box and
 * gently pulsing its scale. setInfo fills in the level data, setLocked switches to the locked
 * look, and handleTouch plays a press pulse on unlocked clouds.
 */
package com.velnenix.berrykingnew.objects.mapscene;

import android.graphics.PointF;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.engine.ReusableMoveModifier;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

public class Cloud extends Entity {
	
	private TextureRegion cloudTexture;
	private TextureRegion cloudLockedTexture;
	
	private TaskSprite cloudSprite;
	private TaskSprite levelTypeSprite;
	private TaskTiledSprite starsSprite;
	private TaskSprite clockSprite;
	private TaskSprite berrySignInactiveSprite;
	private TaskSprite berrySignSprite;
	
	private Label levelNumberLabel;
	
	private int number;
	
	/**
	 * Set by setLocked and read by handleTouch, so locked clouds ignore taps.
	 */
	private boolean locked;
	
	final ParallelEntityModifier appearanceModifier;
	final SequenceEntityModifier touchModifier;
	
	private IResourceManager resManager;
	private PointF pos;
	
	private Font font;
	
	private TimerHandler cloudMovementTimeHandler;
	
	/**
	 * True between the end of the appearance and the next reset(). The drift timer only rearms
	 * itself while this holds.
	 */
	private boolean cloudLoaded = false;
	
	protected Cloud(final PointF pos, final IResourceManager resourceManager){
		setPosition(0, 0);
		this.resManager = resourceManager;
		this.cloudTexture = (TextureRegion) resManager.getResourceValue("LocationCloud");
		this.cloudLockedTexture = (TextureRegion) resManager.getResourceValue("LocationCloudLocked");
		
		this.cloudSprite = new TaskSprite(0, 0, cloudTexture, 0);
		
		this.levelTypeSprite = new TaskSprite(32, 27, 50, 48, (TextureRegion) resManager.getResourceValue("ScoreLevelIcon"), 1);
		this.starsSprite = new TaskTiledSprite(24, 74, 65, 29, ((TiledTextureRegion) resManager.getResourceValue("LocationStars")).deepCopy(), 2, 2);
		
		this.clockSprite = new TaskSprite(25, 28, 17, 23, ((TextureRegion) resManager.getResourceValue("ClockIcon")).deepCopy(), 3);
		this.clockSprite.setVisible(false);
		
		this.font = (Font) resManager.getResourceValue("PoetsenFont24");
		this.levelNumberLabel = new Label(55.42f, 17.45f, font, this.number + "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 3);
				
		this.levelNumberLabel.setColor(0.29296875f, 0.640625f, 0.9765625f);
		this.levelNumberLabel.setScale(0.8333333f);
		
		this.berrySignSprite = new TaskSprite(83, 12, ((TextureRegion) resManager.getResourceValue("BerrySign")).deepCopy());
		this.berrySignInactiveSprite = new TaskSprite(83, 12, ((TextureRegion) resManager.getResourceValue("BerrySignInactive")).deepCopy());
		
		this.cloudSprite.attachChild(levelTypeSprite);
		this.cloudSprite.attachChild(starsSprite);
		this.cloudSprite.attachChild(clockSprite);
		this.cloudSprite.attachChild(berrySignInactiveSprite);
		this.cloudSprite.attachChild(berrySignSprite);
		this.cloudSprite.attachChild(levelNumberLabel);
		
		// Centring the rotation point makes any rotation turn the sprite about its middle rather
		// than its top-left corner.
		this.cloudSprite.setRotationCenter(this.cloudSprite.getWidth()/2, this.cloudSprite.getHeight()/2);
		
		final Entity cloudContainer = new Entity();
		
		cloudContainer.attachChild(this.cloudSprite);
		
		attachChild(cloudContainer);
		
		// Minus half the sprite size becomes the start point of the appearance move below, so the
		// cloud grows out from that offset.
		setPosition(-this.cloudSprite.getWidth()/2, -this.cloudSprite.getHeight()/2);

		// Starts as a one-second move to the same point, so the cloud rests for a second; once it
		// finishes, the timer restarts it with random legs. It is on the container, not on this
		// entity, so the drift adds to the appearance move instead of fighting it.
		final ReusableMoveModifier moveModifier = new ReusableMoveModifier(1, this.cloudSprite.getX(), this.cloudSprite.getX(), 
				this.cloudSprite.getY(), this.cloudSprite.getY(), EaseLinear.getInstance());
		cloudContainer.registerEntityModifier(moveModifier);
		
		// Drifts the cloud randomly around its initial position and slightly pulses its scale
		this.cloudMovementTimeHandler = new TimerHandler(0.01f, new ITimerCallback() {
			
			final Entity cloud = cloudContainer;
			
			private final Random random = new Random();
			// Captured when the callback is built, i.e. the container's position at construction,
			// so the drift stays centred there.
			final float initialX = cloud.getX();
			final float initialY = cloud.getY();
			// The drift box reaches 6 design units each way, scaled per axis.
			final float maxDeltaX = StagePosition.applyH(6);
			final float maxDeltaY = StagePosition.applyV(6);
			
			float directionX = Math.random() > 0.5 ? 1 : -1;
			float directionY = Math.random() > 0.5 ? 1 : -1;
			
			boolean outOfBounds;
			
			float dx;
			float dy;
			float distance;
			float speed = 1;
			
			ScaleModifier scaleModifier;
			
			float scaleFactor;
			
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				if (moveModifier.isFinished()) {
					
					// Speed is in scaled units per second; a leg's duration is distance / speed,
					// so dx 4 and dy 3 give distance 5 and 5 / 2.4 ≈ 2.08 s when scaling is 1.
					speed = StagePosition.applyH(2.4f);
					outOfBounds = false;
					
					// Flipping direction every leg makes the cloud swing back and forth rather
					// than wander off one way.
					directionX = -directionX;
					directionY = -directionY;
					
					// The step is 0.5 to 1.5 times the scaled 6 units in the current direction.
					dx = (random.nextFloat() + 0.5f) * StagePosition.applyH(6) * directionX;
					dy = (random.nextFloat() + 0.5f) * StagePosition.applyV(6) * directionY;
					
					// A step that would leave the box is cut to the room left. With a box of 6, x
					// at initialX + 2 and dx = 6, the target 8 overshoots, so dx becomes (6 − 2) ·
					// 1 = 4 and the cloud stops at the edge.
					if (cloud.getX() + dx > initialX + maxDeltaX || cloud.getX() + dx < initialX - maxDeltaX) {
						dx = (maxDeltaX - Math.abs(cloud.getX() - initialX)) * Math.signum(dx);
					}
					
					if (cloud.getY() + dy > initialY + maxDeltaY || cloud.getY() + dy < initialY - maxDeltaY) {
						dy = (maxDeltaY - Math.abs(cloud.getY() - initialY)) * Math.signum(dy);
					}
					
					distance = (float) Math.sqrt(dx*dx + dy*dy);
					
					moveModifier.restart(distance / speed, cloud.getX(), cloud.getX() + dx, cloud.getY(), cloud.getY() + dy);
				}
				
				if (scaleModifier == null || scaleModifier.isFinished()) {
					// Picks a target scale between 0.96 and 1.04 and eases to it from the current
					// scale over 1.5 s before another is chosen.
					scaleFactor = ((random.nextBoolean() ? 1 : -1) * random.nextFloat() / 25 + 1);
					scaleModifier = new ScaleModifier(1.5f, cloud.getScaleX(), scaleFactor, EaseSineInOut.getInstance());
					cloud.registerEntityModifier(scaleModifier);
				}
				
				// The timer fires once per reset. Before the appearance ends, or after reset(), it
				// is not rearmed, and the loop waits for the appearance listener to restart it.
				if (Cloud.this.cloudLoaded){
					pTimerHandler.reset();
				}
				
			}
		});
		
		registerUpdateHandler(cloudMovementTimeHandler);
		
		final IEntityModifier.IEntityModifierListener modifierListener = new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Marks the cloud as settled and kicks the drift timer back into its loop.
				cloudLoaded = true;
				cloudMovementTimeHandler.reset();
			}
		};
		
		// Moves from the current offset to the scaled pos while scaling 0 to 1, both over 0.25 s.
		this.appearanceModifier = new ParallelEntityModifier(modifierListener, new MoveModifier(0.25f, getX(), StagePosition.applyH(pos.x), getY(), StagePosition.applyV(pos.y)), new ScaleModifier(0.25f, 0, 1));
		// Press pulse: shrink to 0.8 and back to 1, 0.2 s in total.
		touchModifier = new SequenceEntityModifier(new ScaleModifier(0.1f, 1, 0.8f), new ScaleModifier(0.1f, 0.8f, 1));
		
		registerEntityModifier(appearanceModifier);
	}
	
	/**
	 * Rewinds the appearance for replay and clears cloudLoaded, so drifting stops after its next
	 * tick until the appearance finishes again.
	 */
	public void reset() {
		this.appearanceModifier.reset();
		this.cloudLoaded = false;
	}
	
	protected void setInfo(int number, final int type, final int stars, final boolean advanced) {
		// number is zero-based; index 0 shows "1".
		levelNumberLabel.setText(String.valueOf(number + 1));
		
		starsSprite.setCurrentTileIndex(stars);
		
		switch (type) {
		// Types 0–1 get the score icon, 2–3 ice and 4–5 dirt. Any other type keeps whatever icon
		// was set before.
		case 0: case 1:
			this.levelTypeSprite.setTextureRegion((TextureRegion) resManager.getResourceValue("ScoreLevelIcon"));
			break;
		case 2: case 3:
			this.levelTypeSprite.setTextureRegion((TextureRegion) resManager.getResourceValue("IceLevelIcon"));
			break;
		case 4: case 5:
			this.levelTypeSprite.setTextureRegion((TextureRegion) resManager.getResourceValue("DirtLevelIcon"));
			break;
		default:
			break;
		}
		
		// The pre-increment turns the index one-based, so index 4 compares 5 against
		// FIRST_ADVANCED_LEVEL.
		berrySignInactiveSprite.setVisible(++number >= Constants.FIRST_ADVANCED_LEVEL);
		berrySignSprite.setVisible(advanced);
		
		// Odd level types are the timed variants
		clockSprite.setVisible(type == 1
				|| type == 3
				|| type == 5);
	}
	
	protected void setLocked(boolean locked) {
		cloudSprite.setTextureRegion(locked ? cloudLockedTexture : cloudTexture);

		levelTypeSprite.setVisible(!locked);
		starsSprite.setVisible(!locked);
		// These three are only hidden on locking. Unlocking leaves them as setInfo last set them.
		if (locked) {
			berrySignInactiveSprite.setVisible(false);
			clockSprite.setVisible(false);
			berrySignSprite.setVisible(false);
		}
		levelNumberLabel.setVisible(!locked);
		
		this.locked = locked;
	}
	
	protected void applyModifiers(){
		registerEntityModifier(appearanceModifier);
	}
	
	protected boolean handleTouch(float x, float y){
		// Resetting first lets the same pulse replay on every tap. Returning true tells the caller
		// the tap was consumed.
		if (!locked && cloudSprite.contains(x, y)) {
			touchModifier.reset();
			cloudSprite.registerEntityModifier(touchModifier);
			return true;
		}
		return false;
	}
	
}
