/*
 * Builds and maintains the on-screen board for one BoardModel. The constructor first derives
 * texture maps from the level's available gems and the jewel, ice and matrix grids, then warms
 * object pools from those maps. It then creates a clipping container and a BoardEntity holding
 * tile backgrounds plus separate ice and gem layers, and attaches them to the scene. Callers place
 * items, ice, walls and teleports by grid cell; getCoordinates turns each cell into scaled pixels
 * as padding plus index times size. A booster pointer and a tile highlight mark a chosen cell, and
 * resetBoard shifts tiles, item views, walls and any dig goal line by one vertical offset.
 */
package com.velnenix.berrykingnew.view;

import android.graphics.Point;
import android.graphics.PointF;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.engine.ClippingEntity;
import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.game.BoardHashMaps;
import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.model.game.Item;
import com.velnenix.berrykingnew.model.game.Teleport;
import com.velnenix.berrykingnew.objects.TaskAnimatedSprite;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.TaskTiledSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.DirtMoveBasedGameScene;
import com.velnenix.berrykingnew.scenes.gameScenes.DirtTimeBasedGameScene;
import com.velnenix.berrykingnew.utils.GameProcessUtil;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.view.animation.ExplosionAnimationMap;
import com.velnenix.berrykingnew.view.animation.ExplosionInfo;
import com.velnenix.berrykingnew.view.animation.GemAnimationPool;
import com.velnenix.berrykingnew.view.animation.OptionalItemAnimationMap;
import com.velnenix.berrykingnew.view.animation.OptionalItemAnimationPool;
import com.velnenix.berrykingnew.view.animation.SimpleGemExplosionInfo;
import com.velnenix.berrykingnew.view.animation.TaskAnimatedSpriteWithDuration;
import com.velnenix.berrykingnew.view.animation.TiledTextureWithInfo;
import com.velnenix.berrykingnew.vo.Constants;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

/**
 * Holds the view state for one board; the board field is declared further down but is set during
 * construction by createBoard.
 */
public class BoardView {
	private int zIndex = 1;

	/**
	 * Static, so the value is shared by every BoardView; setContainerSize changes it for all of
	 * them, and it is read by the constructor and by BoardEntity when clip rectangles are sized.
	 */
	private static int containerSize = 480;
	/**
	 * Cell side in unscaled units; each grid-to-pixel conversion multiplies it by a cell index
	 * before StagePosition scaling, so cell 3 with zero padding starts at 177 units.
	 */
	private float size = 59;
	
	/**
	 * Both defaults are replaced in the constructor with values from GameProcessUtil;
	 * numberOfEmptyUp sets how far down the gem clip area starts and how far resetBoard shifts
	 * things.
	 */
	private int numberOfEmptyUp = 2;
	private int numberOfEmptyDown = 2;
	/**
	 * Added before scaling in every cell conversion; setPadding only affects sprites placed
	 * afterwards, not ones already positioned.
	 */
	private float paddingX = 0;
	private float paddingY = 0;

	/**
	 * Inset of the clipping container from x and y on every side, so the container is twice this
	 * value narrower and shorter than containerSize.
	 */
	private float boardOffsetX = 4;
	private float boardOffsetY = 4;
	
	private int increment = 0;
	
	private BoardModel boardModel;
	private ClippingEntity container;
	private ExplosionAnimationMap explosionMap;
	private OptionalItemAnimationMap optionalItemAnimationHashMap;
	private HashMap<Integer,TiledTextureRegion> gemTextureHashMap;
	private HashMap<Integer,TiledTextureWithInfo> colorlessHashMap;
	private HashMap<Integer,TiledTextureWithInfo> optionalItemTextureHashMap;
	private ArrayList<TaskTiledSprite> ices;
	private ArrayList<TaskSprite> walls;
	private ArrayList<TeleportView> teleports;
	private GemAnimationPool gemAnimationPool;
	private OptionalItemAnimationPool optionalItemAnimationPool;
	private float x;
	private float y;
	private IResourceManager resourceManager;
	private ArrayList<ItemView> itemView;
	private ItemViewPool itemViewPool;
	private PointsPool pointsPool;
	private MainActivity mainActivity;
	private GameScene scene;
	private int boardNumber;
	private TaskSprite boosterPointer;
	/**
	 * Starts as a placeholder loop so setBoosterTarget can always unregister a non-null modifier;
	 * boosterPointerTarget starts at (-1,-1), meaning no target.
	 */
	private IEntityModifier boosterPointerAnimation;
	private Point boosterPointerTarget;
	private TaskTiledSpritePool optionalItemPool;
	
	public OptionalItemAnimationPool getOptionalItemAnimationPool() {
		return optionalItemAnimationPool;
	}
	
	public GemAnimationPool getGemAnimationPool() {
		return gemAnimationPool;
	}
	
	public ArrayList<ItemView> getItemView() {
		return itemView;
	}
	
	/**
	 * Linear scan that derives each view's cell from its pixel position through getIindex and
	 * getJindex, returning the first match or null when no view sits on that cell.
	 */
	public ItemView getItemView(int i, int j){
		for(int v=0; v < itemView.size(); v++){
			if (getIindex(itemView.get(v))==i&&j==getJindex(itemView.get(v))){
				return itemView.get(v);
			}
		}
		return null;
	}

	public void setItemView(ArrayList<ItemView> itemView) {
		this.itemView = itemView;
	}

	/**
	 * Call order matters here: hash maps before pools, and container before createBoard, as noted
	 * at each step below.
	 */
	public BoardView(BoardModel boardModel, int boardNumber, float x, float y, MainActivity mainActivity, IResourceManager resourceManager, GameScene scene) {
		this.boardModel = boardModel;
		this.resourceManager = resourceManager;
		numberOfEmptyUp = GameProcessUtil.getIndexOfFirstCellinBoard();
		numberOfEmptyDown = GameProcessUtil.getIndexOfLastCellinBoard();
		this.x = x;
		this.y = y;
		this.mainActivity = mainActivity;
		this.scene = scene;
		this.boardNumber = boardNumber;
		// createHashMaps must run before createPools, because the pools are built over
		// gemTextureHashMap, colorlessHashMap and optionalItemTextureHashMap.
		createHashMaps();
		createPools();
		itemView = new ArrayList<ItemView>();
		ices = new ArrayList<TaskTiledSprite>();
		walls = new ArrayList<TaskSprite>();
		teleports = new ArrayList<TeleportView>();
		// The container must exist before createBoard, since the BoardEntity constructor reads
		// container.getY(); with the defaults it is 472 by 472 units, starting 4 units inside x
		// and y, before scaling.
		container = new ClippingEntity(StagePosition.applyH(boardOffsetX+x), StagePosition.applyV(boardOffsetY+y), (int)StagePosition.applyH(containerSize-boardOffsetX*2), (int)StagePosition.applyV(containerSize-boardOffsetY*2), 0, Constants.GAME_SCENE_TOP_PADDING);
		createBoard();
		// The board hangs under the clipping container rather than the scene, so tiles and items
		// are clipped to the container bounds.
		container.attachChild(board);
		
		scene.getSceneContainer().attachChild(container);
		// The pointer is a child of the board, so it moves with the board; it stays hidden until
		// setBoosterTarget receives a non-negative cell.
		boosterPointer = new TaskSprite(0, 0, (TextureRegion)resourceManager.getResourceValue("BoosterPointer"));
		boosterPointer.setVisible(false);
		board.attachChild(boosterPointer);
		boosterPointerTarget = new Point(-1, -1);
		boosterPointerAnimation = new LoopEntityModifier(new DelayModifier(1));
	}

	/**
	 * The background sprite goes straight onto the scene container before the board's container
	 * does, so it is earlier in the scene container's child list.
	 */
	private void createBoard(){
		scene.getSceneContainer().attachChild(new TaskSprite(x, y, (TextureRegion)resourceManager.getResourceValue("BoardBack"), 0));
		board = new BoardEntity(0, 0);
		board.setZIndex(0);
	}

	/**
	 * Does nothing if the point equals the current target. A negative coordinate hides the pointer
	 * and highlight; otherwise the pointer is placed, flipped and animated relative to the target
	 * cell.
	 */
	public void setBoosterTarget(Point point) {
		if(!boosterPointerTarget.equals(point)) {
			boosterPointerTarget.set(point.x, point.y);
			if(point.x >= 0 && point.y >= 0) {
				PointF target = getCoordinates(point.x, point.y);
				board.selectTile(point.x, point.y);
				// Cells in columns or rows 0 to 3 flip the pointer; for example (2, 6) gives
				// flippedHorizontal true and flippedVertical false.
				boolean flippedHorizontal = point.x < 4; 
				boolean flippedVertical = point.y < 4; 
				float pxv = StagePosition.applyV(size);
				float pxh = StagePosition.applyH(size);
				// With no flip the sprite is shifted back by its own width or height, so one of
				// its corners lands on the half-cell point in both cases.
				float x = pxv / 2 + (flippedHorizontal ? 0 : -1) * boosterPointer.getWidth();
				float y = pxh / 2 + (flippedVertical ? 0 : -1) * boosterPointer.getHeight();
				
				boosterPointer.setFlippedHorizontal(flippedHorizontal);
				boosterPointer.setFlippedVertical(flippedVertical);
				boosterPointer.setPosition(target.x + x,
						target.y + y);
				// The previous loop must be removed before a new one is built, otherwise both
				// loops would keep driving the pointer's position and scale.
				boosterPointer.unregisterEntityModifier(boosterPointerAnimation);
				float tx0 = boosterPointer.getX();
				float ty0 = boosterPointer.getY();
				// The bounce travels three quarters of half a cell; with a scaled cell of 59 that
				// is 22.125 pixels, toward positive x or y when flipped and negative otherwise.
				float tx1 = tx0 + (flippedHorizontal ? 1 : -1) * pxv / 2 * .75f;
				float ty1 = ty0 + (flippedVertical ? 1 : -1) * pxh / 2 * .75f;
				// The scale center is the corner nearest the tile, so shrinking and growing keep
				// that corner in place.
				boosterPointer.setScaleCenter(flippedHorizontal ? 0 : boosterPointer.getWidth(), 
						flippedVertical ? 0 : boosterPointer.getHeight()
				);
				// One loop cycle lasts 1.3 s: 0.65 s moving out while scaling from 0.65 to 1 with
				// cubic ease-in, then 0.65 s back while shrinking with cubic ease-out.
				boosterPointerAnimation = new LoopEntityModifier(new SequenceEntityModifier(
					new ParallelEntityModifier(
						new MoveModifier(.65f, tx0, tx1, ty0, ty1, EaseCubicIn.getInstance()),
						new ScaleModifier(.65f, .65f, 1f, EaseCubicIn.getInstance())
					),
					new ParallelEntityModifier(
							new MoveModifier(.65f, tx1, tx0, ty1, ty0, EaseCubicOut.getInstance()),
							new ScaleModifier(.65f, 1f, .65f, EaseCubicOut.getInstance())
					)
				));
						
				
				boosterPointer.registerEntityModifier(boosterPointerAnimation);
				
				boosterPointer.setVisible(true);
			} else {
				// Negative coordinates clear everything: the pointer is hidden, the highlight is
				// removed and the bounce loop is detached.
				boosterPointer.setVisible(false);
				board.unselectTile();
				boosterPointer.unregisterEntityModifier(boosterPointerAnimation);
			}
		}
	}
	
	/**
	 * Picks the last available gem with positive probability, since later matches overwrite id; if
	 * none qualifies, id stays 0. The class is looked up by id modulo 100000 and built through its
	 * public no-argument constructor.
	 */
	private Item getDefaultItem(){
		Item temp;
		int id = 0;
		for (int i = 0; i < boardModel.getLevelData().getIDofAvaibleGems().length;i++) {
			if (boardModel.getLevelData().getIDofAvaibleGems()[i].getProbability() > 0){
				id = boardModel.getLevelData().getIDofAvaibleGems()[i].getID();
			}
		}
		try {
			Class<?> clazz = boardModel.getHashMap().get(id%100000);
			Constructor<?> ctor = clazz.getConstructor();
			temp = (Item)ctor.newInstance(new Object[] {});
		} catch (Exception e) {
			// Any reflection failure, including a missing class mapping, surfaces as an unchecked
			// RuntimeException from the constructor path.
			throw new RuntimeException(e);
		}
		return temp; 		
	}
	
	/**
	 * Warms the pool to 128 views. Every view is taken before any is recycled, which forces the
	 * pool to hold 128 distinct objects instead of handing the same one back each time.
	 */
	private void createItemViewPool(Item item){
		if (item != null){
			int numberOfElementsInItemViewPool = 128;			
			itemViewPool = new ItemViewPool(gemTextureHashMap);
			ArrayList<ItemView> itemViewArrayList = new ArrayList<ItemView>();
			
			for(int i=0; i<numberOfElementsInItemViewPool; i++){
				itemViewArrayList.add(itemViewPool.getPoolItem(item));
			}
			for(int i=0; i<numberOfElementsInItemViewPool; i++){
				itemViewPool.recyclePoolItem(itemViewArrayList.get(i));
			}
		}
	}

	/**
	 * Warms 64 explosion sprites using the same take-all-then-recycle pattern; the pool gets
	 * colorlessHashMap together with a default simple-gem explosion texture.
	 */
	private void createGemAnimationPool(Item item){
		if (item != null){
			int numberOfElementsInGemAnimationPool = 64;
			ExplosionInfo ei = new SimpleGemExplosionInfo();
			TiledTextureWithInfo defaultTexture = new TiledTextureWithInfo((TiledTextureRegion)resourceManager.getResourceValue(ei.getName()),ei);
			gemAnimationPool = new GemAnimationPool(colorlessHashMap, defaultTexture);
			ArrayList<TaskAnimatedSpriteWithDuration> taskAnimatetSpriteArrayList = new ArrayList<TaskAnimatedSpriteWithDuration>();
			
			for(int i=0; i<numberOfElementsInGemAnimationPool; i++){
				taskAnimatetSpriteArrayList.add(gemAnimationPool.getPoolItem(item));
			}
			for(int i=0; i<numberOfElementsInGemAnimationPool; i++){
				gemAnimationPool.recyclePoolItem(taskAnimatetSpriteArrayList.get(i));
			}
		}
	}
	
	private void createOptionalItemAnimationPool(){
		// Built over optionalItemTextureHashMap, which createOptionalItemAnimationHashMap fills,
		// so this must run after createHashMaps.
		optionalItemAnimationPool = new OptionalItemAnimationPool(optionalItemTextureHashMap);
		if (scene.getLevelData().getLevelType() == 2 || scene.getLevelData().getLevelType() == 3) {
			new ArrayList<TaskAnimatedSpriteWithDuration>();
		}
	}
	
	private void createPointsPool(){
		// Uses the scene's Poetsen font and warms 64 labels the same way the other pools are
		// warmed.
		pointsPool = new PointsPool(scene.getPoetsenFont());
		ArrayList<Label> pal = new ArrayList<Label>();
		int i;
		for (i = 0;i < 64;i++) {
			pal.add(pointsPool.getPoolItem());
		}
		for(i=0; i<64; i++){
			pointsPool.recyclePoolItem(pal.get(i));
		}
	}
	
	private void createOptionalItemPool(){
		// Every pooled sprite shares the "Object1" tiled texture; addIce chooses the tile index
		// per ice level.
		optionalItemPool = new TaskTiledSpritePool((TiledTextureRegion)resourceManager.getResourceValue("Object1"));
	}
	
	private void createPools(){
		// The same default item seeds both the item view pool and the gem animation pool.
		Item temp = getDefaultItem();
		createItemViewPool(temp);
		createGemAnimationPool(temp);
		createPointsPool();
		createOptionalItemAnimationPool();
		createOptionalItemPool();
	}
	
	public PointsPool getPointsPool() {
		return pointsPool;
	}
	
	public HashMap<Integer,TiledTextureRegion> getGemTextureHashMap() {
		return gemTextureHashMap;
	}
	
	/**
	 * Collects every jewel ID whose texture may be needed and loads each one as resource "Jewel"
	 * plus the ID.
	 */
	private void createTextureHashMap(){
		gemTextureHashMap = new HashMap<Integer,TiledTextureRegion>();
		ArrayList<Integer> avaibleIDs = new ArrayList<Integer>();
		for (int i=0;i<boardModel.getLevelData().getIDofAvaibleGems().length;i++){
			// Each available ID expands to four IDs spaced 7 apart; ID 3 gives 3, 10, 17 and 24.
			for (int j=0;j<4;j++)
				avaibleIDs.add(boardModel.getLevelData().getIDofAvaibleGems()[i].getID()+j*7);
		}
		// ID 29 is always included, whatever the level data says.
		avaibleIDs.add(29);
		for (int i=0;i<boardModel.getJewels().length;i++){
			for (int j=0;j<boardModel.getJewels()[0].length;j++){
				// Null cells and IDs 0 and -2 are skipped, and the contains check keeps board IDs
				// from being listed twice.
				if ((boardModel.getJewels()[i][j] != null) && boardModel.getJewels()[i][j].getID() != 0 && boardModel.getJewels()[i][j].getID() != -2 && !avaibleIDs.contains(boardModel.getJewels()[i][j].getID())){
					avaibleIDs.add(boardModel.getJewels()[i][j].getID());
				}
			}
		}
		// HashMap.put overwrites, so any duplicate IDs from the expansion loop just reload the
		// same key.
		for (Integer i:avaibleIDs){
			gemTextureHashMap.put(i, (TiledTextureRegion)resourceManager.getResourceValue("Jewel" + i));				
		}
	}
	
	/**
	 * Fills colorlessHashMap with explosion textures keyed by jewel ID. It covers available
	 * non-gem IDs with nonzero probability, always covers ID 29, and covers color-0 jewels found
	 * on available board cells.
	 */
	private void createExplosionHashMaps(){
		explosionMap = new ExplosionAnimationMap();
		colorlessHashMap = new HashMap<Integer,TiledTextureWithInfo>();
		for (int i=0;i<boardModel.getLevelData().getIDofAvaibleGems().length;i++){
			if (boardModel.getLevelData().getIDofAvaibleGems()[i].getProbability() != 0 && !GameProcessUtil.isGem(boardModel.getLevelData().getIDofAvaibleGems()[i].getID())){
				ExplosionInfo e = explosionMap.get(boardModel.getLevelData().getIDofAvaibleGems()[i].getID());
				colorlessHashMap.put(boardModel.getLevelData().getIDofAvaibleGems()[i].getID(), new TiledTextureWithInfo((TiledTextureRegion)resourceManager.getResourceValue(e.getName()),e));
			}
		}
		ExplosionInfo e = explosionMap.get(29);
		colorlessHashMap.put(29, new TiledTextureWithInfo((TiledTextureRegion)resourceManager.getResourceValue(e.getName()),e));
		
		// Only cells that GameProcessUtil.isAvailableCell accepts are read; a repeated ID
		// overwrites its own key with an equal entry.
		for (int i=0;i<boardModel.getJewels().length;i++){
			for (int j=0;j<boardModel.getJewels()[0].length;j++){
				if (GameProcessUtil.isAvailableCell(i, j)){
					if ((boardModel.getJewels()[i][j].getID() != 29) && (boardModel.getJewels()[i][j].getColor() == 0) && !colorlessHashMap.containsKey(boardModel.getJewels()[i][j])){
						ExplosionInfo ei = explosionMap.get(boardModel.getJewels()[i][j].getID());
						colorlessHashMap.put(boardModel.getJewels()[i][j].getID(), new TiledTextureWithInfo((TiledTextureRegion)resourceManager.getResourceValue(ei.getName()),ei));
					}
				}
			}
		}	
	}
	
	/**
	 * For each ice level v on the board, loads animation textures for keys v-1 down to 0; a level
	 * of 3 gives keys 2, 1 and 0.
	 */
	private void createOptionalItemAnimationHashMap(){
		optionalItemAnimationHashMap = new OptionalItemAnimationMap(); 
		optionalItemTextureHashMap = new HashMap<Integer, TiledTextureWithInfo>();
		for (int i=0;i<boardModel.getIce().length;i++){
			for (int j=0;j<boardModel.getIce()[0].length;j++){
				// Because a level fills every key below it, a cell is skipped once key v-1 already
				// exists.
				if ((boardModel.getIce()[i][j] != 0) && (!optionalItemTextureHashMap.containsKey(boardModel.getIce()[i][j]-1))){
					for (int h=boardModel.getIce()[i][j]-1;h>=0;h--) {
						ExplosionInfo ei = optionalItemAnimationHashMap.get(h);
						optionalItemTextureHashMap.put(h, new TiledTextureWithInfo((TiledTextureRegion)resourceManager.getResourceValue(ei.getName()),ei));
					}
				}
			}
		}
	}
	
	private void createHashMaps(){
		// The three maps do not depend on each other, but all three must be filled before the
		// pools are created.
		createTextureHashMap();
		createExplosionHashMaps();
		createOptionalItemAnimationHashMap();
	}
	
	/**
	 * Takes a pooled explosion for the item, puts it at the view's pixel position and shows it; it
	 * goes on the board itself, not the gem container.
	 */
	public TaskAnimatedSpriteWithDuration getExplosion(ItemView itemView){
		TaskAnimatedSpriteWithDuration explosion = gemAnimationPool.getPoolItem(itemView.getItem());
		explosion.setPosition(itemView.getX(), itemView.getY());
		// Pooled sprites can keep their parent after recycling, so attaching only when there is
		// none avoids adding the same child twice.
		if (!explosion.hasParent()){
			getBoard().attachChild(explosion);
		}	
		explosion.setVisible(true);
		return explosion;				
	}
	
	public TaskAnimatedSpriteWithDuration getIce(TaskTiledSprite ice){
		// The pool is keyed by the ice sprite's current tile index, and the animation is placed at
		// the ice sprite's center, not at its corner.
		TaskAnimatedSpriteWithDuration explosion = optionalItemAnimationPool.getPoolItem(ice.getCurrentTileIndex());
		explosion.setPosition(ice.getX()+ice.getWidth()/2, ice.getY()+ice.getHeight()/2);
		if (!explosion.hasParent()){
			getBoard().attachChild(explosion);
		}	
		explosion.setVisible(true);
		return explosion;				
	}

	public ClippingEntity getContainer() {
		return container;
	}
	
	public void setContainer(ClippingEntity container) {
		this.container = container;
	}
	
	public int getzIndex() {
		return zIndex;
	}

	public void setzIndex(int zIndex) {
		this.zIndex = zIndex;
	}
	
	/**
	 * Takes a pooled view and resets its animation and tile to the item's settings. It then
	 * centers the scale pivot, places the view on cell (i, j), records it in itemView and adds it
	 * to the gem container.
	 */
	public void addItem(int i, int j, Item item){
		ItemView view = itemViewPool.getPoolItem(item);
		checkAnimation(view);
		checkState(view);
		view.setScaleCenter(view.getWidth()/2, view.getHeight()/2);
		PointF coords = getCoordinates(i, j);
		view.setPosition(coords.x,coords.y);
		itemView.add(view);
		// Recycled views may already have a parent, so they are attached only when they have none.
		if (!itemView.get(itemView.size()-1).hasParent()) {
			board.addItem(itemView.get(itemView.size()-1));
		}
	}
	
	private void checkAnimation(ItemView view){
		// Stops any animation left over from the view's previous use before deciding whether to
		// start a new one.
		view.stopAnimation();
		Item item = view.getItem();
		if (item.isPermanentlyAnimated()){
			// The array has one entry per tile (rows times columns), but only the first
			// getNumberOfFrames entries get 60 ms. A 2x4 sheet with 6 frames gives 8 entries, 6 of
			// them 60 and 2 of them 0.
			long[] duration = new long[item.getNumberOfRows()*item.getNumberOfColumns()]; 
			for (int i=0;i<item.getNumberOfFrames();i++){
				duration[i] = 60;
			}
			view.animate(duration, true);
		}
	}
	
	private void checkState(ItemView view){
		Item item = view.getItem();
		// States are 1-based tile indexes, so state 2 shows tile 1; a state of 0 or less leaves
		// the current tile index unchanged.
		if (item.getState() > 0){
			view.setCurrentTileIndex(item.getState()-1);
		}
	}
		
	public void refreshItem(ItemView itemView){
		// Always swaps in the "Jewel2" texture region, whatever item the view holds.
		TiledTextureRegion tiledTextureRegion = (TiledTextureRegion)resourceManager.getResourceValue("Jewel2");
		itemView.setmTextureRegion(tiledTextureRegion);
	}

	public ItemViewPool getItemViewPool() {
		return itemViewPool;
	}

	public void setItemViewPool(ItemViewPool itemViewPool) {
		this.itemViewPool = itemViewPool;
	}
	
	public TaskTiledSprite addIce(int i, int j, int v){
		// v is a 1-based ice level shown as tile v-1. The sprite is placed at the cell's top-left
		// corner, stored in ices and added to the clipped ice layer.
		TaskTiledSprite ice = optionalItemPool.getPoolItem();
		ice.setPosition(StagePosition.applyH(paddingX + i * size), StagePosition.applyV(paddingY + j * size));
		ice.setCurrentTileIndex(v-1);
		ices.add(ice);
		board.addIce(ices.get(ices.size()-1));
		return ice;
	}
	
	/**
	 * Places a wall on a grid line: (i2, j2) is added to the cell, and the wall is centered
	 * horizontally on vertical line nI. When i2 is 0 it is turned -90 degrees about its top
	 * center, so it lies along horizontal line nJ.
	 */
	public void addWall(int i, int j, int i2, int j2) {
		int nI = i + i2;
		int nJ = j + j2;
		TextureRegion textureRegion = (TextureRegion)resourceManager.getResourceValue("Wall");
		// z-index 99 is passed here; the gem container sorts children after each add, so this
		// value decides where walls fall among the gems.
		TaskSprite wall = new TaskSprite(0, 0, textureRegion, 99);
		// For example, i=2, j=3, i2=1, j2=0 gives nI=3 and a vertical wall between columns 2 and
		// 3, starting at row 3.
		wall.setPosition(StagePosition.applyH(paddingX + (nI) * size) - wall.getWidth() / 2, StagePosition.applyV(paddingY + (nJ) * size));
		if (i2 == 0) {
			wall.setRotationCenter(wall.getWidth() / 2, 0);
			wall.setRotation(-90);
		}
		walls.add(wall);
		board.addItem(walls.get(walls.size()-1));
	}
	
	/**
	 * Builds animated entrance and exit sprites at unscaled cell offsets. The scaled coordinates
	 * from getCoordinates and the cell size are passed to TeleportView separately.
	 */
	public void addTeleport(Teleport teleport) {
		TiledTextureRegion entranceTextureRegion = (TiledTextureRegion)resourceManager.getResourceValue("EntrancePortal");
		TiledTextureRegion exitTextureRegion = (TiledTextureRegion)resourceManager.getResourceValue("ExitPortal");
		PointF entrancePoint = getCoordinates(teleport.getEntrance().x, teleport.getEntrance().y);
		PointF exitPoint = getCoordinates(teleport.getExit().x, teleport.getExit().y);
		// Each sprite gets a deep copy of its tiled region, so entrance and exit keep separate
		// tile indexes while animating.
		TeleportView teleportView = new TeleportView(	
				new TaskAnimatedSprite(paddingX + teleport.getEntrance().x*size, paddingY + teleport.getEntrance().y*size, entranceTextureRegion.deepCopy(), 0, 100),
				new TaskAnimatedSprite(paddingX + teleport.getExit().x*size, paddingY + teleport.getExit().y*size, exitTextureRegion.deepCopy(), 0, 100),
				entrancePoint.x,
				entrancePoint.y,
				exitPoint.x,
				exitPoint.y,
				size
		);
		
		teleportView.getTeleportEntrance().animate(50, true);
		board.attachChild(teleportView.getTeleportEntrance());
		teleportView.getTeleportExit().animate(50, true);
		// The exit is rotated 180 degrees about its own center, so it turns in place instead of
		// swinging away from its cell.
		teleportView.getTeleportExit().setRotationCenterWithoutTransformation(teleportView.getTeleportExit().getWidth() / 2, teleportView.getTeleportExit().getHeight() / 2);
		teleportView.getTeleportExit().setRotation(180);
		
		// Both portal sprites go straight onto the board, outside the clipped gem and ice layers.
		board.attachChild(teleportView.getTeleportExit());
		teleports.add(teleportView);
	}

	public ArrayList<TeleportView> getTeleports() {
		return teleports;
	}

	public void setTeleports(ArrayList<TeleportView> teleports) {
		this.teleports = teleports;
	}

	public ArrayList<TaskTiledSprite> getIces() {
		return ices;
	}

	public void setIces(ArrayList<TaskTiledSprite> ices) {
		this.ices = ices;
	}
	
	public static int getContainerSize() {
		return containerSize;
	}

	public static void setContainerSize(int containerSize) {
		BoardView.containerSize = containerSize;
	}
	
	public void setItemsVisible(boolean isVisible) {
		// Only views in itemView are affected; ice, walls and teleports keep their visibility.
		for(ItemView item: itemView) {
			item.setVisible(isVisible);
		}
	}

	public void setBoardVisible(boolean isVisible){
		board.setVisible(isVisible);
	}

	public float getSize() {
		return size;
	}

	public float getPaddingX() {
		return paddingX;
	}

	public float getPaddingY() {
		return paddingY;
	}

	public void setPadding(float paddingX, float paddingY) {
		// Affects only later conversions; sprites already placed keep their positions.
		this.paddingX = paddingX;
		this.paddingY = paddingY;
	}

	public void setSize(float size) {
		this.size = size;
	}

	private BoardEntity board;

	public BoardEntity getBoard() {
		return board;
	}

	public void setBoard(BoardEntity board) {
		this.board = board;
	}

	/**
	 * Makes the board's tile area, every item view and every ice sprite touchable; null entries
	 * are skipped, and walls and teleports are not registered.
	 */
	public void registerTouchArea(Scene scene) {
		scene.registerTouchArea(board);
		for(ItemView iv : itemView) {
			if(iv != null) scene.registerTouchArea(iv);
		}
		for(TaskTiledSprite ice: ices) {
			if(ice != null) scene.registerTouchArea(ice);
		}
	}
	
/**
 * Inner class that reads the outer view's model, container, size and resources. Children are added
 * in order: tiles, clipped ice layer, unclipped underGemLayer, clipped gem layer, then the
 * highlight sprite.
 */
public class BoardEntity extends Entity implements Scene.ITouchArea {
	private float baseX;
	private float baseY;
	private ArrayList<TaskSprite> sprites;
	private Random random;
	private ClippingEntity iceContainer;
	private ClippingEntity gemContainer;
	private Entity underGemLayer;
	private IEntityModifier highlightAnimation;
	private TaskSprite highlightSprite;
	
	public BoardEntity(float i, float j) {
		super(i, j);
		baseX = i;
		baseY = j;
		sprites = new ArrayList<TaskSprite>();
		random = new Random();
		int[][] matrix = boardModel.getMatrix();
		for (int x = 0;x < matrix.length;x++){
			for (int y = 0;y < matrix[0].length;y++){
				// Cells with -1 or -2 get grass plus a grass border; every other matrix cell gets
				// a normal tile, so each cell gets at least one sprite.
				if ((matrix[x][y] == -1)||(matrix[x][y] == -2)) {
					addGrass(x, y);
				} else {
					addSprite(x, y);
				}
			}
		}
		// The clip area starts numberOfEmptyUp rows below the container top; with 2 rows of 59
		// that is 118 scaled units plus the container's y and the top padding.
		float gemContainerOffsetY =  StagePosition.applyV(numberOfEmptyUp * size) + BoardView.this.container.getY() + Constants.GAME_SCENE_TOP_PADDING; 
		int gemContainerWidth = Math.round(StagePosition.applyH(containerSize - boardOffsetX));
		// Before rounding, with the defaults the clip is 476 units wide and 480 + 4 - 118 = 366
		// units tall.
		int gemContainerHeight = Math.round(StagePosition.applyV(containerSize + boardOffsetY - numberOfEmptyUp * size));
		// Ice and gem layers share the same clip rectangle, so both hide the rows above the
		// playfield.
		iceContainer = new ClippingEntity(0f, 0f, gemContainerWidth, gemContainerHeight, 0, gemContainerOffsetY);
		attachChild(iceContainer);
		underGemLayer = new Entity();
		attachChild(underGemLayer);
		gemContainer = new ClippingEntity(0f, 0f, gemContainerWidth, gemContainerHeight, 0, gemContainerOffsetY);
		attachChild(gemContainer);
		
		// Fades from 0 to 1 and back in 0.4 s each, an 0.8 s loop that selectTile restarts for
		// each new target.
		highlightAnimation = new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(.4f, 0, 1),
				new AlphaModifier(.4f, 1, 0)
		));
		highlightSprite = new TaskSprite(0, 0, (TextureRegion)resourceManager.getResourceValue("TileHighlight"));
		highlightSprite.registerEntityModifier(highlightAnimation); 
		highlightSprite.setVisible(false);
		attachChild(highlightSprite);
	}
	
	public void addSprite(int x, int y) {
		// Picks one of four tile textures at random; the constructor position is replaced by the
		// cell position, moved down by getFistIndexofProcessing rows.
		String textureName = "TileBrandNew" + (random.nextInt(4) + 1);
		TaskSprite tile = new TaskSprite(size * x, size * y, (TextureRegion)resourceManager.getResourceValue(textureName), 0);
		PointF coords = getCoordinates(x,y);
		tile.setPosition(coords.x,coords.y);
		tile.setPosition(tile.getX(), tile.getY() + StagePosition.applyV(boardModel.getFistIndexofProcessing() * size));
		sprites.add(tile);
		attachChild(tile);
		// Re-sorts by z-index after each tile; addGrass does not sort.
		sortChildren();
	}
	
	/**
	 * Adds two sprites per cell, a random grass texture then a random border, and both go into
	 * sprites, so hit tests and size checks include them.
	 */
	public void addGrass(int x, int y) {
		String textureName = "TileGrass" + (random.nextInt(7) + 1);
		TaskSprite tile = new TaskSprite(size * x, size * y, (TextureRegion)resourceManager.getResourceValue(textureName), 0);
		PointF coords = getCoordinates(x,y);
		tile.setPosition(coords.x,coords.y);
		tile.setPosition(tile.getX(), tile.getY() + StagePosition.applyV(boardModel.getFistIndexofProcessing() * size));
		sprites.add(tile);
		attachChild(tile);
		
		textureName = "TileGrassBorder" + (random.nextInt(4) + 1);
		tile = new TaskSprite(size * x, size * y, (TextureRegion)resourceManager.getResourceValue(textureName), 0);
		coords = getCoordinates(x,y);
		tile.setPosition(coords.x,coords.y);
		tile.setPosition(tile.getX(), tile.getY() + StagePosition.applyV(boardModel.getFistIndexofProcessing() * size));
		sprites.add(tile);
		attachChild(tile);
	}
	
	/**
	 * Moves the board back to its scaled base position and moves every tile up by offsetY; a
	 * negative offset moves them down.
	 */
	public void resetBoard(float offsetY) {
		setPosition(StagePosition.applyH(baseX), StagePosition.applyV(baseY));
		for(TaskSprite sprite: sprites) {
			sprite.setPosition(sprite.getX(), sprite.getY() - offsetY);
		}
	}
	
	@Override
	public boolean contains(float pX, float pY) {
		for(TaskSprite sprite: sprites) {
			if(sprite.contains(pX, pY)) return true;
		}
		return false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		for(TaskSprite sprite: sprites) {
			if(sprite.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) return true;
		}
		return false;
	}

	/**
	 * Relies on the last sprite being at the largest x and y, which the constructor's loop order
	 * (x outer, y inner) gives; with no sprites the result is 0.
	 */
	public float getHeight() {
		if(sprites.size() == 0) return 0;
		return sprites.get(sprites.size() - 1).getY() + StagePosition.applyV(size);
	}

	public float getWidth() {
		if(sprites.size() == 0) return 0;
		return sprites.get(sprites.size() - 1).getX() + StagePosition.applyH(size);
	}
	
	/**
	 * Fades every item view and tile in over 1 s. The listener is attached only to the last tile,
	 * so it fires once, as that tile finishes alongside the others; with no tiles it never fires.
	 */
	public void show(IEntityModifier.IEntityModifierListener listener) {
		for(ItemView view: itemView) {
			view.registerEntityModifier(new AlphaModifier(1, 0, 1));
		}
		for(int i = 0; i < sprites.size(); i++) {
			if(i == sprites.size() - 1) {
				sprites.get(i).registerEntityModifier(new AlphaModifier(1, 0, 1, listener));
			} else sprites.get(i).registerEntityModifier(new AlphaModifier(1, 0, 1));
		}
	}
	
	public ClippingEntity getGemContainer() {
		return gemContainer;
	}
	
	public void addItem(Entity item) {
		// Sorting after each add keeps z-index order in the gem layer, for example walls at 99.
		gemContainer.attachChild(item);
		gemContainer.sortChildren();
	}
	
	public void addIce(Entity item) {
		iceContainer.attachChild(item);
		iceContainer.sortChildren();
	}
	
	public Entity getContainer() {
		// Returns the same gem layer as getGemContainer.
		return gemContainer;
	}

	public void selectTile(int x, int y) {
		PointF pos = getCoordinates(x, y);
		// The highlight sits 3 scaled units up and left of the cell corner; reset restarts its
		// fade from transparent.
		highlightSprite.setPosition(pos.x - StagePosition.applyH(3), pos.y - StagePosition.applyV(3));
		highlightSprite.setVisible(true);
		highlightAnimation.reset();
	}

	public void unselectTile() {
		highlightSprite.setVisible(false);
	}

	public Entity getUnderGemLayer() {
		return underGemLayer;
	}
 }

/**
 * Converts a grid cell to scaled pixels; with zero padding and size 59, cell (3, 1) becomes
 * applyH(177) and applyV(59).
 */
public PointF getCoordinates(int i, int j) {
	return new PointF(StagePosition.applyH(paddingX+i*size), StagePosition.applyV(paddingY+j*size));
}

public TaskTiledSpritePool getOptionalItemPool() {
	return optionalItemPool;
}

public void setOptionalItemPool(TaskTiledSpritePool optionalItemPool) {
	this.optionalItemPool = optionalItemPool;
}

public void registerAlphaModifier(float duration, float from, float to, IEntityModifier.IEntityModifierListener listener) {
	// The caller's listener goes to the AlphaModifier constructor; the second listener added here
	// has empty callbacks.
	AlphaModifier am = new AlphaModifier(duration, from, to, listener);
	am.addModifierListener(new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
		}
	});
	board.registerEntityModifier(am);
}

public GameScene getScene() {
	return scene;
}

public void setScene(GameScene scene) {
	this.scene = scene;
}

public MainActivity getMainActivity() {
	return mainActivity;
}

public void setMainActivity(MainActivity mainActivity) {
	this.mainActivity = mainActivity;
}

public IResourceManager getResourceManager() {
	return resourceManager;
}

/**
 * Recovers a column from pixel position by dividing by the view's width and rounding; a view at x
 * 177 and width 59 gives 3.
 */
public int getIindex(ItemView itemView){
	return Math.round(itemView.getX()/itemView.getWidth());
}

public int getJindex(ItemView itemView){
	return Math.round(itemView.getY()/itemView.getHeight());
}

/**
 * yOffset is the scaled minus numberOfEmptyUp rows minus the board's current y. Subtracting it
 * moves tiles, jewel views, walls and any dig goal line by the same amount; with 2 rows of 59 and
 * the board at y 0, each moves down by applyV(118).
 */
public void resetBoard(BoardHashMaps boardHashmaps) {
	float yOffset = StagePosition.applyV(-numberOfEmptyUp * size) - board.getY();
	board.resetBoard(yOffset);
	for (int i = 0; i < boardModel.getJewels().length; i++){
		for (int j = 0; j < boardModel.getJewels()[0].length; j++){
			if ((boardModel.getJewels()[i][j] != null) && (boardModel.getJewels()[i][j].getID() != 0)) {
				// Views are found through BoardHashMaps by model item, so only non-null jewels
				// with nonzero ID are moved.
				ItemView iv = boardHashmaps.getModelViewHashMap().get(boardModel.getJewels()[i][j]);
				iv.setPosition(iv.getX(), iv.getY() - yOffset);
			}
		}
	}
	for (TaskSprite wall:walls) {	
		wall.setPosition(wall.getX(), wall.getY() - yOffset);
	}
	// Only the two dirt scene types have a dig goal line; other scenes leave it null and skip the
	// shift.
	TaskSprite digGoalLine = null;
	if (scene instanceof DirtMoveBasedGameScene) {
		digGoalLine = ((DirtMoveBasedGameScene) scene).getDigGoalLine();
	} else if (scene instanceof DirtTimeBasedGameScene) {
		digGoalLine = ((DirtTimeBasedGameScene) scene).getDigGoalLine();
	}
	if (digGoalLine != null) {
		digGoalLine.setPosition(digGoalLine.getX(), digGoalLine.getY() - yOffset);
	}
}
}
