/*
 * Steals one gem from the board. A spider on a net descends onto a randomly chosen available cell,
 * lifts that gem up out of view, and then the cell is cleared. process picks the cell, and
 * moveSpider queues modifier sequences on the spider, the net and the gem that share duration and
 * ease, so they move together. When the spider's climb ends, the model cell becomes an EmptyGem,
 * the gem view is removed and the ISpiderCallBack is notified.
 */
package com.velnenix.berrykingnew.control.game.spiderProcessor;

import android.graphics.PointF;

import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.EmptyGem;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.Random;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuartIn;

public class SpiderProcessor {

    private BoardModel boardModel;
    private BoardView boardView;
    private BoardHashMaps boardHashMaps;

    /**
     * Seconds for each descent and each ascent; delayTime is the pause at the bottom between them.
     */
    private float spiderSpeed = 2f;
    private float delayTime = 0.1f;

    private float spiderPaddingY = 5f;
    private float netPaddingY = 45f;

    private TaskSprite spider;
    private TaskSprite net;

    private float spiderStartX;
    private float spiderStartY;

    private float netStartX;
    private float netStartY;

    private Random r;

    /**
     * Notified only after the stolen gem's cell has been emptied.
     */
    private ISpiderCallBack sender;

    public SpiderProcessor(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashMaps, ISpiderCallBack sender) {
        this.boardModel = boardModel;
        this.boardView = boardView;
        this.boardHashMaps = boardHashMaps;
        this.sender = sender;

        net = new TaskSprite(0, 0, 4, 800, (TextureRegion) boardView.getResourceManager().getResourceValue("Net"),
                10);
        // Both sprites start centred on the board, above the scene top by the top padding plus
        // their own height.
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

    public void process() {
        // At least one cell must pass isAvailableCell, since the retry loop has no limit.
        int i = r.nextInt(boardModel.getSizeOfBoard());
        int j = r.nextInt(boardModel.getSizeOfBoard());

        // Pick random cells until an available one is found
        while (!GameProcessUtil.isAvailableCell(i, j)) {
            i = r.nextInt(boardModel.getSizeOfBoard());
            j = r.nextInt(boardModel.getSizeOfBoard());
        }

        moveSpider(i, j);
    }

    private void moveSpider(final int i, final int j) {
        // The view is looked up now, while the model cell still holds the gem object that keys the
        // map.
        final ItemView itemView = boardHashMaps.getModelViewHashMap().get(boardModel.getJewels()[i][j]);

        final PointF coords = boardView.getCoordinates(i, j);
        // This centres the spider over the cell: with a scaled cell size of 60 and a spider width
        // of 80, x = coords.x - 10.
        float x = coords.x - (spider.getWidth() - StagePosition.applyH(boardView.getSize())) / 2;
        float y = coords.y - (spider.getHeight() - StagePosition.applyV(boardView.getSize())) / 2;
        float[] v = boardView.getBoard().convertLocalToSceneCoordinates(x, y);

        // Start and finish share x, so the first move places the spider over the target column at
        // once; the drop length is finishPoint.y minus the spider's current y.
        final PointF startPoint = new PointF(v[0], spider.getY());
        final PointF finishPoint = new PointF(v[0], v[1] - Constants.GAME_SCENE_TOP_PADDING - spiderPaddingY);

        // Descend, pause, then climb back to startPoint; the gem's lift is started when the pause
        // ends.
        spider.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(spiderSpeed, startPoint.x, finishPoint.x, startPoint.y, finishPoint.y, EaseQuartIn.getInstance()),
                new DelayModifier(delayTime, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        // Empty
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        // The gem is moved into the scene first, then rises by exactly the
                        // spider's drop with the same time and ease as the climb that begins right
                        // after, so it stays with the spider.
                        prepareItemViewForStealing(itemView);
                        itemView.registerEntityModifier(new MoveModifier(spiderSpeed, itemView.getX(), itemView.getX(),
                                itemView.getY(), itemView.getY() - (finishPoint.y - startPoint.y), EaseQuartIn.getInstance()));
                    }
                }),
                new MoveModifier(spiderSpeed, finishPoint.x, startPoint.x, finishPoint.y, startPoint.y, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        // Empty
                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        // The cell is emptied before the callback so the listener sees the updated
                        // board.
                        boardModel.getJewels()[i][j] = new EmptyGem();
                        GameProcessUtil.removeItemView(itemView);
                        sender.onSpiderAnimationFinished();
                    }
                }, EaseQuartIn.getInstance())));

        // The net lines up with the cell the same way as the spider, starting from its stored
        // hidden height raised by the scaled netPaddingY.
        float netStartX = coords.x - (net.getWidth() - StagePosition.applyH(boardView.getSize())) / 2;
        final float netStartY = this.netStartY - StagePosition.applyV(netPaddingY);
        final float netFinishX = netStartX;
        final float netFinishY = netStartY + (finishPoint.y - startPoint.y);

        // The net mirrors the spider's descend, pause and climb with matching timings.
        net.registerEntityModifier(new SequenceEntityModifier(
                new MoveModifier(spiderSpeed, netStartX, netFinishX, netStartY, netFinishY, EaseQuartIn.getInstance()),
                new DelayModifier(delayTime),
                new MoveModifier(spiderSpeed, netFinishX, netStartX, netFinishY, netStartY, EaseQuartIn.getInstance())
        ));
    }

    private void prepareItemViewForStealing(ItemView itemView) {
        // Scene coordinates are read while the gem is still attached to its container, because
        // after detachSelf its container position can no longer be converted.
        final float[] coordinates = boardView.getBoard().getGemContainer().convertLocalToSceneCoordinates(itemView.getX(), itemView.getY());
        itemView.detachSelf();
        // The top padding is taken off the scene y, matching the offset used for the spider's
        // finish point.
        itemView.setPosition(coordinates[0], coordinates[1] - Constants.GAME_SCENE_TOP_PADDING);
        itemView.setZIndex(2);
        boardView.getScene().attachChild(itemView);
        // Sorting is needed for the new z-index to change the draw order.
        boardView.getScene().sortChildren();
    }
}
