/*
 * Grid tap handler: an unbought item starts a purchase once billing is connected, a bought one
 * becomes the equipped item and the grid refreshes, and tapping the equipped item does nothing.
 */
package com.ralnetia.game.store;

import android.view.View;
import android.widget.AdapterView;

import com.ralnetia.game.base.model.StoreItem;
import com.ralnetia.game.base.storage.AppPreferences;

final class StoreItemClickListener implements AdapterView.OnItemClickListener {

    private final StoreActivity activity;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long lon) {
        StoreActivity activity = this.activity;
        // Ignores taps at positions past the end of the activity's current list, which setItems
        // may have replaced.
        if (activity.items.size() <= pos) {
            return;
        }

        final StoreItem item = activity.items.get(pos);

        if (item.getStatus().equals(StoreItem.Status.ITEM_NOT_BOUGHT)) {
            activity.runWhenConnected(new ConnectThenPurchaseRunnable(activity, item));
        } else if (!item.getStatus().equals(StoreItem.Status.ITEM_EQUIPPED)) {
            AppPreferences.setEquippedItem(item.getIconSuffix());
            activity.updateItemStates();
        }
    }

    StoreItemClickListener(StoreActivity activity) {
        this.activity = activity;
    }
}
