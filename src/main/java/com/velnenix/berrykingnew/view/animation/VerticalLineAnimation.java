/*
 * Sends a coloured streak up a board column for a special gem. Static setup builds one pool per
 * texture and warms each pool with seven items. showAnimation stacks seven pooled strip parts,
 * tints them with the gem colour and raises the stack from the container's edge until it is above
 * the top for 0.52 seconds. After that the parts are detached and returned to their own pools.
 * setTextures must run first, with at least seven textures, since pools 0 to 6 are read.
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

public class VerticalLineAnimation extends GemAnimation {

    /**
     * Shared by all instances, and index i matches the i-th texture passed to setTextures.
     */
    protected static ArrayList<GenericPool> pools;

    public static void setTextures(ArrayList <BaseTextureRegion> textures){
        pools = new ArrayList<>();

        // A TextureRegion gets a TaskSpritePool. Anything else is cast to TiledTextureRegion for a
        // TaskAnimatedPool, so no other region type may be passed.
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
     * Obtains seven items from each pool and recycles them all, so those sprites exist before the
     * first animation asks for them. Each item must be a TaskSprite for the cast.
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

    public VerticalLineAnimation(float pX, float pY, int color, BoardModel boardModel, BoardView boardView){
        super(pX, pY, color, boardModel, boardView);

    }

    public VerticalLineAnimation(){
        super();
    }

    @Override
    public void showAnimation() {
        ColorMap colorMap = new ColorMap();
        Color c = colorMap.get(color);
        GameSceneSounds.specialGemClearOneRowSound.play();
        PointF p = new PointF(pX, pY);
        // Used only to measure a part, then recycled after the layout below.
        final TaskSprite tr = (TaskSprite) pools.get(1).obtainPoolItem();
        // Adds half of the scaled board size value and the scaled horizontal padding to the cell's
        // x, then subtracts half the part's width, which centres the streak on the column.
        float x = p.x + StagePosition.applyH(boardView.getSize() / 2.f) - tr.getWidth() / 2.f + StagePosition.applyH(boardView.getPaddingX());
        final Entity entity = new Entity();
        // The stack's top starts at y equal to BoardView.getContainerSize().
        entity.setPosition(x, BoardView.getContainerSize());

        final TaskSprite part1 = (TaskSprite) pools.get(1).obtainPoolItem();
        final TaskSprite part2 = (TaskSprite) pools.get(0).obtainPoolItem();
        // With part height h, the parts sit at 0, h, 2h (scaled three times to 5h), 5h (scaled
        // five times to 10h), 10h, 11h and 12h, which gives a 13h tall stack.
        part2.setPosition(0, tr.getHeight());
        final TaskSprite part3 = (TaskSprite) pools.get(2).obtainPoolItem();
        part3.setPosition(0, tr.getHeight()*2);
        // A zero scale centre keeps the top edge fixed, so the stretch fills 2h to 5h.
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

        // A part still attached elsewhere is skipped, so attachChild is never given an entity with
        // a parent.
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

        boardView.getBoard().attachChild(entity);

        // For 0.52 seconds y goes from the container size to minus 13 part heights, the stack's
        // full height, so the last frame puts its bottom edge at y 0. x stays fixed.
        entity.registerEntityModifier(new MoveModifier(0.52f, entity.getX(), entity.getX(), entity.getY(), -13f*part1.getHeight(),
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                        // Detachment runs later as its own task on the update thread through
                        // runOnUpdateThread.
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
                        // Every part returns to the pool index it was obtained from, pairing part1
                        // with 1, part2 with 0 and parts 3 to 7 with pools 2 to 6.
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
