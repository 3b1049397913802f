/*
 * Closes the store when its connecting dialog is cancelled: the dialog is dismissed first, then
 * the activity finishes.
 */
package com.ralnetia.game.store;

import android.content.DialogInterface;

final class StoreCancelListener implements DialogInterface.OnCancelListener {

    private final StoreActivity activity;

    @Override
    public void onCancel(DialogInterface d) {
        StoreActivity activity = this.activity;
        d.dismiss();
        activity.finish();
    }

    StoreCancelListener(StoreActivity activity) {
        this.activity = activity;
    }
}
