/*
 * Cancelling a dialog that carries this listener makes the game controller leave, closing any open
 * socket and notifying the view.
 */
package com.ralnetia.game.play;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    private final GameActivity activity;

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.controller.leave();
    }

    CancelListener(GameActivity activity) {
        this.activity = activity;
    }

}
