/*
 * Shows one game Item on the board as an animated sprite and holds per-view state: points, two
 * scale sizes, an animating flag and a delete flag. The current Item decides the rest scale
 * (initScale), whether the frames loop from construction, and whether showRotation and
 * showDisapear play frames once or act at once. On the last view of a batch those two methods call
 * back into GameProcessor to start the game, finish a shuffle, or shuffle model and view.
 */
package com.velnenix.berrykingnew.view;

import com.velnenix.berrykingnew.control.game.GameProcessor;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.vo.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ItemView extends TaskAnimatedSprite {

    /**
     * Total milliseconds for one pass over an item's frames, split evenly between the frames.
     */
    private static final long animationTime = 390;

    private boolean isAnimating = false;

    private IEntityModifier selectModifier;
    private float normalSize = 0.85f;
    private float scaledSize = 1.0f;
    /**
     * Swipe speed expressed per millisecond, which is 0.2.
     */
    private final float swipeSpeed = 200f / 1000;
    /**
     * Base value per item height used by getFallingSpeed, which is 0.1.
     */
    private final float fallingSpeed = 100f / 1000;

    private int points = 42; // Points given when this item is collected.
    private boolean isCanBeDeletedInItemViewsForDelete = true;
    private Item item;

    public Item getItem() {
        return item;
    }

    /**
     * Re-runs initScale so the rest scale matches the new item.
     */
    public void setItem(final Item item) {
        this.item = item;
        initScale();
    }



    public ItemView(final float pX, final float pY, TiledTextureRegion tiledTextureRegion, final Item item) {
        super(pX, pY, tiledTextureRegion, 0, 2);

        this.item = item;

        // Looping items get 390 / frames ms per frame, for example 130 ms with 3 frames.
        if (item.isPermanentlyAnimated()) {
            animate(animationTime / item.getNumberOfFrames(), true);
        }

        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        initScale();

        final float startScale = 0.15f;
        final float timeMod = 1.25f;

        selectModifier = new SequenceEntityModifier(
                new ScaleModifier(0.05f, 1.0f, 1.0f + startScale),
                new LoopEntityModifier(
                        new SequenceEntityModifier(
                                new ScaleModifier(0.10f * timeMod, 1.0f + startScale, 1.15f + startScale, 1.0f + startScale, 0.85f + startScale),
                                new ScaleModifier(0.20f * timeMod, 1.15f + startScale, 0.85f + startScale, 0.85f + startScale, 1.15f + startScale),
                                new ScaleModifier(0.10f * timeMod, 0.85f + startScale, 1.0f + startScale, 1.15f + startScale, 1.0f + startScale)
                        )
                )
        );

    }

    public float getNormalSize() {
        return normalSize;
    }

    public float getScaledSize() {
        return scaledSize;
    }

    public void setCanBeDeletedInItemViewsForDelete(final boolean canBeDeletedInItemViewsForDelete) {
        isCanBeDeletedInItemViewsForDelete = canBeDeletedInItemViewsForDelete;
    }

    public boolean isCanBeDeletedInItemViewsForDelete() {
        return isCanBeDeletedInItemViewsForDelete;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(final int points) {
        this.points = points;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public float getSwipeSpeed() {
        return swipeSpeed;
    }

    /**
     * Scales the base value by how many item heights the fall covers. Falling from 0 to 150 with
     * height 50 gives 3 × 0.1 = 0.3. A zero distance returns a tiny positive value instead of 0,
     * and an upward move gives a negative result.
     */
    public float getFallingSpeed(float startY, float pYto) {
        float fallingTime = (pYto - startY) / getHeight();
        return fallingTime == 0 ? 0.0000000001f : fallingSpeed * fallingTime;
    }

    public void setAnimating(boolean isProcessing) {
        this.isAnimating = isProcessing;
    }

    public ItemView(TiledTextureRegion tiledTextureRegion, final Item item) {
        this(0.0f, 0.0f, tiledTextureRegion, item);
    }

    /**
     * Scalable items rest at 0.85 with a 1.0 larger size, and others rest at 1.0 with 1.2. Scaling
     * is about the centre, so the sprite grows in place.
     */
    private void initScale() {
        if (item.isScalable()) {
            normalSize = 0.85f;
            scaledSize = 1.0f;
        } else {
            normalSize = 1.0f;
            scaledSize = 1.2f;
        }
        setScaleCenter(getWidth() / 2f, getHeight() / 2f);
        setScale(normalSize, normalSize);
    }

    public void selectItem() {
    }

    /**
     * Squash-and-stretch pulse lasting 0.325 s in total, ending at scale 1.
     */
    private void startSelectionAnimation() {
        registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.05f, 1f, 1.25f, 1f, 0.75f),
                new ScaleModifier(0.125f, 1.25f, 0.75f, 0.75f, 1.25f),
                new ScaleModifier(0.1f, 0.75f, 1.15f, 1.25f, 0.85f),
                new ScaleModifier(0.05f, 1.15f, 1.0f, 0.85f, 1.0f)));
    }

    /**
     * Frames past getNumberOfFrames in the rows × columns grid get 0 ms. For example, 4 frames in
     * a 2×3 grid give 97, 97, 97, 97, 0, 0, because the division is integer. After one pass the
     * view returns to tile 0. Only the last view of the batch starts the game or reports the
     * shuffle as finished. Single-frame and permanently animated items skip the animation and act
     * at once.
     */
    public void showRotation(final GameProcessor gameProcessor, final boolean isLastItemView, final boolean isStartGame) {

        if (item.getNumberOfFrames() != 1 && !item.isPermanentlyAnimated()) {
            int numberOfAllFrames = item.getNumberOfRows() * item.getNumberOfColumns();
            long[] duration = new long[numberOfAllFrames];

            for (int i = 0; i < item.getNumberOfFrames(); i++) {
                duration[i] = animationTime / item.getNumberOfFrames();
            }
            for (int i = item.getNumberOfFrames(); i < numberOfAllFrames; i++) {
                duration[i] = 0;
            }

            animate(duration, false, new AnimatedSprite.IAnimationListener() {


                @Override
                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
                    setCurrentTileIndex(0);

                    if (isLastItemView) {
                        if (isStartGame) {
                            gameProcessor.getScene().gameStart();
                        } else {
                            gameProcessor.fireShuffleFinish(1);
                            gameProcessor.afterNoMatchesUpdate();
                        }
                    }
                }
            });

        } else {
            if (isLastItemView) {
                if (isStartGame) {
                    gameProcessor.getScene().gameStart();
                } else {
                    gameProcessor.fireShuffleFinish(1);
                    gameProcessor.afterNoMatchesUpdate();
                }
            }
        }

    }

    /**
     * Uses the same frame timing as showRotation, but hides the view when the frames end. The last
     * view then triggers shuffleInModelandView. Items without a one-shot animation are hidden at
     * once.
     */
    public void showDisapear(final GameProcessor gameProcessor, final boolean isLastItemView) {

        if (item.getNumberOfFrames() != 1 && !item.isPermanentlyAnimated()) {
            int numberOfAllFrames = item.getNumberOfRows() * item.getNumberOfColumns();
            long[] duration = new long[numberOfAllFrames];

            for (int i = 0; i < item.getNumberOfFrames(); i++) {
                duration[i] = animationTime / item.getNumberOfFrames();
            }
            for (int i = item.getNumberOfFrames(); i < numberOfAllFrames; i++) {
                duration[i] = 0;
            }

            animate(duration, false, new AnimatedSprite.IAnimationListener() {

                @Override
                public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
                    setVisible(false);

                    if (isLastItemView) {
                        gameProcessor.getPotentialMatchChecker().shuffleInModelandView();
                    }
                }
            });

        } else {
            setVisible(false);

            if (isLastItemView) {
                gameProcessor.getPotentialMatchChecker().shuffleInModelandView();
            }
        }
    }

    /**
     * Permanently animated items keep looping; other items stop on tile 0. Every item returns to
     * its rest scale.
     */
    public void unselectItem() {
        if (!item.isPermanentlyAnimated()) {
            setCurrentTileIndex(0);
            stopAnimation();
        }
        setScale(normalSize, normalSize);
    }

    /**
     * Posts the removal to the engine's update thread, so the modifier list is changed between
     * updates rather than during one.
     */
    private void unregisterModifier(final IEntityModifier modifier) {
        Constants.engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                unregisterEntityModifier(modifier);
            }
        });
    }

}
