/*
 * Reloads owned purchases from the billing client, then recomputes each item's status and redraws
 * the grid; this order matters because the status check reads the refreshed registry.
 */
package com.ralnetia.game.store;

final class QueryPurchasesRunnable implements Runnable {

    private final StoreActivity activity;

    @Override
    public void run() {
        StoreActivity activity = this.activity;
        StoreManager.refreshOwned(activity.billingClient);
        activity.updateItemStates();
    }

    QueryPurchasesRunnable(StoreActivity activity) {
        this.activity = activity;
    }
}
