/*
 * Clicking the attached view dismisses the one AlertDialog given at construction.
 */
package com.ralnetia.game.play;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

}
