/*
 * Opens the billing purchase flow for one store item's SKU, using the activity as the host screen
 * and its billing client, and runs only after the activity is connected.
 */
package com.ralnetia.game.store;

import com.ralnetia.game.base.model.StoreItem;

final class PurchaseRunnable implements Runnable {

    private final StoreActivity activity;
    private final StoreItem item;

    @Override
    public void run() {
        StoreActivity activity = this.activity;
        StoreItem item = this.item;
        StoreManager.purchase(activity, activity.billingClient, item.getSku());
    }

    PurchaseRunnable(StoreActivity activity, StoreItem item) {
        this.activity = activity;
        this.item = item;
    }
}
