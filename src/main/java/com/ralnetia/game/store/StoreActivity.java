/*
 * Store screen that connects to billing, lists purchasable equipment bundles in a grid, and lets
 * the player buy or equip them. onCreate shows a connecting dialog and starts a connection; on
 * success, StoreManager loads products and passes them to setItems, which queries purchases and
 * ends in updateItemStates to redraw. Later billing actions pass through runWhenConnected, which
 * starts a new connection whenever the connected flag is false. The items list, the flag and the
 * client are shared with the helper runnables and listeners in this package.
 */
package com.ralnetia.game.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.GridView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ralnetia.game.R;
import com.ralnetia.game.base.BaseActivity;
import com.ralnetia.game.base.model.StoreItem;
import com.ralnetia.game.base.storage.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreActivity extends BaseActivity implements PurchasesUpdatedListener {
    BillingClient billingClient;
    /**
     * Holds the list currently shown in the grid; setItems replaces it as a whole, and the adapter
     * sees the new list only after updateItemStates assigns it.
     */
    List<StoreItem> items;
    private StoreItemAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Set to true on a setup result of 0 and to false on any failure or disconnect;
     * runWhenConnected reads it to decide whether to reconnect.
     */
    private boolean connected;
    private Handler handler;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StoreActivity.class));
    }

    /**
     * Success action for the first connection: hides the dialog and requests product details,
     * which later arrive in setItems.
     */
    private Runnable onConnected = new Runnable() {

        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            StoreManager.loadProducts(billingClient, StoreActivity.this);
        }
    };
    /**
     * Failure action for the first connection: hides the dialog, and setItems(null) leaves only
     * the default item.
     */
    private Runnable onConnectionFailed = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            setItems(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getString(R.string.choose_equipment));
        }

        items = new ArrayList<>();

        GridView gv = (GridView) findViewById(R.id.items_grid_view);
        adapter = new StoreItemAdapter(this, items);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new StoreItemClickListener(this));

        handler = new Handler();

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.BlueDialogStyle);
        }
        progressDialog.setMessage(getString(R.string.store_connecting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Cancelling the dialog, for example with the back key, closes the whole screen through
        // StoreCancelListener, while touches outside it are ignored.
        progressDialog.setOnCancelListener(new StoreCancelListener(this));

        billingClient = BillingClient.newBuilder(this).setListener(this).build();

        final Runnable connected = onConnected;
        final Runnable connectionFailed = onConnectionFailed;
        if (this.connected) {
            connected.run();
            return;
        }
        connectBilling(connected, connectionFailed);
    }


    /**
     * Equipped takes priority over owned: equipped status is matched by icon suffix and ownership
     * by SKU. For example, with default equipped, the Basic item becomes ITEM_EQUIPPED and an
     * owned bundle_brazil becomes ITEM_BOUGHT.
     */
    void updateItemStates() {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (StoreItem storeItem : items) {
            if (AppPreferences.getEquippedItem().equals(storeItem.getIconSuffix())) {
                storeItem.setStatus(StoreItem.Status.ITEM_EQUIPPED);
            } else if (StoreManager.isOwned(storeItem.getSku())) {
                storeItem.setStatus(StoreItem.Status.ITEM_BOUGHT);
            } else {
                storeItem.setStatus(StoreItem.Status.ITEM_NOT_BOUGHT);
            }
        }
        // Needed because setItems replaces items with a new list object that the adapter does not
        // yet hold.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts from a fresh copy of the default items so repeated calls never stack duplicates, then
     * appends products with the gold-suffixed one first and the rest by name. For example, Spain,
     * Brazil and a gold item come out as Basic, gold, Brazil, Spain. A null argument leaves only
     * Basic, and the grid redraws once syncPurchases reaches updateItemStates.
     */
    public void setItems(List<StoreItem> productItems) {
        items = StoreManager.getDefaultItems();
        if (productItems != null) {
            Collections.sort(productItems, new Comparator<StoreItem>() {
                @Override
                public int compare(StoreItem s1, StoreItem s2) {
                    if (s1.getIconSuffix().toLowerCase().equals("gold")) {
                        return -1;
                    }
                    if (s2.getIconSuffix().toLowerCase().equals("gold")) {
                        return 1;
                    }
                    return s1.getName().compareTo(s2.getName());
                }
            });
            items.addAll(productItems);
        }
        syncPurchases();
    }

    /**
     * Does nothing once onDestroy has released the client.
     */
    void syncPurchases() {
        if (billingClient == null) {
            return;
        }
        runWhenConnected(new QueryPurchasesRunnable(this));
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode != 0 || purchases == null) {
            return;
        }
        runWhenConnected(new PurchasesUpdatedRunnable(this, purchases));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (items == null || items.isEmpty()) {
            if (billingClient != null) {
                runWhenConnected(new LoadProductsRunnable(this));
            }
        }
        syncPurchases();
    }

    @Override
    protected void onDestroy() {
        // Ended also while still connecting, so no setup answer reaches the closed screen.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Starts an asynchronous connection and runs one of the two actions per setup result; a later
     * service disconnect clears the flag and runs the failure action again. Either action may be
     * null.
     */
    private void connectBilling(final Runnable onConnected, final Runnable onConnectionFailed) {
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(int billingResponse) {
                if (billingResponse == 0) {
                    connected = true;
                    if (onConnected != null) {
                        onConnected.run();
                    }
                } else {
                    connected = false;
                    if (onConnectionFailed != null) {
                        onConnectionFailed.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                if (onConnectionFailed != null) {
                    onConnectionFailed.run();
                }
            }
        });
    }

    /**
     * Runs the action at once when connected; otherwise the action becomes the success step of a
     * new connection, and a failed connection only refreshes item states from the local registry.
     */
    void runWhenConnected(final Runnable runnable) {
        if (connected) {
            runnable.run();
            return;
        }
        connectBilling(runnable, new Runnable() {
            @Override
            public void run() {
                updateItemStates();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }
}
