/*
 * Forwards each result of the user load to MainActivity.showUser. A failure counts as no user, so
 * the screen still becomes usable and play and store lead to registration.
 */
package com.ralnetia.game.main;

import android.arch.lifecycle.Observer;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Response;

final class UserResponseObserver implements Observer<Response<User>> {

    private final MainActivity activity;

    UserResponseObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Response<User> response) {
        assert response != null;
        if (response.isSuccess()) {
            activity.showUser(response.getData());
        } else {
            activity.showUser(null);
        }
    }
}
