/*
 * Handles the response to a user request made from MainActivity: it shows the user and opens the
 * chosen destination on success, or reports the failure.
 */
package com.ralnetia.game.main;

import android.arch.lifecycle.Observer;
import android.widget.Toast;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Response;
import com.ralnetia.game.play.GameActivity;
import com.ralnetia.game.store.StoreActivity;

final class RegisterResponseObserver implements Observer<Response<User>> {

    private final MainActivity activity;
    private final int destination;

    @Override
    public final void onChanged(Response<User> response) {
        // All observers the activity owns on this LiveData are removed first, so later emissions
        // are not handled again.
        activity.viewModel.loginWithCountry().removeObservers(activity);
        assert response != null;
        if (response.isSuccess()) {
            User user = response.getData();
            activity.showUser(user);
            EditDialogHelper.dismissDialog();
            // A destination other than GAME or STORE still shows the user and closes the dialog,
            // but opens nothing.
            if (destination == Destination.GAME) {
                GameActivity.start(activity, user);
            } else if (destination == Destination.STORE) {
                StoreActivity.start(activity);
            }
        } else {
            EditDialogHelper.dismissDialog();
            Throwable error = response.getError();
            // Only IllegalArgumentException errors, such as UserRepository's null-body case, show
            // their message; any other failure just closes the dialog.
            if (error instanceof IllegalArgumentException) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    RegisterResponseObserver(MainActivity activity, int destination) {
        this.activity = activity;
        this.destination = destination;
    }
}
