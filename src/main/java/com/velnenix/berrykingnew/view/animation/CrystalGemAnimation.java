/*
 * Plays the explosion that follows a crystal gem being matched. Once a BoardHashMaps is supplied,
 * it records every board cell whose jewel has the animation's colour. showAnimation then fires
 * star and smoke bursts, plays a large explosion over the gem and sends one drop along a random
 * curved path to each recorded cell. Each drop bursts when it lands. Sprites come from four static
 * pools that setTextures must fill first, and completion is reported through the shared static
 * sender.
 */
package com.velnenix.berrykingnew.view.animation;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.TaskAnimatedPool;
import com.velnenix.berrykingnew.view.TaskSpritePool;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.QuadraticBezierMoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.pool.GenericPool;

public class CrystalGemAnimation extends GemAnimation {
	/**
	 * Board cells (column index k, row index l) that the drops fly to; filled by setBoardHashMaps
	 * and read by showAnimation.
	 */
	private final ArrayList<Point> points;
	/**
	 * Views pulled toward the gem by tmpAnimation; nothing in this class adds to it.
	 */
	private final ArrayList<ItemView> explotedItems;
	/**
	 * Makes sure tmpAnimation reports completion only once per run.
	 */
	private boolean isOnAnimationFinishedSent = false;

	/**
	 * Shared by all instances and indexed by position: 0 holds the explosion animation, 1 the drop
	 * sprite, 2 the star sprite and 3 the animated smoke. The casts below depend on that order.
	 */
	protected static ArrayList<GenericPool> pools;
	protected static ColorMap colorMap = new ColorMap();

	/**
	 * Builds one pool per texture, in the order given. The textures list must therefore match the
	 * index layout of pools, and calling this again replaces every pool.
	 */
	public static void setTextures(ArrayList<BaseTextureRegion> textures) {
		pools = new ArrayList<GenericPool>();
		for (BaseTextureRegion textureRegion : textures) {
			// Plain regions get a sprite pool. Any other region is cast to TiledTextureRegion, so
			// a region of another kind throws ClassCastException.
			if (textureRegion instanceof TextureRegion)
				pools.add(new TaskSpritePool((TextureRegion) textureRegion));
			else
				pools.add(new TaskAnimatedPool((TiledTextureRegion) textureRegion));
		}
		addItemsToPool();
	}

	private static void addItemsToPool() {

	}

	/**
	 * Marks the animation as a sequence animation. The point list stays empty until
	 * setBoardHashMaps runs.
	 */
	public CrystalGemAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
		super(pX, pY, color, boardModel, boardView);
		isSequenceAnimation = true;
		this.points = new ArrayList<Point>();
		explotedItems = new ArrayList<ItemView>();
	}

	/**
	 * Must run before showAnimation, because it is the only place that fills points.
	 */
	@Override public void setBoardHashMaps(BoardHashMaps boardHashMaps) {
		super.setBoardHashMaps(boardHashMaps);
		// A colour of 0 collects no cells, so showAnimation takes its empty branch.
		if (this.color != 0) {
			for (int k = 0; k < this.boardModel.getJewels().length; k++) {
				// Only the columns from the model's first processing index up to, but not
				// including, its last are scanned.
				for (int l = this.boardModel.getFistIndexofProcessing(); l < this.boardModel.getLastIndexofProcessing(); l++) {
					Item item = this.boardModel.getJewels()[k][l];
					// A cell is kept when it is available and its colour matches. When this is a
					// line animation, line gems are also skipped.
					if (GameProcessUtil.isAvailableCell(k, l) && item.getColor() == this.color && !(isLineAnimation && GameProcessUtil.isLineGem(item.getID())))
						this.points.add(new Point(k, l));
				}
			}
		}
	}

	/**
	 * Shows the animation for the cells gathered by setBoardHashMaps.
	 */
	@Override public void showAnimation() {
		showCrystalAnimation(this.points);
	}

	/**
	 * Returns a point on the perpendicular bisector of the segment, at distance
	 * sqrt(bezierPadding) from its midpoint, on the side where y grows. For example, (0,0) to
	 * (4,0) with padding 4 gives midpoint (2,0), A=2, B=0, y=2, x=0, so the result is (2,2).
	 */
	public PointF getMiddleBezierPoint(float x1, float y1, float x3, float y3, float bezierPadding) {

		float x2 = (x1 + x3) / 2, y2 = (y1 + y3) / 2;

		float A, B, x, y, h = bezierPadding;

		A = x3 - x2;
		B = y3 - y2;

		// A vertical segment (A equal to zero) or a negative padding makes these values NaN or
		// infinite.
		y = (float) Math.sqrt(h / (B * B / (A * A) + 1));
		x = -B * y / A;

		PointF result = new PointF(x + x2, y + y2);

		return result;
	}

	/**
	 * Pulls each exploded view into the gem. The views are re-parented onto the board, and a timer
	 * starts one flight every 0.2 s.
	 */
	private void tmpAnimation(ArrayList<Point> points) {
		if (explotedItems.size() == 0) {
			sender.onAnimationFinished();
		} else {
			isOnAnimationFinishedSent = false;
			for (int i = 0; i < explotedItems.size(); i++) {
				explotedItems.get(i).detachSelf();
				this.boardView.getBoard().attachChild(explotedItems.get(i));
			}
			// Re-attaching the gem with a very high z-index keeps it drawn above the views that
			// fly into it.
			this.itemView.detachSelf();
			this.boardView.getBoard().attachChild(itemView);
			itemView.setZIndex(100500);
			this.boardView.getBoard().getGemContainer().sortChildren();
			TimerHandler th = new TimerHandler(0.2f, new ITimerCallback() {

				int i = 0;

				@Override public void onTimePassed(TimerHandler pTimerHandler) {
					final ItemView view = explotedItems.get(i);
					view.setZIndex(200);
					boardView.getBoard().getGemContainer().sortChildren();
					// The curve's control point sits halfway across and 200 scaled units above the
					// higher of the two views, so each view arcs upward. It lands 50 units above
					// the gem and then drops onto it in 0.5 s.
					float sqinputx = (view.getX() + itemView.getX()) / 2;
					float sqinputy = Math.min(view.getY(), itemView.getY()) - StagePosition.applyV(200);

					view.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {

						@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

						}

						// Completion is sent when the view at the end of the list finishes its
						// one-second scale-and-move and its half-second drop.
						@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							final int index = explotedItems.indexOf(view);
							if (index == explotedItems.size() - 1 && !isOnAnimationFinishedSent) {
								sender.onAnimationFinished();
								isOnAnimationFinishedSent = true;
							}

						}
					}, new ParallelEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, view.getScaleX(), 1.4f * view.getScaleX()), new ScaleModifier(0.5f, 1.4f * view.getScaleX(), 0.4f * view.getScaleX())),
							new QuadraticBezierMoveModifier(1, view.getX(), view.getY(), sqinputx, sqinputy, itemView.getX(), itemView.getY() - StagePosition.applyV(50), EaseLinear.getInstance())), new MoveYModifier(0.5f, itemView.getY()
							- StagePosition.applyV(50), itemView.getY())));
					// Re-arms the timer until every view has been launched.
					i++;
					if (i < explotedItems.size())
						pTimerHandler.reset();
				}

			});
			boardView.getScene().registerUpdateHandler(th);
		}
	}

	/**
	 * Starts 100 stars and two smoke bursts of three puffs each. If points is empty, it hides the
	 * gem and reports completion after 0.3 s. Otherwise it explodes the gem and sends one drop to
	 * each cell.
	 */
	public void showCrystalAnimation(final ArrayList<Point> points) {

		stars(this.boardView);
		smokes(this.boardView);
		smokes(this.boardView);

		if (points.size() == 0) {
			itemView.registerEntityModifier(new DelayModifier(0.3f, new IEntityModifierListener() {

				@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					itemView.setVisible(false);
				}

				@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					sender.onAnimationFinished();

				}
			}));
		} else {
			// The large explosion is centred on the gem at a scaled size of 480 by 270. It plays
			// once at 50 ms per frame and is then detached and returned to pool 0.
			GameSceneSounds.fiveGemExplosionSound.play();
			final TaskAnimatedSprite explosion = (TaskAnimatedSprite) pools.get(0).obtainPoolItem();
			explosion.setZIndex(100);
			explosion.setSize(StagePosition.applyH(480), StagePosition.applyV(270));
			explosion.setPosition(itemView.getX() + (itemView.getWidth() - explosion.getWidth()) / 2, itemView.getY() + (itemView.getHeight() - explosion.getHeight()) / 2);
			this.boardView.getBoard().attachChild(explosion);

			explosion.animate(50, false, new AnimatedSprite.IAnimationListener() {

				@Override public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					boardView.getBoard().detachChild(pAnimatedSprite);
					pools.get(0).recyclePoolItem(pAnimatedSprite);
				}
			});

			itemView.setVisible(false);
			for (final Point point : points) {

				PointF pointCoords = this.boardView.getCoordinates(point.x, point.y);

				// The burst for this cell is positioned at the cell's centre now, but it is
				// attached only when the drop lands.
				final TaskAnimatedSprite dropExplosion = (TaskAnimatedSprite) pools.get(0).obtainPoolItem();
				dropExplosion.setPosition(pointCoords.x + (StagePosition.applyH(this.boardView.getSize()) - dropExplosion.getWidth()) / 2, pointCoords.y + (StagePosition.applyH(this.boardView.getSize()) - dropExplosion.getHeight()) / 2);
				dropExplosion.setZIndex(100500);
				final TaskSprite drop = (TaskSprite) pools.get(1).obtainPoolItem();

				// p1 centres the drop on the gem's cell and p2 centres it on the target cell.
				final PointF p1 = new PointF(itemView.getX() + (StagePosition.applyH(this.boardView.getSize()) - drop.getWidth()) / 2, itemView.getY() + (StagePosition.applyV(this.boardView.getSize()) - drop.getHeight()) / 2), p2 = new PointF(pointCoords.x
						+ (StagePosition.applyH(this.boardView.getSize()) - drop.getWidth()) / 2, pointCoords.y + (StagePosition.applyV(this.boardView.getSize()) - drop.getHeight()) / 2);

				drop.setPosition(itemView.getX(), itemView.getY());
				this.boardView.getBoard().attachChild(drop);
				Random r = new Random();
				// The padding is an integer from -200 to 199, and each weight is a float from 0 up
				// to 5. These make every drop's curve bend differently.
				float padding = r.nextInt(400) - 200;
				float firstPartSize = r.nextFloat() * 5f, secondPartSize = r.nextFloat() * 5f;
				PointF bezierBasePoint = getPivotPoint(StagePosition.applyH(padding), firstPartSize, secondPartSize, p1, new PointF(p2.x, p2.y));
				final float sqInputX = bezierBasePoint.x, sqInputY = bezierBasePoint.y;

				// Drop timing: the scale loop runs twice (0.12 s up, 0.5 s hold, 0.12 s down),
				// which totals 1.48 s. The 1.5 s cubic-eased move sets when the listener fires.
				drop.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {

					@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					// Completion is sent only when the drop for the last point in the list lands.
					// The drop is then returned to pool 1, and the cell burst plays and is
					// recycled into pool 0.
					@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						if (points.indexOf(point) == points.size() - 1)
							sender.onAnimationFinished();
						boardView.getBoard().detachChild(drop);
						pools.get(1).recyclePoolItem(drop);

						boardView.getBoard().attachChild(dropExplosion);
						boardView.getBoard().sortChildren();
						dropExplosion.animate(50, false, new AnimatedSprite.IAnimationListener() {

							@Override public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								boardView.getBoard().detachChild(pAnimatedSprite);
								pools.get(0).recyclePoolItem(pAnimatedSprite);
							}
						});

					}

				}, new ParallelEntityModifier(
				/* scale up and down */
				new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.12f, 0, 1f), new DelayModifier(0.5f), new ScaleModifier(0.12f, 1f, 0)), 2),
						/* move along a curve to the target cell */
						new QuadraticBezierMoveModifier(1.5f, p1.x, p1.y, sqInputX, sqInputY, p2.x, p2.y, EaseCubicInOut.getInstance()))));

			}

		}

	}

	/**
	 * A coloured ray made of three rectangles of equal width, grouped in a container that can be
	 * rotated. The middle rectangle has height1, and one rectangle of height2 sits above it and
	 * one below, each separated by indent.
	 */
	public class Ray {
		private ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
		private Entity container;

		public Ray(float x, float y, float width, float height1, float height2, float indent, float angleInDegrees, int colorType) {

			rects.add(new Rectangle(x, y, width, height1));
			rects.add(new Rectangle(x, y - (indent + height2), width, height2));
			rects.add(new Rectangle(x, indent + height1 + y, width, height2));

			container = new Entity();
			container.setPosition(0, 0);

			for (Rectangle rect : rects) {
				// Every rectangle takes its colour from colorMap, with standard alpha blending at
				// alpha 0.9.
				Color color = colorMap.get(colorType);
				rect.setColor(color.r, color.g, color.b);
				rect.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				rect.setAlpha(0.9f);
				container.attachChild(rect);
			}

			// The ray rotates around the midpoint of the middle rectangle's left edge.
			container.setRotationCenter(rects.get(0).getX(), rects.get(0).getY() + rects.get(0).getHeight() / 2);
			container.setRotation(angleInDegrees);
		}

		public ArrayList<Rectangle> getRects() {
			return rects;
		}

		public void setRects(ArrayList<Rectangle> rects) {
			this.rects = rects;
		}

		public Entity getContainer() {
			return container;
		}

		public void setContainer(Entity container) {
			this.container = container;
		}
	}

	/**
	 * Returns the point that divides p1 to p2 in the ratio m1:m2, pushed sideways by h along the
	 * unit normal. For example, p1=(0,0), p2=(10,0), m1=1, m2=3 give base point (2.5,0), normal
	 * (0,1) and, with h=5, the result (2.5,5). The weights must not sum to zero, and p1 and p2
	 * must differ.
	 */
	private PointF getPivotPoint(float h, float m1, float m2, PointF p1, PointF p2) {
		float Rx, Ry;
		float LenP, ABx, ABy;
		float Px, Py;
		float x0 = (p1.x * m2 + p2.x * m1) / (m1 + m2);
		float y0 = (p1.y * m2 + p2.y * m1) / (m1 + m2);

		PointF tempP = new PointF(x0, y0);

		ABx = p2.x - p1.x;
		ABy = p2.y - p1.y;

		// Rotating the segment vector (ABx, ABy) by 90 degrees gives the normal (-ABy, ABx).
		Px = -ABy;
		Py = ABx;

		LenP = (float) Math.sqrt(Px * Px + Py * Py);
		Px /= LenP;
		Py /= LenP;

		Rx = tempP.x + Px * h;
		Ry = tempP.y + Py * h;

		return new PointF(Rx, Ry);

	}

	/**
	 * Every 0.01 s a timer places a star at a random board position. Each star grows in 0.25 s,
	 * holds for 0.1 s and shrinks in 0.25 s. The timer unregisters itself after the hundredth
	 * star.
	 */
	private void stars(final BoardView boardView) {
		final Random r = new Random();
		TimerHandler th = new TimerHandler(0.01f, new ITimerCallback() {

			int i = 0;

			@Override public void onTimePassed(TimerHandler pTimerHandler) {
				i++;
				// nextInt needs a positive bound, so the board must be at least one unit wide and
				// high.
				int x = r.nextInt((int) boardView.getBoard().getWidth());
				int y = r.nextInt((int) boardView.getBoard().getHeight());
				final TaskSprite star = (TaskSprite) pools.get(2).obtainPoolItem();
				star.setPosition(StagePosition.applyH(x), StagePosition.applyV(y));
				star.setScaleCenter(star.getWidth() / 2, star.getHeight() / 2);
				boardView.getContainer().attachChild(star);
				SequenceEntityModifier sm = new SequenceEntityModifier(new ScaleModifier(0.25f, 0.0f, 1.0f), new DelayModifier(0.1f), new ScaleModifier(0.25f, 1.0f, 0.0f));
				sm.addModifierListener(new IEntityModifierListener() {

					@Override public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
					}

					@Override public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
						// The detach is queued on the engine's update thread rather than done
						// inside the modifier callback. The star goes back to pool 2 straight
						// away.
						boardView.getMainActivity().getEngine().runOnUpdateThread(new Runnable() {

							@Override public void run() {
								boardView.getContainer().detachChild(star);
							}
						});
						pools.get(2).recyclePoolItem(star);
					}
				});
				star.registerEntityModifier(sm);
				if (i < 100)
					pTimerHandler.reset();
				else
					boardView.getScene().unregisterUpdateHandler(pTimerHandler);
			}
		});
		boardView.getScene().registerUpdateHandler(th);
	}

	/**
	 * Every 0.2 s a timer places a smoke puff at a random board position and stops after three.
	 * Each puff is scaled four times around its centre, plays once at 50 ms per frame and goes
	 * back to pool 3.
	 */
	private void smokes(final BoardView boardView) {
		final Random r = new Random();
		TimerHandler th = new TimerHandler(0.2f, new ITimerCallback() {

			int i = 0;

			@Override public void onTimePassed(TimerHandler pTimerHandler) {
				i++;
				int x = r.nextInt((int) boardView.getBoard().getWidth());
				int y = r.nextInt((int) boardView.getBoard().getHeight());
				final TaskAnimatedSprite smoke = (TaskAnimatedSprite) pools.get(3).obtainPoolItem();
				smoke.setPosition(StagePosition.applyH(x), StagePosition.applyV(y));
				smoke.setScaleCenter(smoke.getWidth() / 2, smoke.getHeight() / 2);
				smoke.setScale(4);
				boardView.getContainer().attachChild(smoke);
				smoke.animate(50, false, new AnimatedSprite.IAnimationListener() {
					@Override public void onAnimationEnd(AnimatedSprite arg0) {
						boardView.getMainActivity().getEngine().runOnUpdateThread(new Runnable() {

							@Override public void run() {
								boardView.getContainer().detachChild(smoke);
							}
						});
						pools.get(3).recyclePoolItem(smoke);
					}
				});

				if (i < 3)
					pTimerHandler.reset();
				else
					boardView.getScene().unregisterUpdateHandler(pTimerHandler);
			}
		});
		boardView.getScene().registerUpdateHandler(th);
	}
}
