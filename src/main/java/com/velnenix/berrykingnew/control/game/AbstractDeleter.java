/*
 * Base class for clearing matched gems from the board. The static init loads shared textures for
 * the line, bomb and crystal effects. A subclass fills the work lists from an ObjectsForView with
 * fillArrayLists, then deleteMatches plays the wave's match sound, breaks ice, shows explosions,
 * and removes items whose state is zero. Removal pops up a points label, fades the item out, and
 * drops it from the model-view map and the board. showAnimation plays the first sequence animation
 * on its own, or all queued animations together. The sender is cast to GameProcessor, so it must
 * be one, and clearArrayLists empties every list between rounds.
 */
package com.velnenix.berrykingnew.control.game;

import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.view.animation.BombGemAnimation;
import com.velnenix.berrykingnew.view.animation.Color;
import com.velnenix.berrykingnew.view.animation.ColorMap;
import com.velnenix.berrykingnew.view.animation.CrystalCrystalGemAnimation;
import com.velnenix.berrykingnew.view.animation.CrystalGemAnimation;
import com.velnenix.berrykingnew.view.animation.GemAnimation;
import com.velnenix.berrykingnew.view.animation.HorizontalLineAnimation;
import com.velnenix.berrykingnew.view.animation.TaskAnimatedSpriteWithDuration;
import com.velnenix.berrykingnew.view.animation.VerticalLineAnimation;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public abstract class AbstractDeleter implements IAnimationEventListener {

    protected BoardModel boardModel;
    protected BoardView boardView;
    protected BoardHashMaps boardHashmaps;
    protected ReactionMap reactionMap;
    protected PointsCounter pointsCounter;
    protected IEventListener sender;
    protected IResourceManager resourceManager;
    protected ColorMap colorMap;
    /**
     * Holds only the most recent points modifier; each showPoints call overwrites it.
     */
    private SequenceEntityModifier sm;

    protected ArrayList<ItemView> itemViewsForDelete;
    protected ArrayList<ItemView> itemViewsForAnimation;
    protected ArrayList<TaskTiledSprite> iceForDelete;
    protected ArrayList<GemAnimation> animationForPlay;
    protected ArrayList<TaskAnimatedSpriteWithDuration> spritesForAnimation;

    /**
     * Lets the box-breaking sound play at most once per deleteMatches call, across both item
     * loops.
     */
    private boolean isBoxSoundPlayed;

    protected int numberOfIterations = 0;

    /**
     * Read from GameSceneSounds when an instance is constructed, so those sounds must be loaded
     * first. Indexed by wave in playMatchSound.
     */
    private Sound[] sounds = {GameSceneSounds.gemMatch1Sound, GameSceneSounds.gemMatch2Sound, GameSceneSounds.gemMatch3Sound,
            GameSceneSounds.gemMatch4Sound, GameSceneSounds.gemMatch5Sound, GameSceneSounds.gemMatch6Sound};

    protected boolean isAnimationFinished = false;
    protected boolean isSequenceAnimation = false;

    public static void init(final IResourceManager resourceManager) {
        // The same seven regions serve both line animations. Each cast requires that resource key
        // to hold a region of that exact type, otherwise a ClassCastException is thrown.
        final ArrayList<BaseTextureRegion> horizontalLineAnimationTextures = new ArrayList<BaseTextureRegion>();
        horizontalLineAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Animation_1_1"));
        horizontalLineAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Animation_1_2"));
        horizontalLineAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Animation_2_1"));
        horizontalLineAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Animation_3_1"));
        horizontalLineAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Animation_3_2"));
        horizontalLineAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Animation_3_3"));
        horizontalLineAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Animation_3_4"));

        HorizontalLineAnimation.setTextures(horizontalLineAnimationTextures);
        VerticalLineAnimation.setTextures(horizontalLineAnimationTextures);

        final ArrayList<BaseTextureRegion> bombAnimationTextures = new ArrayList<BaseTextureRegion>();
        bombAnimationTextures.add((TiledTextureRegion) resourceManager.getResourceValue("BombAnimation"));

        BombGemAnimation.setTextures(bombAnimationTextures);

        final ArrayList<BaseTextureRegion> crystalAnimationTextures = new ArrayList<BaseTextureRegion>();
        crystalAnimationTextures.add((TiledTextureRegion) resourceManager.getResourceValue("CrystalExplosion"));
        crystalAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("Drop"));
        crystalAnimationTextures.add((TextureRegion) resourceManager.getResourceValue("AnimationStar"));
        crystalAnimationTextures.add((TiledTextureRegion) resourceManager.getResourceValue("AnimationSmoke"));

        CrystalGemAnimation.setTextures(crystalAnimationTextures);

        final ArrayList<BaseTextureRegion> crystalCrystalAnimationTextures = new ArrayList<BaseTextureRegion>();
        crystalCrystalAnimationTextures.add((TiledTextureRegion) resourceManager.getResourceValue("CrystalCrystal"));

        CrystalCrystalGemAnimation.setTextures(crystalCrystalAnimationTextures);

    }

    public AbstractDeleter(final BoardModel boardModel, final BoardView boardView, final BoardHashMaps boardHashmaps,
                           final ReactionMap reactionMap, PointsCounter pointsCounter,
                           final IEventListener sender, final IResourceManager resourceManager) {
        this.boardModel = boardModel;
        this.boardView = boardView;
        this.boardHashmaps = boardHashmaps;
        this.sender = sender;
        this.reactionMap = reactionMap;
        this.pointsCounter = pointsCounter;
        this.resourceManager = resourceManager;
        colorMap = new ColorMap();
        itemViewsForDelete = new ArrayList<ItemView>();
        itemViewsForAnimation = new ArrayList<ItemView>();
        iceForDelete = new ArrayList<>();
        animationForPlay = new ArrayList<>();
        spritesForAnimation = new ArrayList<>();
    }

    protected void resetItemView(final ItemView itemView) {
        // Only items whose state has reached zero are removed and score points; items with other
        // states just show the explosion below.
        if (itemView.getItem().getState() == 0) {
            showPoints(itemView);
            final GameProcessor gp = (GameProcessor) sender;
            gp.fireJewelReset(itemView.getItem().getID());
            if (itemView.getItem().getColor() != 0)
                gp.fireJewelReset(itemView.getItem().getID() - itemView.getItem().getColor());
            itemView.registerEntityModifier(new AlphaModifier(0.3f, 1.0f, 0.0f,
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                            // The item is removed from the map and the view only after the 0.3 s
                            // fade ends, so it stays visible while it fades.
                            boardHashmaps.getModelViewHashMap().remove(itemView.getItem());
                            GameProcessUtil.removeItemView(itemView);
                        }
                    }));
        }
        showDeleteAnimation(itemView);
    }

    protected void showDeleteAnimation(final ItemView itemView) {

        if (itemView.getItem().getState() != 0) {
            // A remaining state picks the tile one below it; state 2, for example, shows tile 1.
            itemView.setCurrentTileIndex(itemView.getItem().getState() - 1);
        }

        final TaskAnimatedSpriteWithDuration explosionSprite = boardView.getExplosion(itemView);

        // An explosion over a hidden item is hidden too, but it still runs so that the recycle and
        // reset below happen.
        if (!itemView.isVisible()) {
            explosionSprite.setVisible(false);
        }

        explosionSprite.setZIndex(100);

        // Sorting both the scene and the board applies the z-index of 100, so the explosion draws
        // above the gems.
        boardView.getScene().sortChildren();
        boardView.getBoard().sortChildren();

        explosionSprite.animate(explosionSprite.getDuration(), false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
                // Returns the sprite to the pool and clears the item's animating flag once the
                // explosion finishes.
                boardView.getGemAnimationPool().recyclePoolItem(explosionSprite);
                itemView.setAnimating(false);
            }
        });
    }

    private void showPoints(final ItemView itemView) {
        final GameProcessor gp = (GameProcessor) sender;
        // The score is updated at once; the label is only the visual feedback.
        gp.firePointsUpdate(itemView.getPoints());
        final Label points = boardView.getPointsPool().getPoolItem();
        points.setScaleCenterY(0);
        points.setText(Integer.toString(itemView.getPoints()));
        // Centres the label horizontally over the item and places it a scaled 7 units below the
        // item's top.
        points.setPosition(itemView.getX() + (itemView.getWidth() / 2) - (points.getWidth() / 2), itemView.getY() + StagePosition.applyV(7));
        Color color;
        // Item id 33 gets a fixed grey instead of a colour from the colour map.
        if (itemView.getItem().getID() != 33)
            color = colorMap.get((itemView.getItem().getColor()));
        else
            color = new Color(0.3f, 0.3f, 0.3f);
        points.setColor(color.r, color.g, color.b);
        // The shadow is 0.3 darker on each channel; for example, red 0.9 gives a shadow red of
        // 0.6.
        points.setShadowColor(color.r - 0.3f, color.g - 0.3f, color.b - 0.3f);
        points.setScale(0.5f);
        // Pooled labels can still be attached from an earlier use, so they are attached only when
        // they have no parent.
        if (!points.hasParent())
            boardView.getBoard().attachChild(points);

        // The timeline is a 0.25 s wait, a 0.25 s fade-in while scaling from 0.5 to 1, a 0.1 s
        // hold and a 0.25 s fade-out, 0.85 s in total before the label is recycled.
        sm = new SequenceEntityModifier(new DelayModifier(0.25f), new ParallelEntityModifier(new AlphaModifier(
                0.25f, 0.0f, 1.0f), new ScaleModifier(0.25f, 0.5f, 1.0f)),
                new DelayModifier(0.1f), new AlphaModifier(0.25f, 1.0f, 0.0f));

        sm.addModifierListener(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

                boardView.getPointsPool().recyclePoolItem(points);
            }
        });
        points.registerEntityModifier(sm);
    }

    protected void fillArrayLists(final ObjectsForView objectsForView) {
        // Appends rather than replaces, so the lists grow until clearArrayLists runs, and
        // duplicates are kept.
        itemViewsForDelete.addAll(objectsForView.getItemViewsForDelete());
        itemViewsForAnimation.addAll(objectsForView.getItemViewsForAnimation());
        animationForPlay.addAll(objectsForView.getAnimationForPlay());
        iceForDelete.addAll(objectsForView.getIceForDelete());
    }

    protected void clearArrayLists() {
        itemViewsForDelete.clear();
        itemViewsForAnimation.clear();
        iceForDelete.clear();
        animationForPlay.clear();
        // Also empties spritesForAnimation, which fillArrayLists never adds to.
        spritesForAnimation.clear();
    }

    protected void resetIce(final TaskTiledSprite ice) {
        GameSceneSounds.breakingGlassSound.play();
        // The explosion is taken before the ice is recycled or its tile is changed, so it is based
        // on the current layer.
        final TaskAnimatedSpriteWithDuration explosionSprite = boardView.getIce(ice);
        // Tile 0 is the last layer, which breaks the ice and reports it; any higher tile just
        // drops one layer.
        if (ice.getCurrentTileIndex() == 0) {
            boardView.getOptionalItemPool().recyclePoolItem(ice);
            GameProcessor gp = (GameProcessor) sender;
            gp.fireIceBreak();
        } else {
            ice.setCurrentTileIndex(ice.getCurrentTileIndex() - 1);
        }

        explosionSprite.animate(explosionSprite.getDuration(), false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
                boardView.getOptionalItemAnimationPool().recyclePoolItem(explosionSprite);
            }
        });
    }

    protected void showAnimation() {
        // Registers this deleter on GemAnimation, which is shared by all animations, so their
        // events reach this instance.
        GemAnimation.setSender(this);

        for (int i = 0; i < animationForPlay.size(); i++) {
            final GemAnimation gemAnimation = animationForPlay.get(i);
            if (gemAnimation.isSequenceAnimation()) {
                isSequenceAnimation = true;
                // The sequence animation is removed before it is shown, so a later call moves on;
                // for a list [A, S, B] where S is a sequence, only S plays now and A and B remain.
                animationForPlay.remove(gemAnimation);
                gemAnimation.showAnimation();

                return;
            }
        }

        // Runs only when no sequence animation is queued; all animations then start together and
        // stay in the list.
        for(int i = 0; i < animationForPlay.size(); i++) {
            final GemAnimation gemAnimation = animationForPlay.get(i);
            gemAnimation.showAnimation();
        }
    }

    protected void deleteMatches() {
        playMatchSound();

        isBoxSoundPlayed = false;

        for (TaskTiledSprite ice : iceForDelete) {
            resetIce(ice);
        }

        // These items only get an explosion and are never removed here.
        for (ItemView itemView : itemViewsForAnimation) {
            if (itemView.getItem().getID() == 31 && !isBoxSoundPlayed) {
                GameSceneSounds.breakingBoxSound.play();
                isBoxSoundPlayed = true;
            }
            showDeleteAnimation(itemView);
        }

        // A copy: the last resetItemView clears the lists, which Android's ArrayList iterator
        // ends on quietly but other Java runtimes report as a ConcurrentModificationException.
        for (ItemView itemView : new ArrayList<ItemView>(itemViewsForDelete)) {
            if (itemView.getItem().getID() == 31 && !isBoxSoundPlayed) {
                GameSceneSounds.breakingBoxSound.play();
                isBoxSoundPlayed = true;
            }
            // Items in the delete list still need this flag to be removed; otherwise only the box
            // sound check applies to them.
            if (itemView.isCanBeDeletedInItemViewsForDelete()) {
                resetItemView(itemView);
            }
        }
    }

    private void playMatchSound() {

        // The wave must be at least 1, because wave 0 would index the sounds array at -1.
        final int wave = pointsCounter.getNumberOfCurrentWave();

        // Waves 1 to 6 map to sounds 0 to 5, and every later wave reuses the last sound.
        if (wave > 6) {
            sounds[5].play();
        } else {
            sounds[wave - 1].play();
        }
    }
}
