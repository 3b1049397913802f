/*
 * Shows a long toast saying the opponent left, using the application context, then has the
 * activity run its disconnect handling.
 */
package com.ralnetia.game.play;

import android.content.Context;
import android.widget.Toast;

import com.ralnetia.game.R;

final class OpponentLeftRunnable implements Runnable {

    private final GameActivity activity;

    @Override
    public final void run() {
        Context context = activity.getApplicationContext();
        Toast.makeText(context, context.getString(R.string.opponent_left_text), Toast.LENGTH_LONG).show();
        activity.onDisconnected();
    }

    OpponentLeftRunnable(GameActivity activity) {
        this.activity = activity;
    }

}
