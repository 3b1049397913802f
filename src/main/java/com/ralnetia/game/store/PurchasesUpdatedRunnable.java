/*
 * Handles a successful purchase update: the new purchases are added to the owned registry first,
 * then the activity re-queries all purchases so item states are rebuilt.
 */
package com.ralnetia.game.store;

import java.util.List;

final class PurchasesUpdatedRunnable implements Runnable {

    private final StoreActivity activity;
    private final List purchases;

    @Override
    public void run() {
        StoreActivity activity = this.activity;
        StoreManager.addOwnedProducts(purchases);
        activity.syncPurchases();
    }

    PurchasesUpdatedRunnable(StoreActivity activity, List purchases) {
        this.activity = activity;
        this.purchases = purchases;
    }
}
