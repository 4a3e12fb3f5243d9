/*
 * A scene that can return its owning activity and its connection-error pop-up.
 */
package com.velnenix.berrykingnew.scenes;

import com.velnenix.berrykingnew.MainActivity;
import com.velnenix.berrykingnew.objects.dialogs.ConnectionErrorPopUp;

public interface IScene {
    MainActivity getActivity();

    ConnectionErrorPopUp getConnectionErrorPopUp();
}
