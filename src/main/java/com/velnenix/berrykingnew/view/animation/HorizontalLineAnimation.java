/*
 * Sweeps a coloured streak across a board row for a special gem. Static setup builds one pool per
 * texture and warms each pool. showAnimation then assembles seven pooled strip parts into a stack,
 * tints them with the gem colour, turns the stack sideways and moves it along the row for 0.52
 * seconds. After that the parts are detached and returned to the pools they came from. setTextures
 * must run before any animation is shown, and the list needs at least seven textures, since pools
 * 0 to 6 are read.
 */
package com.velnenix.berrykingnew.view.animation;

import android.graphics.PointF;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.TaskAnimatedPool;
import com.velnenix.berrykingnew.view.TaskSpritePool;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.pool.GenericPool;

public class HorizontalLineAnimation extends GemAnimation {

    /**
     * Shared by all instances, and index i matches the i-th texture given to setTextures.
     */
    protected static ArrayList<GenericPool> pools;

    public static void setTextures(ArrayList <BaseTextureRegion> textures){
        pools = new ArrayList<>();

        // A plain TextureRegion gets a TaskSpritePool. Any other region is cast to
        // TiledTextureRegion and gets a TaskAnimatedPool, so only those two kinds may be passed.
        for (BaseTextureRegion textureRegion : textures){
            if (textureRegion instanceof TextureRegion){
                pools.add(new TaskSpritePool((TextureRegion) textureRegion));
            } else {
                pools.add(new TaskAnimatedPool((TiledTextureRegion) textureRegion));
            }
        }

        addItemsToPool();
    }

    /**
     * Builds seven items per pool up front by obtaining all of them and then recycling them, so
     * the first animation draws from existing sprites. Every item is cast to TaskSprite.
     */
    public static void addItemsToPool(){
        for (int i = 0; i < pools.size(); i++) {
            ArrayList<TaskSprite> sprites = new ArrayList<>();

            for (int j = 0; j < 7; j++) {
                sprites.add((TaskSprite) pools.get(i).obtainPoolItem());
            }

            for (int j = 0; j < 7; j++) {
                pools.get(i).recyclePoolItem(sprites.get(j));
            }
        }
    }

    public HorizontalLineAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView){
        super(pX, pY, color, boardModel, boardView);

    }

    public HorizontalLineAnimation(){
        super();
    }

    @Override
    public void showAnimation() {
        ColorMap colorMap = new ColorMap();
        Color c = colorMap.get(color);
        GameSceneSounds.specialGemClearOneRowSound.play();
        PointF p = new PointF(pX, pY);
        // Obtained only to read the part size, and recycled once the layout is set.
        final TaskSprite tr = (TaskSprite) pools.get(1).obtainPoolItem();
        float x = p.x + StagePosition.applyH(boardView.getSize() / 2.f) - tr.getWidth() / 2.f + StagePosition.applyH(boardView.getPaddingX());
        // Adds half of the scaled board size value and the scaled vertical padding to the cell's
        // y, then subtracts half the part's width, which becomes its vertical extent after the 90
        // degree turn.
        float y = p.y + StagePosition.applyH(boardView.getSize() / 2.f) - tr.getWidth() / 2.f + StagePosition.applyH(boardView.getPaddingY());
        final Entity entity = new Entity();
        entity.setPosition(x, BoardView.getContainerSize());

        final TaskSprite part1 = (TaskSprite) pools.get(1).obtainPoolItem();
        final TaskSprite part2 = (TaskSprite) pools.get(0).obtainPoolItem();
        // Parts stack downward in units of the part height h: part1 at 0 and part2 at h, then
        // part3 at 2h stretched three times to 5h and part4 at 5h stretched five times to 10h.
        // Parts 5 to 7 sit at 10h, 11h and 12h, so the stack is 13h long.
        part2.setPosition(0, tr.getHeight());
        final TaskSprite part3 = (TaskSprite) pools.get(2).obtainPoolItem();
        part3.setPosition(0, tr.getHeight()*2);
        // Scaling about the top-left corner makes the stretch grow downward from the set position,
        // which keeps the 2h to 5h span.
        part3.setScaleCenter(0, 0);
        part3.setScaleY(3);
        final TaskSprite part4 = (TaskSprite) pools.get(3).obtainPoolItem();
        part4.setPosition(0, tr.getHeight()*5);
        part4.setScaleCenter(0, 0);
        part4.setScaleY(5);
        final TaskSprite part5 = (TaskSprite) pools.get(4).obtainPoolItem();
        part5.setPosition(0, tr.getHeight()*10);
        final TaskSprite part6 = (TaskSprite) pools.get(5).obtainPoolItem();
        part6.setPosition(0, tr.getHeight()*11);
        final TaskSprite part7 = (TaskSprite) pools.get(6).obtainPoolItem();
        part7.setPosition(0, tr.getHeight()*12);

        pools.get(1).recyclePoolItem(tr);

        part1.setColor(c.r, c.g, c.b);
        part2.setColor(c.r, c.g, c.b);
        part3.setColor(c.r, c.g, c.b);
        part4.setColor(c.r, c.g, c.b);
        part5.setColor(c.r, c.g, c.b);
        part6.setColor(c.r, c.g, c.b);
        part7.setColor(c.r, c.g, c.b);

        // A part that still has a parent is left where it is, so attachChild is never handed an
        // entity that already has a parent.
        if (!part1.hasParent()){
            entity.attachChild(part1);
        }

        if (!part2.hasParent()){
            entity.attachChild(part2);
        }

        if (!part3.hasParent()){
            entity.attachChild(part3);
        }

        if (!part4.hasParent()){
            entity.attachChild(part4);
        }

        if (!part5.hasParent()){
            entity.attachChild(part5);
        }

        if (!part6.hasParent()){
            entity.attachChild(part6);
        }

        if (!part7.hasParent()){
            entity.attachChild(part7);
        }

        // Replaces the start position set above, so the streak starts at x 0 on the row's y.
        entity.setPosition(0, y);
        entity.setRotationCenter(0,0);
        // Rotating about the entity's own origin turns the vertical stack so it lies along the
        // row.
        entity.setRotation(90.f);
        boardView.getBoard().attachChild(entity);


        // For 0.52 seconds x goes from 0 to 14 part heights, one more than the stack's 13h length,
        // while y stays fixed.
        entity.registerEntityModifier(new MoveModifier(0.52f, entity.getX(), 14f*part1.getHeight(), entity.getY(), entity.getY(),
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        // Detaching is queued through runOnUpdateThread, so it runs as its own
                        // update-thread task instead of inside the modifier callback.
                        boardView.getMainActivity().getEngine().runOnUpdateThread(new Runnable() {
                            @Override
                            public void run() {
                                entity.detachChild(part1);
                                entity.detachChild(part2);
                                entity.detachChild(part3);
                                entity.detachChild(part4);
                                entity.detachChild(part5);
                                entity.detachChild(part6);
                                entity.detachChild(part7);
                            }
                        });
                        // Each part goes back to the pool it was taken from: pool 1 gets part1,
                        // pool 0 gets part2, and pools 2 to 6 get parts 3 to 7.
                        pools.get(1).recyclePoolItem(part1);
                        pools.get(0).recyclePoolItem(part2);
                        pools.get(2).recyclePoolItem(part3);
                        pools.get(3).recyclePoolItem(part4);
                        pools.get(4).recyclePoolItem(part5);
                        pools.get(5).recyclePoolItem(part6);
                        pools.get(6).recyclePoolItem(part7);

                    }
                }));


    }

}
