/*
 * Plays a bomb gem's explosion. setTextures builds static sprite pools from texture regions, and
 * each showAnimation call plays a sound, borrows an animated sprite from the first pool, places it
 * on the board near the gem and recycles it once its frames end. setTextures must run before any
 * showAnimation, because the pools are static and shared by all instances.
 */
package com.velnenix.berrykingnew.view.animation;

import android.graphics.PointF;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.TaskAnimatedPool;
import com.velnenix.berrykingnew.view.TaskSpritePool;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class BombGemAnimation extends GemAnimation {

    protected static ColorMap colorMap;
    /**
     * There is one pool per texture region, kept in the given order. Only index 0 is used, and it
     * must be a TaskAnimatedPool.
     */
    protected static ArrayList<GenericPool> pools;

    /**
     * A plain region gets a TaskSpritePool and a tiled one gets a TaskAnimatedPool, so the first
     * region must be tiled or the casts to TaskAnimatedSprite fail.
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
        addItemsToPool();
        colorMap = new ColorMap();
    }

    /**
     * It takes two sprites and returns them at once, so the first pool already holds two ready
     * sprites before the first explosion.
     */
    public static void addItemsToPool() {
        ArrayList<TaskAnimatedSprite> bombs = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            bombs.add((TaskAnimatedSprite) pools.get(0).obtainPoolItem());
        }
        for (int i = 0; i < 2; i++) {
            pools.get(0).recyclePoolItem(bombs.get(i));
        }
    }

    public BombGemAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView) {
        super(pX, pY, color, boardModel, boardView);
    }

    public BombGemAnimation() {
    }

    @Override
    public void showAnimation() {
        GameSceneSounds.specialGemExplosionSound.play();
        PointF position = new PointF(pX, pY);
        // The top-left corner sits 135 scaled units left of and above the gem point. At 180 units
        // times 1.6113 the sprite spans about 290.
        float x = position.x - StagePosition.applyH(135);
        float y = position.y - StagePosition.applyV(135);
        final TaskAnimatedSprite bomb = (TaskAnimatedSprite) pools.get(0).obtainPoolItem();
        bomb.setSize(StagePosition.applyH(180), StagePosition.applyV(180));
        bomb.setPosition(x, y);
        bomb.setVisible(true);
        bomb.setScaleCenter(0, 0);
        bomb.setScale(1.6113f);
        boardView.getBoard().attachChild(bomb);
        // Entries 0 to 13 are 50 ms each, 700 ms in all, and the last two stay 0. With loop set to
        // false the animation plays once.
        long[] time = new long[16];
        for (int k = 0; k < 14; k++) {
            time[k] = 50;
        }
        bomb.animate(time, false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationEnd(AnimatedSprite animatedSprite) {
                // Detaching is posted to the update thread because changing the scene graph from
                // the animation callback may clash with the running frame. The sprite returns to the
                // pool only once it has left the board, so no explosion started meanwhile takes it.
                boardView.getMainActivity().getEngine().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        boardView.getBoard().detachChild(bomb);
                        pools.get(0).recyclePoolItem(bomb);
                    }
                });
            }
        });
    }

}
