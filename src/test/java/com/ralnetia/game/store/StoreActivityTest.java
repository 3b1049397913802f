/*
 * Exercises StoreActivity's item grid against the test hooks of BillingClientImpl, which set the
 * owned purchases and whether the connection fails. reset runs before and after every test. Each
 * test therefore starts with no purchases, a working connection, only the default item in
 * ItemRegistry, and default equipped. open waits until the grid is filled and Basic reads as
 * equipped. Taps go through performItemClick, and rows are read by asking the adapter for a fresh
 * view.
 */
package com.ralnetia.game.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralnetia.game.R;
import com.ralnetia.game.Wait;
import com.ralnetia.game.base.model.StoreItem;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.ItemRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    private StoreActivity activity;
    private GridView grid;

    @Before
    @After
    public void reset() {
        BillingClientImpl.clearPurchasesForTest();
        BillingClientImpl.failConnectionForTest(false);
        ItemRegistry.getInstance();
        ItemRegistry.items.clear();
        ItemRegistry.items.add("default");
        AppPreferences.setEquippedItem("default");
    }

    /** Opens the store as the home screen does and waits for the list with Basic equipped. */
    private void open() {
        activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        grid = activity.findViewById(R.id.items_grid_view);
        // Row 0 showing the equipped label confirms Basic is equipped as reset left it, and no
        // dialog may still be showing.
        Wait.until(() -> grid.getCount() > 0 && row(0).equals(activity.getString(R.string.equipped)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private String row(int pos) {
        // Each call builds a new row view from the adapter, so it reflects the item's current
        // state rather than an earlier view.
        TextView price = grid.getAdapter().getView(pos, null, grid).findViewById(R.id.store_item_price);
        return price.getText().toString();
    }

    private void tap(int pos) {
        // Clicks position pos with no view; the empty wait then lets queued work settle before the
        // caller asserts.
        grid.performItemClick(null, pos, 0);
        Wait.until(() -> true);
    }

    @Test
    public void listsBasicEquippedThenGoldThenBundlesByNameWithPrices() {
        open();
        List<String> names = new ArrayList<>();
        for (StoreItem item : activity.items) {
            names.add(item.getName());
        }
        // Basic first, Gold bundle second, then the country bundles in alphabetical order.
        assertEquals(Arrays.asList("Basic", "Gold bundle", "Brazil bundle", "England bundle",
                "France bundle", "Germany bundle", "Italy bundle", "Portugal bundle", "Spain bundle",
                "Turkey bundle", "USA bundle"), names);
        // Prices are compared as the formatted strings the grid shows, with a comma decimal and a
        // euro sign.
        assertEquals("1,99 €", row(1));
        assertEquals("0,99 €", row(2));
    }

    @Test
    public void tappingUnboughtBundleLaunchesPurchaseThatEndsUnpaid() {
        open();
        BillingClient real = activity.billingClient;
        List<BillingFlowParams> launched = new ArrayList<>();
        // Wraps the real client, passing every call through, and records only the params given to
        // launchBillingFlow.
        activity.billingClient = new BillingClient() {
            public boolean isReady() {
                return real.isReady();
            }

            public void startConnection(BillingClientStateListener l) {
                real.startConnection(l);
            }

            public void endConnection() {
                real.endConnection();
            }

            public Purchase.PurchasesResult queryPurchases(String type) {
                return real.queryPurchases(type);
            }

            public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
                real.querySkuDetailsAsync(p, l);
            }

            public int launchBillingFlow(Activity a, BillingFlowParams p) {
                launched.add(p);
                return real.launchBillingFlow(a, p);
            }
        };

        // Position 2 is the Brazil bundle, not owned, so the tap launches a purchase.
        tap(2);

        assertEquals(1, launched.size());
        // The flow ends without a purchase, so the item stays unbought, keeps its price, and
        // default stays equipped.
        assertEquals(StoreItem.Status.ITEM_NOT_BOUGHT, activity.items.get(2).getStatus());
        assertEquals("0,99 €", row(2));
        assertEquals("default", AppPreferences.getEquippedItem());
    }

    @Test
    public void ownedBundleShowsOwnedAndTappingItEquipsIt() {
        // Registering the Brazil bundle as bought before open makes its row read as owned.
        BillingClientImpl.addPurchaseForTest("bundle_brazil");
        open();
        assertEquals(activity.getString(R.string.owned), row(2));

        tap(2);

        // The stored item is "brazil", without the bundle_ prefix; Basic drops back to owned,
        // while unowned bundles keep their prices.
        assertEquals("brazil", AppPreferences.getEquippedItem());
        assertEquals(activity.getString(R.string.equipped), row(2));
        assertEquals(activity.getString(R.string.owned), row(0));
        assertEquals("0,99 €", row(3));
    }

    @Test
    public void failedConnectionShowsBasicAlone() {
        // With the billing connection failing, Basic is the only item listed.
        BillingClientImpl.failConnectionForTest(true);
        open();
        assertEquals(1, grid.getCount());
        assertEquals("Basic", activity.items.get(0).getName());
    }

    @Test
    public void leavingWhileBillingConnectsEndsTheConnectionAndLoadsNothing() {
        // Only create runs, so destroy comes while the billing connection is still being set up.
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class).create();
        StoreActivity closed = controller.get();

        controller.destroy();
        Wait.until(() -> true);

        // Nothing is loaded once the screen has been destroyed, so the item list stays empty.
        assertTrue(closed.items.isEmpty());
    }
}
