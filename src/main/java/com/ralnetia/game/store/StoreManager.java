/*
 * Holds the store's static catalogue and ownership logic and wraps calls to the billing library.
 * bundleSkus maps each product SKU to the icon suffix used for drawables and flags, while
 * ownership lives in ItemRegistry's items set, which refreshOwned rebuilds and addOwnedProducts
 * extends. loadProducts turns product details into StoreItems and hands them to
 * StoreActivity.setItems.
 */
package com.ralnetia.game.store;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralnetia.game.base.model.StoreItem;
import com.ralnetia.game.base.storage.ItemRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public final class StoreManager {

    /**
     * Keeps insertion order, so product queries list the SKUs in the order below.
     */
    private static HashMap<String, String> bundleSkus = new LinkedHashMap<>();
    /**
     * Icon suffixes for which the adapter hides the country flag; starts with default and gold.
     */
    public static HashSet<String> ownedSkus;
    /**
     * Template holding the single Basic item, marked bought; only copies of the list leave this
     * class.
     */
    private static List<StoreItem> defaultItems;

    static {
        bundleSkus.put("bundle_brazil", "brazil");
        bundleSkus.put("bundle_france", "france");
        bundleSkus.put("bundle_italy", "italy");
        bundleSkus.put("bundle_spain", "spain");
        bundleSkus.put("bundle_gold", "gold");
        bundleSkus.put("bundle_england", "england");
        bundleSkus.put("bundle_germany", "germany");
        bundleSkus.put("bundle_portugal", "portugal");
        bundleSkus.put("bundle_usa", "usa");
        bundleSkus.put("bundle_turkey", "turkey");

        defaultItems = new ArrayList<>();
        StoreItem defaultItem = new StoreItem("Basic", "default", StoreItem.Status.ITEM_BOUGHT);
        defaultItem.setIconSuffix("default");
        defaultItems.add(defaultItem);

        ownedSkus = new HashSet<>();
        ownedSkus.add("default");
        ownedSkus.add("gold");
    }

    /**
     * Ownership is checked by SKU, such as bundle_brazil, not by icon suffix.
     */
    public static boolean isOwned(String sku) {
        ItemRegistry.getInstance();
        return ItemRegistry.items.contains(sku);
    }

    public static void addOwnedProducts(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            String purchasedSku = purchase.getSku();
            ItemRegistry.getInstance();
            ItemRegistry.items.add(purchasedSku);
        }
    }

    public static void refreshOwned(BillingClient client) {
        Purchase.PurchasesResult result = client.queryPurchases("inapp");
        // A failed query or a null list leaves the registry as it was instead of clearing
        // ownership.
        if (result.getResponseCode() != 0) {
            return;
        }
        if (result.getPurchasesList() == null) {
            return;
        }

        // Removes every bundle SKU before re-adding current purchases, so a bundle missing from
        // the result stops counting as owned; other registry entries are kept.
        for (String bundleSku : bundleSkus.keySet()) {
            ItemRegistry.getInstance();
            ItemRegistry.items.remove(bundleSku);
        }

        addOwnedProducts(result.getPurchasesList());
    }

    public static void loadProducts(final BillingClient client, final StoreActivity activity) {
        List<String> skuList = new ArrayList<>(bundleSkus.keySet());
        SkuDetailsParams billingParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build();

        // Runs later; on failure it still calls setItems(null), so the screen falls back to the
        // default item.
        client.querySkuDetailsAsync(billingParams, (responseCode, skuDetailsList) -> {
            if (responseCode != 0 || skuDetailsList == null) {
                if (activity != null) {
                    activity.setItems(null);
                }
                return;
            }

            List<StoreItem> items = new ArrayList<StoreItem>();
            for (SkuDetails skuDetails : skuDetailsList) {
                String productId = skuDetails.getSku();
                String productTitle = skuDetails.getDescription();
                // Skips details for unknown SKUs; each kept item starts unbought, is titled with
                // the description, and takes its mapped suffix, so bundle_gold gets gold.
                if (bundleSkus.containsKey(productId)) {
                    StoreItem item = new StoreItem(productTitle, productId, StoreItem.Status.ITEM_NOT_BOUGHT);
                    item.setPrice(skuDetails.getPrice());
                    item.setIconSuffix(bundleSkus.get(productId));
                    items.add(item);
                }
            }
            if (activity != null) {
                activity.setItems(items);
            }
        });
    }

    public static void purchase(Activity act, BillingClient client, String sku) {
        BillingFlowParams dialog = BillingFlowParams.newBuilder().setSku(sku).setType("inapp").build();
        client.launchBillingFlow(act, dialog);
    }

    public static List<StoreItem> getDefaultItems() {
        // Returning a new list keeps setItems' additions out of the template, but the Basic
        // StoreItem inside is shared, so status changes to it persist.
        return new ArrayList<>(defaultItems);
    }
}
