/*
 * Starts the game for the user captured when showUser built this listener. Without one, it opens
 * the registration dialog tagged with Destination.GAME so the game opens after registration.
 */
package com.ralnetia.game.main;

import android.view.View;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.play.GameActivity;

final class PlayClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final User user;

    PlayClickListener(MainActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        if (user == null) {
            activity.showEditDialog(Destination.GAME, null);
        } else {
            GameActivity.start(activity, user);
        }
    }
}
