/*
 * Builds static pools from texture regions and uses them for a full-screen animated effect.
 * showAnimation borrows a tiled sprite from the first pool, plays it once on the scene and
 * recycles it. showAnimation1 instead runs a CrystalGemAnimation on ten random points, then after
 * one second calls showVillain, which slides a sprite up and back. setTextures must run before
 * showAnimation, and itemView must be set before showAnimation1.
 */
package com.velnenix.berrykingnew.view.animation;

import android.graphics.Point;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.TaskAnimatedPool;
import com.velnenix.berrykingnew.view.TaskSpritePool;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class CrystalCrystalGemAnimation extends GemAnimation {

    protected static ArrayList<GenericPool> pools;

    /**
     * Unlike the bomb version, this does not pre-fill the pools, so the first call creates its
     * sprite. Index 0 must be a tiled region for the cast in showAnimation.
     */
    public static void setTextures(ArrayList<BaseTextureRegion> textures) {
        pools = new ArrayList<>();
        for (BaseTextureRegion baseTextureRegion : textures) {
            if (baseTextureRegion instanceof TextureRegion) {
                pools.add(new TaskSpritePool((TextureRegion) baseTextureRegion));
            } else {
                pools.add(new TaskAnimatedPool((TiledTextureRegion) baseTextureRegion));
            }
        }
    }

    public CrystalCrystalGemAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
        super(pX, pY, color, boardModel, boardView);
    }

    public CrystalCrystalGemAnimation() {
    }

    @Override
    public void showAnimation() {
       final TaskAnimatedSprite exp = (TaskAnimatedSprite) pools.get(0).obtainPoolItem();
       // The sprite is stretched to the 480 by 800 stage size and attached to the scene rather
       // than to the board.
       exp.setSize(StagePosition.applyH(480), StagePosition.applyV(800));
       boardView.getScene().attachChild(exp);
       exp.animate(50, false, new AnimatedSprite.IAnimationListener() {
           @Override
           public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
                // Hiding, detaching and recycling all run inside the callback, so the sprite is
                // back in the pool as soon as its last frame ends.
                pAnimatedSprite.setVisible(false);
                pAnimatedSprite.detachSelf();
                pools.get(0).recyclePoolItem(pAnimatedSprite);
           }
       });
    }

    public void showAnimation1() {
        ArrayList<Point> points = new ArrayList<>();
        Random r = new Random();
        // Each coordinate is drawn from 0 to 9, so the ten points can repeat.
        for (int i = 0; i < 10; i++) {
            int k = r.nextInt(10);
            int l = r.nextInt(10);
            points.add(new Point(k, l));
        }
        CrystalGemAnimation animation = new CrystalGemAnimation(pX, pY, color, boardModel, boardView);
        animation.setItemView(itemView);
        animation.showCrystalAnimation(points);
        // The villain appears after one second of scene updates.
        TimerHandler th = new TimerHandler(1f, new ITimerCallback() {
            int i = 0;
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                showVillain();
            }
        });
        boardView.getScene().registerUpdateHandler(th);
    }

    public void showVillain() {
        TextureRegion villainTexture = (TextureRegion) boardView.getResourceManager().getResourceValue("Villain");
        TaskSprite villain = new TaskSprite(75, 800, villainTexture, boardView.getzIndex());
        boardView.getScene().attachChild(villain);

        // Both getY calls run before any modifier acts, so the sprite moves from 800 up to 215 in
        // 0.1 s, waits 1 s, then returns to 800 in 0.3 s, while x stays the same.
        SequenceEntityModifier sm = new SequenceEntityModifier(
                new MoveModifier(0.1f, villain.getX(), villain.getX(), villain.getY(), 215f),
                new DelayModifier(1f),
                new MoveModifier(0.3f, villain.getX(), villain.getX(), 215f, villain.getY()));

        villain.registerEntityModifier(sm);
    }
}
