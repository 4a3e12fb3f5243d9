/*
 * Runs the turn logic of a tile-matching board. Each action (player swap, booster, bonus bomb,
 * grand final, rest animation) first computes its result in the model, then plays it in the view.
 * The view stages are chained: each callback that reports the end of one stage starts the next
 * one. onGemFallFinished loops deletions and falls until no match remains, then picks the next
 * phase or shows a hint. State shared across these callbacks sits in the flag fields, and progress
 * is reported to registered listeners through the fire methods.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import com.velnenix.berrykingnew.control.game.blockProcessor.BlockProcessor;
import com.velnenix.berrykingnew.control.game.gemreaction.ObjectsForView;
import com.velnenix.berrykingnew.control.game.gemreaction.ReactionMap;
import com.velnenix.berrykingnew.control.game.idle.IdleProcessor;
import com.velnenix.berrykingnew.control.game.spiderProcessor.ISpiderCallBack;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.events.AnimationFinishEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.DirtEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.ExtraModeEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IAnimationFinishListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IDirtListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IExtraModeListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IIceListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IMovesListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IPointsListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IShuffleFinishListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IShuffleStartListener;
import com.velnenix.berrykingnew.scenes.gameScenes.events.IceEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.MovesEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.PointsEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.ShuffleFinishEvent;
import com.velnenix.berrykingnew.scenes.gameScenes.events.ShuffleStartEvent;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.GameSceneSounds;
import com.velnenix.berrykingnew.view.BoardView;
import com.velnenix.berrykingnew.view.ItemView;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.util.Callback;

public class GameProcessor implements IEventListener, ISpiderCallBack {
    /**
     * Set to true when a cascade starts from a player swap; afterNoMatchesUpdate sets it back to
     * false.
     */
    protected boolean isBySwipe;
    /**
     * The two swapped views are kept so swipeBack can undo the swap by passing them in reverse
     * order.
     */
    private ItemView itemView1;
    private ItemView itemView2;
    /**
     * Set from outside through setNeedToShowRestAnimation; the rest-animation methods clear it
     * once their work is used up, and onGemFallFinished keeps calling showRestAnimation while it
     * is true.
     */
    private boolean isNeedToShowRestAnimation = false;
    private ObjectsForView objectsForView = new ObjectsForView();
    /**
     * Set by playGrandFinal. While it stays true and GameProcessUtil reports available super gems,
     * each settled board starts another grand-final round.
     */
    private boolean isNeedToPlayGrandFinal = false;
    /**
     * False means the super-gem fall stage has just ended and regular match deletion has not yet
     * been shown. onGemFallFinished uses the first false-to-true switch to start that deletion.
     */
    private boolean isSuperGemsFalled = false;
    /**
     * True while a cascade or shuffle is running. It is cleared only when a hint can be shown or a
     * swap has been undone.
     */
    public boolean isAnimating = false;
    /**
     * Incremented by each updateRestModel call and reset to zero when the board settles.
     */
    private int numberOfItenration = 0;
    /**
     * Moves left during the bonus-bomb phase; each timer tick in setBonusBomb lowers it by one.
     */
    private int numberOfRamainingMoves = 0;
    /**
     * Cells that setBonusBomb turned into blast gems; showBonusBombsExplosion removes one at
     * random on each round.
     */
    private final ArrayList<Point> randomGemsforExplosion = new ArrayList<Point>();
    /**
     * Once true, every settled board goes back to setBonusBomb before any other phase is
     * considered.
     */
    private boolean isBonusBombStarted = false;
    /**
     * One list per event kind. Each fire method notifies the listeners of its kind in the order
     * they were added.
     */
    private ArrayList<IMovesListener> moveListeners = new ArrayList<IMovesListener>();
    private ArrayList<IPointsListener> pointsListeners = new ArrayList<IPointsListener>();
    private ArrayList<IExtraModeListener> extraModeListeners = new ArrayList<IExtraModeListener>();
    private ArrayList<IAnimationFinishListener> animationFinishListeners = new ArrayList<IAnimationFinishListener>();
    private ArrayList<IIceListener> iceListeners = new ArrayList<IIceListener>();
    private ArrayList<IDirtListener> dirtListeners = new ArrayList<IDirtListener>();
    private ArrayList<IShuffleStartListener> shuffleStartListeners = new ArrayList<IShuffleStartListener>();
    private ArrayList<IShuffleFinishListener> shuffleFinishListeners = new ArrayList<IShuffleFinishListener>();
    private GameScene scene;
	private BoardModel boardModel;
	private BoardView boardView;
	private BoardHashMaps boardHashmaps;
	private IResourceManager resourceManager;
    private PointsCounter pointsCounter;
    protected ReactionMap reactionMap;
    private int levelType;
    private MatchFinder matchFinder;
    private Swiper swiper;
    private SuperGemProcessor superGemProcessor;
    private MatchDeleter matchDeleter;
    private GemFallProcessor gemFallProcessor;
    /**
     * A second fall processor, separate from gemFallProcessor, used for the fall that follows
     * super-gem, grand-final and booster explosions, ahead of the regular match fall.
     */
    private GemFallProcessor superGemFallProcessor;
    private PotentialMatchChecker potentialMatchChecker;
    private GrandFinalProcessor grandFinalProcessor;
    private StoneProcessor stoneProcessor;
	private IdleProcessor idleProcessor;
    private BlockProcessor blockProcessor;

    /**
     * Builds the helpers, then fixes the starting board in the model before BoardObjectCreator
     * makes its objects. This order matters because prepareItemViews needs potentialMatchChecker,
     * matchFinder and matchDeleter to exist already.
     */
    public GameProcessor(BoardModel boardModel, BoardView boardView, BoardHashMaps boardHashmaps,
						 IResourceManager resourceManager, GameScene scene) {
        this.scene = scene;
        this.boardModel = boardModel;
        this.boardView = boardView;
        this.boardHashmaps = boardHashmaps;
        this.resourceManager = resourceManager;
        pointsCounter = new PointsCounter(boardModel);
        reactionMap = new ReactionMap(boardModel, boardView, this.boardHashmaps, pointsCounter);
        levelType = boardView.getScene().getLevelData().getLevelType();
        matchFinder = new MatchFinder(boardModel);
        swiper = new Swiper(boardModel, boardView, this, scene);
        // Called before any deleter is built, so the deleters built below are created after
        // resourceManager has been passed to AbstractDeleter.
        AbstractDeleter.init(resourceManager);
        superGemProcessor = new SuperGemProcessor(boardModel, this.boardView, this.boardHashmaps, resourceManager,
                reactionMap, pointsCounter, scene, this);
        matchDeleter = new MatchDeleter(boardModel, this.boardView, this.boardHashmaps, resourceManager,
                reactionMap, pointsCounter, scene, this);
        gemFallProcessor = new GemFallProcessor(boardModel, this.boardView, this.boardHashmaps, resourceManager,
				scene, this);
        superGemFallProcessor = new GemFallProcessor(boardModel, this.boardView, this.boardHashmaps, resourceManager,
				scene, this);
        potentialMatchChecker = new PotentialMatchChecker(boardModel, this.boardView, this.boardHashmaps, this.scene, this);
        grandFinalProcessor = new GrandFinalProcessor(boardModel, this.boardView, this.boardHashmaps, resourceManager,
                reactionMap, pointsCounter, this);
        stoneProcessor = new StoneProcessor(boardModel, this.boardView, this.boardHashmaps, this);
        prepareItemViews();
        BoardObjectCreator boardObjectCreator = new BoardObjectCreator(boardModel, this.boardView, this.boardHashmaps);
        boardObjectCreator.createBoardObjects();
        idleProcessor = new IdleProcessor(this.boardModel, this.boardView);
        blockProcessor = new BlockProcessor(boardModel, this.boardView, this.boardHashmaps, boardModel.getLevelData().getBlockedItemsNumber());
        // When the block processor finishes, any matches it left are cascaded. isSuperGemsFalled
        // is set to true so onGemFallFinished skips the super-gem stage. With no matches, the hint
        // and idle processing start instead.
        blockProcessor.setCallBack(new Callback() {
            @Override
            public void onCallback(Object pCallbackValue) {
                if (matchFinder.getMatches().size() != 0){
                    updateRestModel();
                    isSuperGemsFalled = true;
                    matchDeleter.deleteMatchInView();
                } else {
                    showPotentialMatch();
                    idleProcessor.process();
                }
            }
        });
    }

    public IdleProcessor getIdleProcessor() {
        return idleProcessor;
    }

    public ObjectsForView getObjectsForView() {
        return objectsForView;
    }

    public void setObjectsForView(ObjectsForView objectsForView) {
        this.objectsForView = objectsForView;
    }

    public GameScene getScene() {
        return scene;
    }

    public void setScene(GameScene scene) {
        this.scene = scene;
    }

    public PotentialMatchChecker getPotentialMatchChecker() {
        return potentialMatchChecker;
    }

    public void setPotentialMatchChecker(PotentialMatchChecker potentialMatchChecker) {
        this.potentialMatchChecker = potentialMatchChecker;
    }

    public PointsCounter getPointsCounter() {
        return pointsCounter;
    }

    public void setPointsCounter(PointsCounter pointsCounter) {
        this.pointsCounter = pointsCounter;
    }

    /**
     * Shuffles the model if no move is possible, then keeps calling prepareGemsInModel while
     * matchFinder still finds matches, so the board starts with no ready-made matches.
     */
    private void prepareItemViews() {
        if (this.potentialMatchChecker.getPotentialMatch() == null) {
            this.potentialMatchChecker.shuffleInModel();
        }
        while (this.matchFinder.getMatches().size() != 0) {
            this.matchDeleter.prepareGemsInModel();
        }
    }

    /**
     * A swap runs the whole model chain first (swap, super gems, their fall, then regular deletion
     * and fall). Only after that does the view animation start, and later view stages are started
     * by the callbacks. A move is reported only when the model swap caused at least one deletion.
     * A swap across a wall only clears the selection.
     */
    public void process(ItemView itemView1, ItemView itemView2) {
        this.potentialMatchChecker.hidePotentialMatch();
        this.itemView1 = itemView1;
        this.itemView2 = itemView2;
        if (canBeSwiped(itemView1, itemView2)){
            isBySwipe = true;
            isAnimating = true;
            swiper.swipeModel(itemView1, itemView2);
            superGemProcessor.processSuperGemInModel(itemView1, itemView2);
            superGemFallProcessor.fallGemsInModel();
            updateRestModel();
            if (isProfitTurninModel()) {
                fireSwipeUpdate(1);
            }
            swiper.swipeView(itemView1, itemView2);
        } else {
            itemView1.unselectItem();
            this.boardView.getBoard().unselectTile();
        }
    }

    @Override
    public void onSwipeFinished() {
        // Second view stage: super-gem explosions are played after the swap animation ends.
        superGemProcessor.processSuperGemInView();
    }

    @Override
    public void onSuperGemProcessorFinished() {
        // Third view stage: the gems above the super-gem explosions fall.
        superGemFallProcessor.fallGemsInView();
    }

    @Override
    public void onDeleteMatchesFinished() {
        // After matched gems leave the view, the gems above them fall.
        gemFallProcessor.fallGemsInView();
    }

    /**
     * Each fall end picks one step. The first time, matches are deleted in the view. Next, a swap
     * that gained nothing is undone, but only if the swiper still counts gems. Next, remaining
     * matches start another model round. Otherwise the board has settled: counters are reset and
     * the next phase is chosen in this order: bonus bomb, grand final, rest animation,
     * butterflies, then hint plus idle.
     */
    @Override
    public void onGemFallFinished() {
        if (!isSuperGemsFalled){
            isSuperGemsFalled = true;
            matchDeleter.deleteMatchInView();
        } else if (!isProfitTurninView() && swiper.getNumberOfGems() > 0) {
            swipeBack();
        } else if (matchFinder.getMatches().size() != 0){
            updateRestModel();
            matchDeleter.deleteMatchInView();
        } else {
            numberOfItenration = 0;
            pointsCounter.reset();
            isSuperGemsFalled = false;
            // For level types 4 and 5, the next phase is chosen only when at least two stone
            // layers remain. Otherwise the board is shifted up, and onStoneProcessorFinished
            // starts a new cascade.
            if(levelType ==4 || levelType ==5){
                if(stoneProcessor.getCurrentNumberOfStoneLayers() >= 2){
                    if(isBonusBombStarted){
                        setBonusBomb(numberOfRamainingMoves, scene);
                    } else if (isNeedToPlayGrandFinal && GameProcessUtil
                            .getNumberOfAvailableSuperGems() > 0) {
                        playGrandFinal();
                    } else if (isNeedToShowRestAnimation) {
                        showRestAnimation();
                    } else if (blockProcessor.getNumberOfButterflies() != 0){
                        blockProcessor.process();
                    } else {
                        showPotentialMatch();
                        idleProcessor.process();
                    }
                } else {
                    stoneProcessor.shiftBoardUp();
                }
            }
            else{
                if(isBonusBombStarted){
                    setBonusBomb(numberOfRamainingMoves, scene);
                } else if (isNeedToPlayGrandFinal && GameProcessUtil
                        .getNumberOfAvailableSuperGems() > 0) {
                    playGrandFinal();
                } else if (isNeedToShowRestAnimation) {
                    showRestAnimation();
                } else if (blockProcessor.getNumberOfButterflies() != 0){
                    blockProcessor.process();
                } else {
                    showPotentialMatch();
                    idleProcessor.process();
                }
            }
        }
    }

    @Override
    public void onSwipeBackFinished() {
        // A swap that was undone ends the turn and clears isSuperGemsFalled for the next swap.
        isAnimating = false;
        isSuperGemsFalled = false;
    }

    /**
     * The next model round: idle processing stops, current matches are deleted, and gems fall into
     * the gaps. The view catches up later through matchDeleter.deleteMatchInView.
     */
    private void updateRestModel() {
        idleProcessor.stop();
        matchDeleter.deleteMatchInModel();
        gemFallProcessor.fallGemsInModel();
        numberOfItenration++;
    }

    /**
     * With a move available, the turn ends: isAnimating is cleared, listeners are told the
     * animation finished, and the hint is shown. With none, the no-matches popup appears,
     * isAnimating stays true, and hideGems starts the shuffle animation.
     */
    public void showPotentialMatch() {
        this.potentialMatchChecker.hidePotentialMatch();
        if(this.potentialMatchChecker.getPotentialMatch() != null){
            isAnimating = false;
            fireAnimationFinished();
            potentialMatchChecker.showPotentialMatch();
        } else {
            scene.getNoMatchesPopUp().show();
            isAnimating = true;
            hideGems();
        }
    }

    /**
     * Checks the iteration counters of the view stages, whereas isProfitTurninModel checks the
     * model deletion lists.
     */
    private boolean isProfitTurninView() {
        return superGemProcessor.getNumberOfIterations() != 0 || matchDeleter.getNumberOfIterations() != 0;
    }

    private boolean isProfitTurninModel() {
        return superGemProcessor.getItemViewsForDelete().size() != 0 || matchDeleter.getItemViewsForDelete().size() != 0;
    }

    /**
     * Swaps back in the model first, then animates the reverse swap, which ends in
     * onSwipeBackFinished.
     */
    private void swipeBack() {
        swiper.swipeModel(itemView2, itemView1);
        swiper.swipeViewBack(itemView2, itemView1);
    }

    public void addMovesListener(IMovesListener  listener) {
        this.moveListeners.add(listener);
    }

    /**
     * Returns a fresh array, so changing the listener list later does not affect an array already
     * returned.
     */
    public IMovesListener[] getMovesEventListeners() {
        return this.moveListeners.toArray(new IMovesListener[this.moveListeners.size()]);
    }

    public void removeMovesEventListener(IMovesListener listener) {
        this.moveListeners.remove(listener);
    }

    /**
     * The argument goes into the event as its message; process passes 1 for each move that caused
     * a deletion.
     */
    protected void fireSwipeUpdate(int message) {
        MovesEvent ev = new MovesEvent(this, message);
        for (IMovesListener listener : this.moveListeners) {
            listener.onSwipeUpdated(ev);
        }
    }

    public void addPointsListener(IPointsListener listener) {
        this.pointsListeners.add(listener);
    }

    public void addExtraModelListener(IExtraModeListener listener) {
        this.extraModeListeners.add(listener);
    }
    public IPointsListener[] getPointsEventListeners() {
        return this.pointsListeners.toArray(new IPointsListener[this.pointsListeners.size()]);
    }

    public void removePointsEventListener(IPointsListener listener) {
        this.pointsListeners.remove(listener);
    }

    /**
     * The value is sent as the event message, for example the bonus-bomb ticks in setBonusBomb
     * send 1000, 1200, 1400 and so on.
     */
    public void firePointsUpdate(int message) {
        PointsEvent ev = new PointsEvent(this, message);
        for (IPointsListener listener : this.pointsListeners) {
            listener.onPointsUpdated(ev);
        }
    }

    public void fireJewelReset(int message) {
        ExtraModeEvent ev = new ExtraModeEvent(this, message);
        for (IExtraModeListener listener : this.extraModeListeners) {
            listener.onJewelReset(ev);
        }
    }

    public void addAnimationFinishListener(IAnimationFinishListener listener) {
        this.animationFinishListeners.add(listener);
    }

    public IAnimationFinishListener[] getAnimationFinishEventListeners() {
        return this.animationFinishListeners.toArray(new IAnimationFinishListener[this.animationFinishListeners.size()]);
    }

    public void removeAnimationFinishEventListener(IAnimationFinishListener listener) {
        this.animationFinishListeners.remove(listener);
    }

    public void fireAnimationFinished() {
        AnimationFinishEvent ev = new AnimationFinishEvent(this);
        for (IAnimationFinishListener listener : this.animationFinishListeners) {
            listener.onAnimationFinished(ev);
        }
    }

    public void addIceListener(IIceListener listener) {
        this.iceListeners.add(listener);
    }
    public void fireIceBreak() {
        IceEvent ev = new IceEvent(this);
        for (IIceListener listener : this.iceListeners) {
            listener.onIceBreak(ev);
        }
    }

    public void addDirtListener(IDirtListener listener) {
        this.dirtListeners.add(listener);
    }

    public void fireDirtLevel(int message) {
        DirtEvent ev = new DirtEvent(this, message);
        for (IDirtListener listener : this.dirtListeners) {
            listener.onDirtUpdated(ev);
        }
    }

    public void addShuffleStartListener(IShuffleStartListener listener) {
        this.shuffleStartListeners.add(listener);
    }

    public void fireShuffleStart(int message) {
        ShuffleStartEvent ev = new ShuffleStartEvent(this, message);
        for (IShuffleStartListener listener : this.shuffleStartListeners) {
            listener.onShuffleStarted(ev);
        }
    }

    public void addShuffleFinishListener(IShuffleFinishListener listener) {
        this.shuffleFinishListeners.add(listener);
    }

    public void fireShuffleFinish(int message) {
        ShuffleFinishEvent ev = new ShuffleFinishEvent(this, message);
        for (IShuffleFinishListener listener : this.shuffleFinishListeners) {
            listener.onShuffleFinished(ev);
        }
    }

    /**
     * Reveals gems one diagonal at a time, at 0.05 s per diagonal. The first timer covers
     * diagonals whose row plus column offset is 0 to length-2. The second covers length-1 to
     * 2*length-2. With 8 rows that is 7 ticks plus 8 ticks, 15 diagonals in all. Null cells and
     * IDs 0 and -2 are skipped.
     */
    public void showGems(final boolean isStartGame) {
        GameSceneSounds.gemsReshuffleSound.play();
        final ArrayList<Rotation> rotations = new ArrayList<Rotation>();
        scene.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {

            int k = 0;

            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                for (int j = 0; j <= k; j++){
                    // The column is offset by getFistIndexofProcessing, so only the processed part
                    // of the jewel array is swept.
                    Item item = boardModel.getJewels()[k - j][boardModel.getFistIndexofProcessing() + j];
                    if (item != null && item.getID() != 0 && item.getID() != -2){
                        ItemView itemView = boardHashmaps.getModelViewHashMap().get(item);
                        itemView.setVisible(true);
                        itemView.showRotation(GameProcessor.this, false, isStartGame);
                    }
                }
                k ++;
                // The first stage stops before sum length-1, and the nested timer starts at
                // exactly that diagonal, so no diagonal is shown twice.
                if (k < boardModel.getJewels().length - 1){
                    timerHandler.reset();
                } else {
                    scene.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback(){

                        int k = 0;
                        Point p = GameProcessUtil.getLastCell();

                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            for (int j = boardModel.getJewels().length - 1; j >= k; j--) {
                                Item item = boardModel.getJewels()[j][boardModel.getJewels().length - 1 + k - j + boardModel.getFistIndexofProcessing()];
                                if (item != null && item.getID() != 0 && item.getID() != -2){
                                    ItemView itemView = boardHashmaps.getModelViewHashMap().get(item);
                                    itemView.setVisible(true);
                                    // Only the cell returned by getLastCell gets true in
                                    // showRotation; every other cell gets false.
                                    if (j == p.x && boardModel.getJewels().length - 1 + k - j + boardModel.getFistIndexofProcessing() == p.y){
                                        itemView.showRotation(GameProcessor.this, true, isStartGame);
                                    } else {
                                        itemView.showRotation(GameProcessor.this, false, isStartGame);
                                    }
                                }
                            }
                            k ++;
                            if (k < boardModel.getJewels().length){
                                timerHandler.reset();
                            }
                        }}));
                }
            }
        }));
    }

    /**
     * The reverse of showGems: diagonals are hidden from the far corner back to the near one at
     * 0.05 s each. The first timer covers sums 2*length-2 down to length, and the second covers
     * length-1 down to 0. Shuffle-start listeners are notified before the first tick.
     */
    public void hideGems() {
        fireShuffleStart(1);
        final ArrayList<Disapear> disapears = new ArrayList<Disapear>();
        scene.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {

            int k = boardModel.getJewels().length - 1;

            @Override
            public void onTimePassed(TimerHandler timerHandler) {
                for (int j = boardModel.getJewels().length - 1; j >= k; j--) {
                    Item item = boardModel.getJewels()[boardModel.getJewels().length - 1 + k - j][boardModel.getFistIndexofProcessing() + j];
                    if (item != null && item.getID() != 0 && item.getID() != -2){
                        ItemView itemView = boardHashmaps.getModelViewHashMap().get(item);
                        itemView.showDisapear(GameProcessor.this, false);
                    }
                }
                k--;
                // The first stage stops once k reaches 0, leaving sum length-1 and below to the
                // nested timer, which starts from k = length-1.
                if (k > 0){
                    timerHandler.reset();
                } else {
                    scene.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {

                        int k = boardModel.getJewels().length -1;
                        Point p = GameProcessUtil.getFirstCell();

                        @Override
                        public void onTimePassed(TimerHandler timerHandler) {
                            for (int j = 0; j <= k; j++) {
                                Item item = boardModel.getJewels()[j][k - j + boardModel.getFistIndexofProcessing()];
                                if (item != null && item.getID() != 0 && item.getID() != -2){
                                    ItemView itemView = boardHashmaps.getModelViewHashMap().get(item);
                                    // Only the cell returned by getFirstCell, the last one hidden,
                                    // gets true in showDisapear.
                                    if (j == p.x && k - j + boardModel.getFistIndexofProcessing() == p.y){
                                        itemView.showDisapear(GameProcessor.this, true);
                                    } else {
                                        itemView.showDisapear(GameProcessor.this, false);
                                    }
                                }
                            }
                            k--;
                            if (k >= 0){
                                timerHandler.reset();
                            }
                        }}));
                }
            }
        }));
    }

    /**
     * Starts a cascade without a swap. The swiper gem count is zeroed so nothing can be swapped
     * back. isSuperGemsFalled is set to true so the first fall end goes straight to the
     * remaining-match check.
     */
    public void afterNoMatchesUpdate() {
        isBySwipe = false;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        updateRestModel();
        isSuperGemsFalled = true;
        matchDeleter.deleteMatchInView();
    }

    /**
     * Runs a full grand-final round: explosions and their fall in the model, then the regular
     * match round, then the view animation. The swiper is zeroed so the round never swaps back.
     */
    public void tnt() {
        isAnimating = true;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        grandFinalProcessor.processGrandFinalInModel();
        superGemFallProcessor.fallGemsInModel();
        updateRestModel();
        grandFinalProcessor.processGrandFinalInView();
    }

    /**
     * Same chain as tnt, but only the single gem at x, y is exploded; the boosters below first
     * turn that cell into a blast gem.
     */
    public void processForBooster(int x, int y){
        isAnimating = true;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        grandFinalProcessor.processGrandFinalForOneGem(x, y);
        superGemFallProcessor.fallGemsInModel();
        updateRestModel();
        grandFinalProcessor.processGrandFinalInView();
    }
    /**
     * A layer is removed only when ice is present, and returns true. The sprite entry is removed
     * from the map and from the board's ice list once the count reaches zero, so no later Ice
     * Breaker can aim at the cleared cell. This relies on Point comparing by coordinates.
     */
    public boolean breakIce(int x, int y) {
        if (boardModel.getIce()[x][y] != 0){
            TaskTiledSprite ice = boardHashmaps.getIceHashMap().get(new Point(x, y));
            matchDeleter.resetIce(ice);
            boardModel.getIce()[x][y] --;
            fireAnimationFinished();
            if (boardModel.getIce()[x][y] == 0){
                boardHashmaps.getIceHashMap().remove(new Point(x, y));
                boardView.getIces().remove(ice);
            }
            return true;
        }
        return false;
    }
    /**
     * The result is false in every case; the removal itself is left to blockProcessor.
     */
    public boolean removeButterfly(int x, int y) {
        blockProcessor.removeButterfly(new Point(x, y));
        return false;
    }

    /**
     * A cell qualifies only when its ID minus its color is a gem ID other than 29. Its ID then
     * becomes color + 1 + 14, for example 18 for color 3, and the booster cascade starts at once.
     */
    public boolean blastingJewelHorizontal(int x, int y) {
        int color;
        color = boardModel.getJewels()[x][y].getColor();
        int id = boardModel.getJewels()[x][y].getID() - color;
        if (GameProcessUtil.isGem(id) && id != 29){
            GameProcessUtil.setBlastGem(x, y, color + 1 + 14);
            processForBooster(x, y);
            return true;
        }
        return false;
    }

    /**
     * Same check as the horizontal blaster, with offset 7 instead of 14, so color 3 gives ID 11.
     */
    public boolean blastingJewelVertical(int x, int y) {
        int color;
        color = boardModel.getJewels()[x][y].getColor();
        int id = boardModel.getJewels()[x][y].getID() - color;
        if (GameProcessUtil.isGem(id) && id != 29){
            GameProcessUtil.setBlastGem(x, y, color + 1 + 7);
            processForBooster(x, y);
           return true;
        }
        return false;
    }

    /**
     * Same check, with offset 21, so color 3 gives ID 25.
     */
    public boolean bomb(int x, int y) {
        int color = boardModel.getJewels()[x][y].getColor();
        int id = boardModel.getJewels()[x][y].getID() - color;
        if (GameProcessUtil.isGem(id) && id != 29){
            GameProcessUtil.setBlastGem(x, y, color + 1 + 21);
            processForBooster(x, y);
            return true;
        }
        return false;
    }

    /**
     * Turns the gem into ID 29 and gives it a random parent color. No cascade starts here.
     */
    public boolean crystal(int x, int y) {
        int color = boardModel.getJewels()[x][y].getColor();
        int id = boardModel.getJewels()[x][y].getID() - color;
        if (GameProcessUtil.isGem(id) && id != 29){
            GameProcessUtil.setBlastGem(x, y, 29);
            boardModel.getJewels()[x][y].setColorOfParents(GameProcessUtil.getRandomColor());
            return true;
        }
        return false;
    }

    /**
     * Places blast ID 16 on the cell that GameProcessUtil.getFirstDirtFromUp returns, then runs
     * the booster chain there.
     */
    public void dirtBlaster() {
        Point p = GameProcessUtil.getFirstDirtFromUp();
        int x = p.x;
        int y = p.y;
        GameProcessUtil.setBlastGem(x, y, 16);
        processForBooster(x, y);
    }

    /**
     * On a repeat call, when super gems are available, a tnt round runs. Otherwise the phase
     * starts. Every 0.3 s a random plain gem becomes a blast gem with offset 7, 14 or 21, and the
     * tick awards k*200 + 1000 points. Ticks stop when candidates run out or k reaches the move
     * count; showBonusBombsExplosion then starts.
     */
    public void setBonusBomb(final int numberOfRemainingMoves, final GameScene scene) {
        if (isBonusBombStarted && GameProcessUtil.getNumberOfAvailableSuperGems() > 0){
            tnt();
        } else {
            isBonusBombStarted = true;
            this.numberOfRamainingMoves = numberOfRemainingMoves;
            potentialMatchChecker.hidePotentialMatch();
            // With no moves left, the phase flag is cleared and a single tnt round runs instead of
            // the timer.
            if (numberOfRemainingMoves > 0){
                final ArrayList<Point> randomGems = getRandomGems();
                randomGemsforExplosion.clear();
                final Random r = new Random();
                scene.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback(){

                    int k = 0;

                    @Override
                    public void onTimePassed(TimerHandler timerHandler) {
                        GameSceneSounds.endLevelSpecialGemSound.play();
                        scene.dicrementResourceLeft();
                        Point point;
                        if (randomGems.size() > 0){
                            point = randomGems.get(r.nextInt(randomGems.size()));
                            randomGemsforExplosion.add(point);
                            randomGems.remove(point);
                            int color = boardModel.getJewels()[point.x][point.y].getColor();
                            // r.nextInt(3)+1 gives 1, 2 or 3, so color 2 becomes 2+1+7 = 10,
                            // 2+1+14 = 17 or 2+1+21 = 24.
                            GameProcessUtil.setBlastGem(point.x, point.y, color + 1 + (r.nextInt(3)+1) * 7);
                        }
                        firePointsUpdate(k*200 + 1000);
                        k++;
                        numberOfRamainingMoves--;
                        // Compares against the method argument, not the field decremented above.
                        // With 3 moves and plenty of candidates, ticks run for k = 0, 1, 2.
                        if (randomGems.size() > 0 && k < numberOfRemainingMoves){
                            timerHandler.reset();
                        } else {
                            showBonusBombsExplosion();
                        }
                    }}));
                // The scene countdown lasts as long as the ticks: 0.3 s per move.
                scene.timeCountDown(numberOfRemainingMoves * 0.3f);
            } else {
                isBonusBombStarted = false;
                tnt();
            }
        }
    }

    /**
     * Collects available cells in the processed column range, end exclusive, whose ID minus color
     * equals 1.
     */
    private ArrayList<Point> getRandomGems() {
        ArrayList<Point> randomGems = new ArrayList<Point>();
        for (int i = 0; i < boardModel.getJewels().length; i++){
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++){
                Item item = boardModel.getJewels()[i][j];
                if (GameProcessUtil.isAvailableCell(i, j)
                        && item.getID() - item.getColor() == 1
                        ){
                    randomGems.add(new Point(i, j));
                }
            }
        }
        return randomGems;
    }

    /**
     * Detonates one gem from randomGemsforExplosion per call. When the board settles,
     * onGemFallFinished sees the bonus-bomb flag and calls setBonusBomb again. If that list is
     * already empty, the round only runs the fall and match chain.
     */
    public void showBonusBombsExplosion(){
        int numberOfExplosions;
        numberOfExplosions = 1;
        ArrayList<Point> gemForExplosion = new ArrayList<Point>();
        Random r = new Random();
        for (int i = 0; i < numberOfExplosions; i++){
            if (randomGemsforExplosion.size() > 0){
                int randomIndex = r.nextInt(randomGemsforExplosion.size());
                gemForExplosion.add(randomGemsforExplosion.get(randomIndex));
                randomGemsforExplosion.remove(randomIndex);
            }
        }
        isAnimating = true;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        for (int i = 0; i < gemForExplosion.size(); i++){
            grandFinalProcessor.processGrandFinalForOneGem(gemForExplosion.get(i).x, gemForExplosion.get(i).y);
        }
        superGemFallProcessor.fallGemsInModel();
        updateRestModel();
        grandFinalProcessor.processGrandFinalInView();
    }


    public void hidePotentialMatch(){
        potentialMatchChecker.hidePotentialMatch();
    }

    @Override
    public void onStoneProcessorStarted() {
        isAnimating = true;
    }

    @Override
    public void onStoneProcessorFinished(){
        afterNoMatchesUpdate();
    }
    /**
     * Explodes every available gem of one random color in a single round, and clears the rest flag
     * first so this happens only once.
     */
    private void crystalBombRestAnimation() {
        isNeedToShowRestAnimation = false;
        isAnimating = true;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        int color = GameProcessUtil.getRandomColor();
        for (int i = 0; i < boardModel.getJewels().length; i++){
            for (int j = boardModel.getFistIndexofProcessing(); j < boardModel.getLastIndexofProcessing(); j++){
                Item item = boardModel.getJewels()[i][j];
                if (GameProcessUtil.isAvailableCell(i, j)
                        && item.getColor() == color){
                    grandFinalProcessor.processOneGem(i, j);
                }
            }
        }
        superGemFallProcessor.fallGemsInModel();
        updateRestModel();
        grandFinalProcessor.processGrandFinalInView();
    }

    /**
     * Dispatches on the first ID only. An empty list, or any ID other than the five listed, does
     * nothing.
     */
    private void showRestAnimation() {
        //используем id только первого элемента listId
        if (getObjectsForView().getIDsForRestAnimation().size() > 0){
            int id = getObjectsForView().getIDsForRestAnimation().get(0);
            if (id == 2229){
                crystalBombRestAnimation();
            } else if (id == 1529 || id == 829){
                crystalLineRestAnimation();
            } else if (id == 1515 || id == 808){
                lineRestAnimation(id);
            }
        }
    }

    /**
     * Explodes up to three random gems from the shared list per round. The flag is cleared only
     * when the list is empty, so 7 gems take rounds of 3, 3 and 1.
     */
    private void crystalLineRestAnimation() {
        int numberOfExplosions = 3;
        ArrayList<Item> gemsForRestAnimation = objectsForView.getGemsForRestAnimation();
        Random r = new Random();
        for (int i = 0; i < numberOfExplosions; i++){
            if (gemsForRestAnimation.size() > 0){
                int randomIndex = r.nextInt(gemsForRestAnimation.size());
                grandFinalProcessor.processGrandFinalForOneGem(gemsForRestAnimation.get(randomIndex));
                gemsForRestAnimation.remove(randomIndex);
            }
        }
        isAnimating = true;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        superGemFallProcessor.fallGemsInModel();
        updateRestModel();
        if (gemsForRestAnimation.size() == 0){
            isNeedToShowRestAnimation = false;
        }
        grandFinalProcessor.processGrandFinalInView();
    }

    /**
     * The ID picks the offset: 1515 gives 15 and 808 gives 8. Each listed cell with a non-zero
     * color gets ID offset + color, for example 15 + 2 = 17, and is exploded. All of this happens
     * in one round.
     */
    private void lineRestAnimation(int id) {
        int coef = 0;
        ArrayList<Point> coordsForRestAnimation = objectsForView.getCoordsForRestAnimation();
        int color;
        if (id == 1515){
            coef = 15;
        } else if (id == 808){
            coef = 8;
        }
        for (Point coord: coordsForRestAnimation){
            color = boardModel.getJewels()[coord.x][coord.y].getColor();
            if (color != 0){
                GameProcessUtil.setBlastGem(coord.x, coord.y, coef + color);
                grandFinalProcessor.processGrandFinalForOneGem(coord.x, coord.y);
            }
        }
        isAnimating = true;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        superGemFallProcessor.fallGemsInModel();
        updateRestModel();
        isNeedToShowRestAnimation = false;
        grandFinalProcessor.processGrandFinalInView();
    }

    public void setNeedToShowRestAnimation(boolean isNeedToShowRestAnimation) {
        this.isNeedToShowRestAnimation = isNeedToShowRestAnimation;
    }

    /**
     * A swap is allowed unless GameProcessUtil finds a wall between the two views.
     */
    private boolean canBeSwiped(ItemView itemView1, ItemView itemView2) {
        return !GameProcessUtil.hasWall(itemView1, itemView2);
    }

    /**
     * Butterflies are sent away, and the grand-final flag is set so onGemFallFinished keeps
     * starting new rounds while super gems remain.
     */
    public void playGrandFinal() {
        blockProcessor.flyAway();
        isNeedToPlayGrandFinal = true;
        isAnimating = true;
        swiper.setNumberOfGems(0);
        potentialMatchChecker.hidePotentialMatch();
        grandFinalProcessor.processGrandFinalInModel();
        superGemFallProcessor.fallGemsInModel();
        updateRestModel();
        grandFinalProcessor.processGrandFinalInView();
    }

    /**
     * When the spider animation ends, a cascade starts the same way as after a shuffle.
     */
    @Override
    public void onSpiderAnimationFinished() {
        afterNoMatchesUpdate();
    }

    public BlockProcessor getBlockProcessor() {
        return blockProcessor;
    }
}
