/*
 * Handles the result of an existing user's email update. On success it shows the updated user,
 * closes the dialog and opens the game or the store according to the action type. On failure it
 * only closes the dialog.
 */
package com.ralnetia.game.main;

import android.arch.lifecycle.Observer;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Response;
import com.ralnetia.game.play.GameActivity;
import com.ralnetia.game.store.StoreActivity;

final class LoginResponseObserver implements Observer<Response<User>> {

    private final MainActivity activity;
    private final int actionType;

    LoginResponseObserver(MainActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public final void onChanged(Response<User> response) {
        // Detaches from the cached LiveData before acting, so this handler reacts to a single
        // result.
        activity.viewModel.requestEmailLogin().removeObservers(activity);
        assert response != null;
        if (response.isSuccess()) {
            User user = response.getData();
            activity.showUser(user);
            EditDialogHelper.dismissDialog();
            // Any action type other than GAME or STORE just updates the screen and stays on it.
            if (actionType == Destination.GAME) {
                GameActivity.start(activity, user);
            } else if (actionType == Destination.STORE) {
                StoreActivity.start(activity);
            }
        } else {
            // The dialog closes without changing the shown user or reporting the failure.
            EditDialogHelper.dismissDialog();
        }
    }
}
