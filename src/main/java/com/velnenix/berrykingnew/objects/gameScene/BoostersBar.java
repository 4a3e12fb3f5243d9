/*
 * Shows the in-game booster bar: a left-hand row of buyable or locked booster slots, a right-hand
 * row of boosters the player already owns, a gold counter, and a confirmation panel. The
 * constructor lays out boosters pre-bought in the model and up to three locked placeholders;
 * setBoosters then fills those placeholders from the level's booster list through addBooster. A
 * touch on a buyable slot charges coins and flies it into the owned row; a touch on an owned
 * booster opens ConfirmPanel, whose yes/no answer goes through setActivatedBoosterUsed to the
 * GameScene and returns a used booster to the buyable row. Both rows and the sliding background
 * panel are re-laid out on a fixed 76 px slot pitch after every move.
 */
package com.velnenix.berrykingnew.objects.gameScene;

import com.velnenix.berrykingnew.engine.Label;
import com.velnenix.berrykingnew.model.Booster;
import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.model.Model;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.objects.UnseenButton;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.GameScene;
import com.velnenix.berrykingnew.utils.StagePosition;
import com.velnenix.berrykingnew.utils.Timer;
import com.velnenix.berrykingnew.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.QuadraticBezierMoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadInOut;

public class BoostersBar extends Entity implements Scene.ITouchArea {

    private final GameScene gameScene;
    private final IResourceManager resourceManager;
    private final Font font;

    private Sound tapSound;

    /**
     * Horizontal sizes are in 480-px scene units and go through StagePosition.applyH before use;
     * vertical ones go through applyV.
     */
    private float boughtBoosterPaddingRight = 40f;
    private float boosterPaddingTop = 10f;
    private float boosterPanelPaddingLeft = 55f; // relative to 480px width scene; how much free space on the left of booster panel (which is static)
    private float boosterPaddingLeft = 45f; // relative to 480px width scene; how much free space left of first booster box in booster panel

    private TaskSprite backgroundSprite;
    private TaskSprite panelSprite;
    /**
     * boosterViews is the left row of buyable or locked slots in display order;
     * boosterSelectedViews is the right row of owned boosters, filled right to left.
     */
    private ArrayList<Booster> boosters;
    private ArrayList<BoosterView> boosterViews;
    private ArrayList<BoosterView> boosterSelectedViews;
    /**
     * The model's own list of pre-bought boosters, not a copy made here, so clearing it in
     * recountCurrencyForNonUsedBoosters also clears the model.
     */
    private ArrayList<Booster> boughtBoosters;
    private ConfirmPanel confirmPanel;
    private TaskSprite overlaySprite;
    private TaskSprite goldAmountSprite;
    private TaskSprite infoBtnSprite;
    private Label goldAmountText;

    private BoosterView selectedBoosterView;
    private BoosterView activatedBoosterView;
    private boolean isActive = true;
    private Rectangle inactiveOverlay;

    // The number of boosters added to the panel through addBooster.
    private int boostersCounter;

    private boolean tutorialConfig;

    public BoostersBar(final GameScene gameScene, IResourceManager resourceManager, Font font) {
        this.gameScene = gameScene;

        this.resourceManager = resourceManager;
        this.font = font;

        tapSound = (Sound) resourceManager.getResourceValue("SoundTap");

        backgroundSprite = new TaskSprite(
                0, 0,
                (TextureRegion) resourceManager.getResourceValue("BoosterPanelBackground"),
                0
        );
        this.attachChild(backgroundSprite);

        panelSprite = new TaskSprite(
                0, 0, 480, 98,
                (TextureRegion) resourceManager.getResourceValue("BoosterPanel"),
                1
        );
        this.attachChild(panelSprite);

        boosters = new ArrayList<>(5);
        boosterViews = new ArrayList<>(5);
        boosterSelectedViews = new ArrayList<>(5);
        // Shares the model's list, so changes the model makes to it later also show up here.
        boughtBoosters = this.gameScene.getActivity().getModel().getBoughtBoosters();

        // Display selected boosters from pre-game window.
        for (int i = 0; i < boughtBoosters.size(); i++) {
            BoosterView boosterView = new BoosterView(
                    boughtBoosters.get(i), resourceManager, font
            );

            // Owned boosters fill from the right edge: index 0 sits at 480 - 76 - 40 = 364, index
            // 1 at 288, and so on, before scaling.
            boosterView.setPosition(
                    StagePosition.applyH(480 - (i + 1) * 76 - boughtBoosterPaddingRight),
                    StagePosition.applyV(12)
            );
            boosterView.setSelected(true);
            boosterView.setZIndex(4);
            boosterSelectedViews.add(boosterView);
            this.attachChild(boosterView);
        }

        // A booster of type 7 with zero prices fills the locked slots; getTextureByType maps type
        // 7 to the diamond icon.
        Booster fakeBooster =
                new Booster(7, new CurrencyAmount(0, 0), new CurrencyAmount(0, 0));

        // Five slots are shared between both rows, so locked slots shrink as pre-bought boosters
        // grow: 2 bought gives min(3, 3) = 3 locked slots, 4 bought gives 1, 5 gives 0.
        int lockedBoostersNumber = Math.min(5 - boughtBoosters.size(), 3);
        // Display up to 3 locked booster slots.
        for (int i = 0; i < lockedBoostersNumber; i++) {
            BoosterView boosterView = new BoosterView(
                    fakeBooster, resourceManager, font
            );

            boosterView.setPosition(
                    StagePosition.applyH(boosterPaddingLeft + i * 76),
                    StagePosition.applyV(boosterPaddingTop)
            );
            boosterView.setLocked(true);
            boosterView.setZIndex(4);
            boosterViews.add(boosterView);
            this.attachChild(boosterView);
        }

        confirmPanel = new ConfirmPanel();
        confirmPanel.setPosition(StagePosition.applyH(39), StagePosition.applyV(100));
        confirmPanel.setZIndex(5);
        this.attachChild(confirmPanel);

        overlaySprite = new TaskSprite(
                0, -21,
                (TextureRegion) resourceManager.getResourceValue("BoosterOverlay"),
                6
        );
        this.attachChild(overlaySprite);

        goldAmountSprite = new TaskSprite(
                421, 0,
                (TextureRegion) resourceManager.getResourceValue("BoosterPanelGoldBar"),
                6
        );
        this.attachChild(goldAmountSprite);

        TaskSprite accorn = new TaskSprite(
                17, 16, 25, 29,
                (TextureRegion) resourceManager.getResourceValue("BoosterPanelGold"),
                6
        );
        goldAmountSprite.attachChild(accorn);

        infoBtnSprite = new TaskSprite(
                8, -10,
                (TextureRegion) resourceManager.getResourceValue("BoosterPanelBtnInfo"),
                6
        );
        this.attachChild(infoBtnSprite);

        goldAmountText = new Label(
                32, 1, font,
                "999", HorizontalAlign.CENTER, VerticalAlign.TOP,
                7,
                true
        );
        goldAmountText.setColor(
                0.30078125f, 0.18359375f, 0.06640625f
        );
        goldAmountText.setShadowColor(
                0.98046875f, 0.80859375f, 0.2890625f
        );
        goldAmountText.setScale(20f / 32f); // The original size was 32. Make it 20.
        goldAmountSprite.attachChild(goldAmountText);

        // Polls the model every 0.1 s rather than being told of coin changes, so any code that
        // spends or adds coins updates the counter within one tick.
        this.registerUpdateHandler(new Timer(0.1f, new Timer.ITimerCallback() {
            int goldAmount;

            @Override
            public void onTick() {
                goldAmount = gameScene.getActivity().getModel().getCoinsAmount();
                // The counter shows at most three digits; for example 1250 coins display as 999.
                if (goldAmount >= 1000) {
                    goldAmount = 999;
                }
                goldAmountText.setText("" + goldAmount);
            }
        }));

        // Reposition booster panel so it will cover slots that are not being used
        panelSprite.setPosition(
                StagePosition.applyH(boosterPanelPaddingLeft + boosterViews.size() * 76) - panelSprite.getWidth(),
                panelSprite.getY()
        );

        // Dims the whole bar when setActive(false) is called; its z-index 10 keeps it above every
        // other child.
        inactiveOverlay = new Rectangle(
                0, StagePosition.applyV(-15), Constants.CAMERA_WIDTH, StagePosition.applyV(135)
        );
        inactiveOverlay.setColor(0.11328125f, 0.11328125f, 0.11328125f);
        inactiveOverlay.setAlpha(0.7f);
        inactiveOverlay.setZIndex(10);
        inactiveOverlay.setVisible(false);
        this.attachChild(inactiveOverlay);
    }

    /**
     * Boosters already in the pre-bought list are skipped, because the constructor has already
     * placed them in the owned row; equality is whatever Booster.equals defines.
     */
    public void setBoosters(Booster[] bs) {
        for (Booster b : bs) {
            if (!boughtBoosters.contains(b)) {
                addBooster(b);
            }
        }

        // With no level boosters at all the info button is hidden; onAreaTouched also checks the
        // same empty case before opening the powerups dialog.
        if (bs.length == 0) {
            infoBtnSprite.setVisible(false);
        }
    }

    /**
     * The first three calls fill the placeholder slots made in the constructor, in index order,
     * replacing their icon and price and removing the lock; later calls append a new view one slot
     * pitch further right.
     */
    public void addBooster(Booster booster) {
        if (boostersCounter < 3) {
            boosterViews.get(boostersCounter).setBooster(booster);
            boosterViews.get(boostersCounter).setLocked(false);
        } else {
            BoosterView boosterView = new BoosterView(
                    booster, resourceManager, font
            );

            boosterView.setPosition(
                    StagePosition.applyH(boosterPaddingLeft + boostersCounter * 76),
                    StagePosition.applyV(boosterPaddingTop)
            );
            boosterView.setZIndex(4);
            boosterViews.add(boosterView);
            this.attachChild(boosterView);
        }

        boostersCounter++;

        // Needed after attaching a new view so its z-index 4 places it above the background and
        // panel.
        sortChildren();

        // Reposition booster panel so it will cover slots that are not being used
        panelSprite.setPosition(
                StagePosition.applyH(boosterPanelPaddingLeft + boosterViews.size() * 76) - panelSprite.getWidth(),
                panelSprite.getY()
        );
    }

    /**
     * Puts a used booster back at the front of the buyable row, unless a view of the same booster
     * type is already there, in which case the row is left unchanged.
     */
    private void reattachBooster(BoosterView boosterView) {
        for (BoosterView bv : boosterViews) {
            if (bv.getBooster().getType() == boosterView.getBooster().getType()) {
                return;
            }
        }

        // The returned view takes index 0, so every other view shifts one slot right, to X = 45 +
        // i * 76.
        boosterViews.add(0, boosterView);
        boosterView.setActivated(false);
        boosterView.setSelected(false);
        boosterView.setUsed(false);
        // Starts at zero scale so the scale modifier below makes it grow in over 0.25 s at the
        // first slot.
        boosterView.setScale(0);

        ScaleModifier scaleModifier = new ScaleModifier(
                0.25f, 0, 1
        );

        for (int i = 1; i < boosterViews.size(); i++) {
            final BoosterView bv = boosterViews.get(i);

            bv.moveToPosition(
                    0.25f,
                    StagePosition.applyH(boosterPaddingLeft + i * 76),
                    StagePosition.applyV(boosterPaddingTop),
                    false
            );
        }
        // Clears the fly-in modifier still attached from buyBooster so it cannot move the view
        // away from slot 0.
        boosterView.clearEntityModifiers();
        boosterView.setPosition(
                StagePosition.applyH(boosterPaddingLeft),
                StagePosition.applyV(boosterPaddingTop)
        );
        boosterView.registerEntityModifier(scaleModifier);

        // Move booster panel so it will cover slots that are not being used anymore
        MoveModifier panelMoveModifier = new MoveModifier(
                0.25f, panelSprite.getX(),
                StagePosition.applyH(boosterPanelPaddingLeft + boosterViews.size() * 76) - panelSprite.getWidth(),
                panelSprite.getY(),
                panelSprite.getY(),
                EaseQuadInOut.getInstance()
        );
        panelSprite.registerEntityModifier(panelMoveModifier);
    }

    /**
     * Spends coins and moves one view from the buyable row to the owned row; if the model has
     * fewer coins than the in-game price, only the not-enough-acorns dialog is shown and nothing
     * changes.
     */
    private void buyBooster(BoosterView boosterView) {
        Model model = this.gameScene.getActivity().getModel();
        int hasCoins = model.getCoinsAmount();
        int requiredCoins = boosterView.getBooster().getInGamePrice().getValue();
        if (hasCoins < requiredCoins) {
            this.gameScene.showNotEnoughAcornsDialog();
            return;
        }

        // Move booster view from the list of buyable views to the list of selected views.
        boosterViews.remove(boosterView);
        boosterSelectedViews.add(boosterView);

        model.setCoinsAmount(hasCoins - boosterView.getBooster().getInGamePrice().getValue());

        // Raised above the other slots (z 4) so the view passes over them while flying to the
        // owned row.
        boosterView.setZIndex(5);
        sortChildren();

        boosterView.setSelected(true);
        // The target is the next free owned slot: with one booster already owned the list size
        // becomes 2, giving X = 480 - 2 * 76 - 40 = 288.
        boosterView.moveToPosition(
                0.5f,
                StagePosition.applyH(480 - boosterSelectedViews.size() * 76 - boughtBoosterPaddingRight),
                boosterView.getY(),
                true
        );

        // Remaining buyable views slide left to close the gap left by the bought one.
        for (int i = 0; i < boosterViews.size(); i++) {
            final BoosterView bv = boosterViews.get(i);

            bv.moveToPosition(
                    0.5f,
                    StagePosition.applyH(boosterPaddingLeft + i * 76),
                    StagePosition.applyV(boosterPaddingTop),
                    false
            );
        }

        // Move booster panel so it will cover slots that are not being used anymore
        MoveModifier panelMoveModifier = new MoveModifier(
                0.5f, panelSprite.getX(),
                StagePosition.applyH(boosterPanelPaddingLeft + boosterViews.size() * 76) - panelSprite.getWidth(),
                panelSprite.getY(),
                panelSprite.getY(),
                EaseQuadInOut.getInstance()
        );
        panelSprite.registerEntityModifier(panelMoveModifier);
    }

    /**
     * Called by ConfirmPanel with the player's answer, which is always forwarded to the GameScene
     * first; only a confirmed use with a current selection removes the view from the owned row.
     * The selection is cleared in every case.
     */
    public void setActivatedBoosterUsed(boolean used, boolean horizontalUse) {
        this.gameScene.confirmBoosterUse(used, horizontalUse);
        if (used && selectedBoosterView != null) {
            boosterSelectedViews.remove(selectedBoosterView);
            // Owned views are re-laid out from the right edge so the gap closes; they reuse the
            // used view's Y because both rows share that row height.
            for (int i = 0; i < boosterSelectedViews.size(); i++) {
                final BoosterView bv = boosterSelectedViews.get(i);

                bv.moveToPosition(
                        0.5f,
                        StagePosition.applyH(480 - (i + 1) * 76 - boughtBoosterPaddingRight),
                        selectedBoosterView.getY(),
                        false
                );
            }

            reattachBooster(selectedBoosterView);
        }
        selectedBoosterView = null;
    }

    /**
     * Tells the scene which booster type is pending, then opens the confirmation panel; the use is
     * only committed when the panel reports yes.
     */
    private void selectBooster(BoosterView boosterView) {
        this.selectedBoosterView = boosterView;
        this.gameScene.setCurrentBooster(boosterView.getBooster().getType());
        this.confirmPanel.show(boosterView);
    }

    /**
     * The bar's touch area is the full background sprite, so touches anywhere on it reach
     * onAreaTouched.
     */
    @Override
    public boolean contains(float pX, float pY) {
        return backgroundSprite.contains(pX, pY);
    }

    /**
     * Touch routing: nothing while inactive; every touch goes to the confirmation panel while it
     * is visible; otherwise only press-down events count.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!isActive) {
            return false;
        }

        if (confirmPanel.isVisible()) {
            return confirmPanel.handleTouch(pSceneTouchEvent);
        }

        if (!pSceneTouchEvent.isActionDown())
            return false;

        // The info button opens the powerups dialog only outside tutorial mode and when the level
        // has boosters; in every other case the touch is tested against the booster slots.
        if (tutorialConfig ||
                !infoBtnSprite.contains(
                        pSceneTouchEvent.getX(), pSceneTouchEvent.getY()
                ) || gameScene.getLevelData().getBoosters().length == 0) {
            // First try to buy an unlocked booster.
            for (BoosterView boosterView : boosterViews) {
                // Locked placeholder slots are skipped, so only unlocked buyable slots can be
                // bought.
                if (!boosterView.isLocked()
                        && boosterView.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    tapSound.play();
                    buyBooster(boosterView);
                    return true;
                }
            }

            // And if one of already selected boosters was touched.
            for (BoosterView boosterView : boosterSelectedViews) {
                if (boosterView.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    tapSound.play();
                    selectBooster(boosterView);
                    return true;
                }
            }
        } else {
            gameScene.showPowerupsDialog();
            return true;
        }

        return false;
    }

    /**
     * For a hard session, refunds every booster still in the owned row: pre-bought ones return
     * their pre-game price, ones bought during play return their in-game price. The pre-bought
     * list is cleared whether or not a refund happened.
     */
    public void recountCurrencyForNonUsedBoosters(boolean hardSession) {
        if (hardSession) {
            boolean inGamePriceNeeded = false;
            for (BoosterView boosterView : boosterSelectedViews) {
                Booster booster = boosterView.getBooster();

                // Reassigned on every iteration, so each booster's refund depends only on its own
                // presence in the pre-bought list.
                inGamePriceNeeded = !boughtBoosters.contains(booster);

                CurrencyAmount priceAmount;
                if (inGamePriceNeeded) {
                    priceAmount = booster.getInGamePrice();
                } else {
                    priceAmount = booster.getPreGamePrice();
                }

                gameScene.getActivity().getModel().addCurrency(priceAmount);
            }
        }
        // Clear bought boosters from the model.
        gameScene.getActivity().getModel().getBoughtBoosters().clear();
    }

    /**
     * Confirmation panel that slides up from y = applyV(100) to y = 0 when shown and back down
     * when hidden; it stays invisible until show is first called.
     */
    class ConfirmPanel extends Entity {

        private TaskSprite panelSprite;
        private UnseenButton yesBtn;
        private UnseenButton noBtn;
        private TaskSprite boosterIcon;
        private TaskSprite boosterBack;
        private TaskSprite directionSprite;

        private BoosterView currentBooster;
        /**
         * Direction chosen for the blasting jewel, passed to setActivatedBoosterUsed; show resets
         * it to true.
         */
        private boolean horizontalUse = true;

        ConfirmPanel() {
            panelSprite = new TaskSprite(
                    0, 0, (TextureRegion) resourceManager.getResourceValue("BoosterConfirmPanel")
            );
            this.attachChild(panelSprite);

            boosterBack = new TaskSprite(
                    168, 17,
                    (TextureRegion) resourceManager.getResourceValue("BoosterIconBackground"),
                    0
            );

            boosterIcon = new TaskSprite(
                    173, 21,
                    (TextureRegion) resourceManager.getResourceValue("BoosterIconShuffle"),
                    1
            );
            this.attachChild(boosterIcon);

            directionSprite = new TaskSprite(
                    148, 21,
                    (TextureRegion) resourceManager.getResourceValue("BoosterDirectionArrows"),
                    1
            );
            this.attachChild(directionSprite);

            // Invisible hit areas over the yes and no regions of the panel texture.
            yesBtn = new UnseenButton(265, 13, 93, 75, 0);
            this.attachChild(yesBtn);

            noBtn = new UnseenButton(41, 13, 93, 75, 0);
            this.attachChild(noBtn);

            this.setVisible(false);
        }

        /**
         * Resets icon texture, direction and rotation for the chosen booster each time, so a
         * rotation left from an earlier jewel does not carry over.
         */
        void show(final BoosterView boosterView) {
            this.currentBooster = boosterView;
            boosterIcon.setTextureRegion(
                    boosterView.getTextureByType(boosterView.getBooster().getType())
            );
            horizontalUse = true;
            boosterIcon.setRotation(0);
            // Rotates about the icon's centre, nudged one scaled pixel down.
            boosterIcon.setRotationCenter(
                    boosterIcon.getWidth() / 2, boosterIcon.getHeight() / 2 + StagePosition.applyV(1)
            );
            // The direction arrows appear only for the blasting jewel, the one type whose use
            // depends on horizontalUse.
            if (currentBooster.getBooster().getType() == BoosterView.BLASTING_JEWEL) {
                directionSprite.setVisible(true);
            } else {
                directionSprite.setVisible(false);
            }
            this.setVisible(true);
            this.registerEntityModifier(new MoveYModifier(
                    0.3f, this.getY(), 0, EaseCubicOut.getInstance()
            ));
        }

        /**
         * The panel is made invisible only when the slide-down finishes, so until then
         * onAreaTouched keeps sending touches here.
         */
        void hide() {
            this.registerEntityModifier(new MoveYModifier(
                    0.4f, this.getY(), StagePosition.applyV(100),
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            ConfirmPanel.this.setVisible(false);
                        }
                    },
                    EaseCubicIn.getInstance()
            ));
        }

        boolean contains(float pX, float pY) {
            return panelSprite.contains(pX, pY);
        }

        /**
         * Returns true only when yes or no was pressed; a direction toggle returns false.
         */
        boolean handleTouch(TouchEvent pSceneTouchEvent) {
            if (!pSceneTouchEvent.isActionDown())
                return false;

            if (yesBtn.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                tapSound.play();
                setActivatedBoosterUsed(true, horizontalUse);
                hide();
                return true;
            }

            // The player should be forced to use boosters for tutorial levels!
            if (!tutorialConfig && noBtn.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                tapSound.play();
                setActivatedBoosterUsed(false, horizontalUse);
                hide();
                return true;
            }

            // Blasting jewel: tapping the icon toggles horizontal/vertical use.
            if (currentBooster.getBooster().getType() == BoosterView.BLASTING_JEWEL) {
                if (boosterIcon.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    horizontalUse = !horizontalUse;

                    // Each toggle turns the icon a quarter turn: +90 degrees when switching to
                    // vertical, -90 when switching back to horizontal, so it oscillates between 0
                    // and 90.
                    boosterIcon.registerEntityModifier(new RotationModifier(0.1f,
                            boosterIcon.getRotation(),
                            boosterIcon.getRotation() + (horizontalUse ? -1 : 1) * 90,
                            EaseCubicIn.getInstance()));
                }
            }

            return false;
        }
    }

    /**
     * One booster slot: background, icon, price or use bar and a lock overlay, whose visibility is
     * switched by setSelected, setActivated and setLocked.
     */
    public class BoosterView extends Entity {

        /**
         * Booster type ids compared with Booster.getType(); getTextureByType also handles 7, 8 and
         * 9, which have no named constant.
         */
        private static final int DETONATOR = 1;
        private static final int BLASTING_JEWEL = 2;
        private static final int BROKEN_GLASS = 3;
        private static final int BOMB = 4;
        private static final int SHUFFLE = 5;
        private static final int DIAMOND = 6;

        private boolean locked;
        private boolean selected;
        private boolean activated;
        private Booster booster;
        private TextureRegion tnt;
        private TextureRegion blasting_jewel;
        private TextureRegion shuffle;
        private TextureRegion bomb;
        private TextureRegion diamond;
        private TextureRegion break_glass;
        private TextureRegion dirt_blaster;
        private TextureRegion butterfly_net;

        private TaskSprite backSprite;
        private TaskSprite backSelectedSprite;
        private TaskSprite boosterSprite;
        private TaskSprite priceBarSprite;
        private TaskSprite useBarSprite;
        private Label priceText;
        private TaskSprite lockedSprite;

        /**
         * Loads every icon texture so setBooster can later switch the icon without reloading.
         */
        public BoosterView(Booster b, IResourceManager resourceManager, Font font) {
            super();

            this.booster = b;

            tnt = (TextureRegion) resourceManager.getResourceValue("BoosterIconDetonator");
            blasting_jewel = (TextureRegion) resourceManager.getResourceValue("BoosterIconJewel");
            shuffle = (TextureRegion) resourceManager.getResourceValue("BoosterIconShuffle");
            bomb = (TextureRegion) resourceManager.getResourceValue("BoosterIconBomb");
            diamond = (TextureRegion) resourceManager.getResourceValue("BoosterIconDiamond");
            break_glass = (TextureRegion) resourceManager.getResourceValue("BoosterIconBrokenGlass");
            dirt_blaster = (TextureRegion) resourceManager.getResourceValue("BoosterIconDirtBlaster");
            butterfly_net = (TextureRegion) resourceManager.getResourceValue("BoosterIconButterflyNet");

            backSprite = new TaskSprite(
                    -1, -2, (TextureRegion) resourceManager.getResourceValue("BoosterBackground"),
                    0
            );
            this.attachChild(backSprite);

            backSelectedSprite = new TaskSprite(
                    3, -1, (TextureRegion) resourceManager.getResourceValue("BoosterIconBackground"),
                    0
            );
            this.attachChild(backSelectedSprite);

            boosterSprite = new TaskSprite(
                    8, 1,
                    getTextureByType(b.getType()),
                    1
            );
            this.attachChild(boosterSprite);

            priceBarSprite = new TaskSprite(
                    2, 48, (TextureRegion) resourceManager.getResourceValue("BoosterPriceBar"),
                    2
            );
            this.attachChild(priceBarSprite);

            useBarSprite = new TaskSprite(
                    2, 48, (TextureRegion) resourceManager.getResourceValue("BoosterUseBar"),
                    2
            );
            this.attachChild(useBarSprite);

            // The label starts with the booster's in-game price and is updated by setBooster.
            priceText = new Label(
                    45, 14, font,
                    "" + b.getInGamePrice().getValue(),
                    HorizontalAlign.CENTER, VerticalAlign.CENTER,
                    5, true
            );
            priceText.setColor(
                    0.3046875f, 0.140625f, 0
            );
            priceText.setShadowColor(
                    1.0f, 0.8984375f, 0.5078125f
            );
            priceText.setScale(25f / 30f);
            priceBarSprite.attachChild(priceText);

            lockedSprite = new TaskSprite(
                    -1, -1,
                    (TextureRegion) resourceManager.getResourceValue("BoosterLocked"),
                    3
            );
            this.attachChild(lockedSprite);

            // New views start unlocked and unselected, showing the price bar; callers change this
            // afterwards.
            this.setLocked(false);
            this.setSelected(false);
        }

        /**
         * Returns null for any type not listed here.
         */
        private TextureRegion getTextureByType(int type) {
            TextureRegion region = null;
            switch (type) {
                case DETONATOR:
                    region = tnt;
                    break;
                case BLASTING_JEWEL:
                    region = blasting_jewel;
                    break;
                case SHUFFLE:
                    region = shuffle;
                    break;
                case BOMB:
                    region = bomb;
                    break;
                case DIAMOND:
                    region = diamond;
                    break;
                case BROKEN_GLASS:
                    region = break_glass;
                    break;
                case 7:
                    region = diamond;
                    break;
                case 8:
                    region = dirt_blaster;
                    break;
                case 9:
                    region = butterfly_net;
                    break;
            }
            return region;
        }

        /**
         * Selected means owned: the price bar and plain background are swapped for the selected
         * background and use bar.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            this.backSprite.setVisible(!selected);
            this.priceBarSprite.setVisible(!selected);
            this.priceText.setVisible(!selected);

            this.backSelectedSprite.setVisible(selected);
            this.useBarSprite.setVisible(selected);
        }

        /**
         * Scales the slot by 1.15 around X = (backX + backWidth) / 2 and hides the use bar while
         * activated.
         */
        public void setActivated(boolean activated) {
            this.activated = activated;
            this.setScaleCenterX((backSprite.getX() + backSprite.getWidth()) / 2);
            this.setScale(activated ? 1.15f : 1);
            this.useBarSprite.setVisible(!activated);
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
            this.lockedSprite.setVisible(locked);
        }

        public boolean isLocked() {
            return locked;
        }

        /**
         * A used view is only hidden, not detached, so reattachBooster can show it again through
         * setUsed(false).
         */
        public void setUsed(boolean used) {
            this.setVisible(!used);
        }

        /**
         * Used when a placeholder slot becomes a real booster; the lock state is left to the
         * caller.
         */
        public void setBooster(Booster booster) {
            this.booster = booster;
            this.boosterSprite.setTextureRegion(getTextureByType(booster.getType()));
            this.priceText.setText("" + booster.getInGamePrice().getValue());
        }

        public Booster getBooster() {
            return booster;
        }

        /**
         * The curved path arcs through a control point halfway between start and target X and 200
         * scaled pixels above the start Y; the straight path moves directly. Both ease in and out.
         */
        public void moveToPosition(float duration, float x, float y, boolean curvedPath) {
            if (curvedPath) {
                QuadraticBezierMoveModifier moveModifier = new QuadraticBezierMoveModifier(
                        duration,
                        this.getX(), this.getY(),
                        (this.getX() + x) / 2, this.getY() + StagePosition.applyV(-200),
                        x, y,
                        EaseQuadInOut.getInstance());
                this.registerEntityModifier(moveModifier);
            } else {
                MoveModifier moveModifier = new MoveModifier(
                        duration, this.getX(), x, this.getY(), y,
                        EaseQuadInOut.getInstance());
                this.registerEntityModifier(moveModifier);
            }
        }

        /**
         * Hit testing uses only the background sprite, so the price bar below it does not count as
         * part of the slot.
         */
        public boolean contains(float pX, float pY) {
            return backSprite.contains(pX, pY);
        }
    }

    public void setInactiveOverlayAlpha(float alpha) {
        inactiveOverlay.setAlpha(alpha);
    }

    /**
     * While inactive, onAreaTouched ignores all touches and the dimming overlay is shown.
     */
    public void setActive(boolean active) {
        isActive = active;
        inactiveOverlay.setVisible(!active);
    }

    /**
     * In tutorial mode the info button does not open the powerups dialog and the confirmation
     * panel's no button is disabled.
     */
    public void useTutorialConfig(boolean useTutorialConfig) {
        tutorialConfig = useTutorialConfig;
    }
}
