/*
 * Out-of-time version of the resource dialog for timed levels. It adds its own title and, on a
 * successful purchase, charges acorns and adds bonusValue to the scene's time.
 */
package com.velnenix.berrykingnew.objects.dialogs;

import com.velnenix.berrykingnew.model.CurrencyAmount;
import com.velnenix.berrykingnew.objects.TaskSprite;
import com.velnenix.berrykingnew.resources.IResourceManager;
import com.velnenix.berrykingnew.scenes.gameScenes.TimeBasedGameScene;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class OutOfTimeDialog extends OutOfResourceDialog {
    private TimeBasedGameScene gameScene;

    public OutOfTimeDialog(TimeBasedGameScene gameScene, IResourceManager resourceManager) {
        super(gameScene, resourceManager);
        this.gameScene = gameScene;

        titleSprite = new TaskSprite(46f, 0f, (TextureRegion) resourceManager.getResourceValue("PopupTitleOutOfTime"), 1);
        backgroundSprite.attachChild(titleSprite);
    }

    @Override
    public void onBuy() {
        // If the balance is too low, nothing is spent and the dialog stays open while the scene
        // shows its not-enough dialog.
        if (gameScene.getActivity().getModel().getCoinsAmount() >= bonusPrice) {

            gameScene.getActivity().getModel().spendCurrency(new CurrencyAmount(bonusPrice, 0));

            gameScene.addTime(bonusValue);
            // Here the idle processor is re-enabled and run before the dialog is hidden; the moves
            // version hides the dialog first.
            gameScene.getGameControl().getIdleProcessor().setAvailable(true);
            gameScene.getGameControl().getIdleProcessor().process();
            hide();
        } else {
            gameScene.showNotEnoughAcornsDialog();
        }
    }
}
