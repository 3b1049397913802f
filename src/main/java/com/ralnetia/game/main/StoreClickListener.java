/*
 * Opens the store for the user captured when showUser built this listener. Without one, it opens
 * the registration dialog tagged with Destination.STORE so the store opens after registration.
 */
package com.ralnetia.game.main;

import android.view.View;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.store.StoreActivity;

final class StoreClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final User user;

    StoreClickListener(MainActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        if (user == null) {
            activity.showEditDialog(Destination.STORE, null);
        } else {
            StoreActivity.start(activity);
        }
    }
}
