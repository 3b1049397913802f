/*
 * Tap action for an unbought store item: it asks the activity to make sure billing is connected,
 * then hands over a PurchaseRunnable that opens the purchase flow for that item.
 */
package com.ralnetia.game.store;

import com.ralnetia.game.base.model.StoreItem;

final class ConnectThenPurchaseRunnable implements Runnable {

    private final StoreActivity activity;
    private final StoreItem item;

    @Override
    public void run() {
        StoreActivity activity = this.activity;
        StoreItem item = this.item;
        activity.runWhenConnected(new PurchaseRunnable(activity, item));
    }

    ConnectThenPurchaseRunnable(StoreActivity activity, StoreItem item) {
        this.activity = activity;
        this.item = item;
    }
}
