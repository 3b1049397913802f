/*
 * Clicking the attached view leaves the game through the controller, closing any open socket and
 * notifying the view.
 */
package com.ralnetia.game.play;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

    private final GameActivity activity;

    @Override
    public final void onClick(View v) {
        activity.controller.leave();
    }

    ExitClickListener(GameActivity activity) {
        this.activity = activity;
    }

}
