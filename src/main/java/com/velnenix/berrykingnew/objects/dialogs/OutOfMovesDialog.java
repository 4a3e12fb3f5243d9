/*
 * Out-of-moves version of the resource dialog for move-based levels. It adds its own title image.
 * When the player buys, it charges acorns and adds moves to the scene.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.gameScenes.MoveBasedGameScene;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class OutOfMovesDialog extends OutOfResourceDialog {
    private MoveBasedGameScene gameScene;

    public OutOfMovesDialog(MoveBasedGameScene gameScene, IResourceManager resourceManager) {
        super(gameScene, resourceManager);
        this.gameScene = gameScene;

        titleSprite = new TaskSprite(39f, 0f, (TextureRegion) resourceManager.getResourceValue("PopupTitleOutOfMoves"), 1);
        backgroundSprite.attachChild(titleSprite);
    }

    @Override
    public void onBuy() {
        // bonusPrice and bonusValue come from setPurchaseInfo. If the coin balance is too low,
        // nothing is spent and the dialog stays open while the scene shows its not-enough dialog.
        if (gameScene.getActivity().getModel().getCoinsAmount() >= bonusPrice) {

            gameScene.getActivity().getModel().spendCurrency(new CurrencyAmount(bonusPrice, 0));

            gameScene.addMoves(bonusValue);
            hide();
            // Only after the moves are added and the dialog is hidden is the idle processor made
            // available again and run once.
            gameScene.getGameControl().getIdleProcessor().setAvailable(true);
            gameScene.getGameControl().getIdleProcessor().process();
        } else {
            gameScene.showNotEnoughAcornsDialog();
        }
    }
}
