/*
 * Runs an idle effect in which a spider hangs from a net sprite, drops from above the board after
 * a random delay and then swings until stopped. The constructor creates both sprites above the
 * visible scene. start schedules a one-shot timer whose callback runs moveSpider, which lowers
 * both sprites by the same distance with the same duration and ease and then rocks them about one
 * shared pivot. stop cancels any pending timer, clears the running modifiers and pulls both
 * sprites back above the top edge. The sprites and the timer handler are shared across these
 * calls.
 */
package com.velnenix.berrykingnew.control.game.idle;

import android.graphics.PointF;

import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class SpiderAnimation extends IdleAnimation {
    private TaskSprite spider;
    private TaskSprite net;
    /**
     * Seconds for the drop; stop uses a quarter of this for the retreat.
     */
    private float spiderSpeed = 3f;
    private float spiderPaddingY = 5f;
    /**
     * Extra upward offset for the net's start, scaled by StagePosition.applyV before use.
     */
    private float netPaddingY = 45f;

    private BoardView boardView;
    private float spiderStartX;
    private float spiderStartY;
    private float netStartX;
    private float netStartY;
    /**
     * Kept so stop can unregister a pending appearance.
     */
    private TimerHandler startTimeHandler;
    private Random r;

    public SpiderAnimation(BoardView boardView) {
        super();
        this.boardView = boardView;
        net = new TaskSprite(0, 0, 4, 800, (TextureRegion) boardView.getResourceManager().getResourceValue("Net"),
                10);
        // Each sprite is centred horizontally on the board and sits above the scene top by the top
        // padding plus its own height.
        netStartX = (boardView.getBoard().getWidth() - net.getWidth()) / 2;
        netStartY = -Constants.GAME_SCENE_TOP_PADDING - net.getHeight();
        net.setPosition(netStartX, netStartY);
        boardView.getScene().attachChild(net);
        spider = new TaskSprite(0, 0, (TextureRegion) boardView.getResourceManager().getResourceValue("Spider"),
                10);
        spiderStartX = (boardView.getBoard().getWidth() - spider.getWidth()) / 2;
        spiderStartY = -Constants.GAME_SCENE_TOP_PADDING - spider.getHeight();
        spider.setPosition(spiderStartX, spiderStartY);
        boardView.getScene().attachChild(spider);
        r = new Random();
    }

    @Override
    public void start() {
        isAnimationPlay = true;
        // nextFloat lies in [0, 1), so the delay is uniform between the minimum and maximum appear
        // times; a draw of 0.25 with bounds 4 and 12 gives 4 + 0.25 * 8 = 6 seconds.
        float timeToAppear = minTimeForSpiderAppear + r.nextFloat() * (maxTimeForSpiderAppear - minTimeForSpiderAppear);
        startTimeHandler = new TimerHandler(timeToAppear, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                moveSpider();
            }
        });
        boardView.getScene().registerUpdateHandler(startTimeHandler);
    }

    private void moveSpider() {

        // Reset to the hidden start because stop leaves the spider at a scaled offset that can
        // differ from spiderStartY, and the drop length is measured from the current y.
        spider.setPosition(spiderStartX, spiderStartY);
        float x = (boardView.getBoard().getWidth() - spider.getWidth()) / 2;
        float y = (boardView.getBoard().getWidth() - spider.getHeight()) / 2;
        // Only the scene y of the converted point is used; the top padding and spiderPaddingY are
        // taken off it to get the stop height.
        float[] v = boardView.getBoard().convertLocalToSceneCoordinates(x, y);

        final PointF startPoint = new PointF(x, spider.getY());
        final PointF finishPoint = new PointF(x, v[1] - Constants.GAME_SCENE_TOP_PADDING - spiderPaddingY);

        // The pivot is placed above the sprite by the full drop distance, so it sits at the
        // starting height. If the spider starts at y = -100 and stops at 300, the pivot is at
        // local y = -400, and the swing turns about that point.
        spider.setRotationCenter(spider.getWidth() / 2, -(finishPoint.y - startPoint.y));
        // Drop with an elastic ease, tilt from 0 to 20 degrees over one second, then loop from 20
        // to -20 and back, one second each way, until stop clears the modifiers.
        spider.registerEntityModifier(new SequenceEntityModifier(
                new MoveModifier(spiderSpeed, startPoint.x, finishPoint.x, startPoint.y, finishPoint.y, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                    }
                }, EaseElasticOut.getInstance()),
                new RotationModifier(1f, 0f, 20f, EaseCubicInOut.getInstance()),
                new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1f, 20f, -20f, EaseCubicInOut.getInstance()),
                        new RotationModifier(1f, -20f, 20f, EaseCubicInOut.getInstance())))));

        // Reset for the same reason as the spider; the locals below shadow the fields, and
        // netStartY becomes the reset height raised by the scaled netPaddingY.
        net.setPosition(netStartX, netStartY);
        final float netStartX = (boardView.getBoard().getWidth() - net.getWidth()) / 2;
        final float netStartY = net.getY() - StagePosition.applyV(netPaddingY);

        final float netFinishX = netStartX;
        // The net moves down by the spider's drop in the same time and with the same ease, so the
        // two stay lined up as they fall.
        final float netFinishY = netStartY + (finishPoint.y - startPoint.y);

        net.registerEntityModifier(new SequenceEntityModifier(
                new MoveModifier(spiderSpeed, netStartX, netFinishX, netStartY, netFinishY, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        // Swing the net around the same point as the spider
                        float[] coords = spider.convertLocalToSceneCoordinates(spider.getRotationCenterX(), spider.getRotationCenterY());
                        // The spider's pivot goes out to scene space and back into the net's local
                        // space because the two sprites differ in size and position, so one shared
                        // point has different local values in each.
                        coords = net.convertSceneToLocalCoordinates(coords[0], coords[1]);
                        net.setRotationCenter(coords[0], coords[1]);
                    }
                }, EaseElasticOut.getInstance()),
                new RotationModifier(1f, 0f, 20f, EaseCubicInOut.getInstance()),
                new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1f, 20f, -20f, EaseCubicInOut.getInstance()),
                        new RotationModifier(1f, -20f, 20f, EaseCubicInOut.getInstance())))));

    }

    @Override
    public void stop() {
        // Removing the timer handler cancels an appearance that is still waiting.
        boardView.getScene().unregisterUpdateHandler(startTimeHandler);
        isAnimationPlay = false;
        // Clearing drops the endless swing loop so the retreat is the only modifier left.
        spider.clearEntityModifiers();
        // The retreat keeps x fixed and takes spiderSpeed / 4 = 0.75 seconds; the rotation is set
        // back to zero only after the sprite is back out of view.
        spider.registerEntityModifier(new MoveModifier(spiderSpeed / 4, spider.getX(), spider.getX(), spider.getY(),
                -StagePosition.applyV(Constants.GAME_SCENE_TOP_PADDING + spider.getHeight()), new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                spider.setRotation(0);
            }
        }, EaseBackIn.getInstance()));

        // The same retreat is applied to the net so it leaves alongside the spider.
        net.clearEntityModifiers();
        net.registerEntityModifier(new MoveModifier(spiderSpeed / 4, net.getX(), net.getX(), net.getY(),
                -StagePosition.applyV(Constants.GAME_SCENE_TOP_PADDING + net.getHeight()), new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                net.setRotation(0);
            }
        }, EaseBackIn.getInstance()));
    }
}
