/*
 * Deferred action that has StoreManager query product details with the activity's current billing
 * client once the activity reports a connection.
 */
package com.ralnetia.game.store;

final class LoadProductsRunnable implements Runnable {

    private final StoreActivity activity;

    @Override
    public void run() {
        StoreActivity activity = this.activity;
        StoreManager.loadProducts(activity.billingClient, activity);
    }

    LoadProductsRunnable(StoreActivity activity) {
        this.activity = activity;
    }
}
