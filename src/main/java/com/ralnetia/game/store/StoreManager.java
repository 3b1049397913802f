package com.ralnetia.game.store;

import android.app.Activity;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.ralnetia.game.base.model.StoreItem;
import com.ralnetia.game.base.storage.ItemRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public final class StoreManager {

    private static HashMap<String, String> bundleSkus = new LinkedHashMap<>();
    public static HashSet<String> ownedSkus;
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

    public static boolean isOwned(String sku) {
        ItemRegistry.getInstance();
        return ItemRegistry.ownedItems.contains(sku);
    }

    public static void addOwnedProducts(List<g> purchases) {
        for (g purchase : purchases) {
            String purchasedSku = purchase.a.optString("productId");
            ItemRegistry.getInstance();
            ItemRegistry.ownedItems.add(purchasedSku);
        }
    }

    public static void refreshOwned(b_2 client) {
        g.a_2 result = client.a("inapp");
        if (result.b != 0) {
            return;
        }
        if (result.a == null) {
            return;
        }

        for (String bundleSku : bundleSkus.keySet()) {
            ItemRegistry.getInstance();
            ItemRegistry.ownedItems.remove(bundleSku);
        }

        addOwnedProducts(result.a);
    }

    public static void loadProducts(final b_2 client, final StoreActivity activity) {
        j.a_2 billingParams = new j.a_2((byte) 0);
        List<String> skuList = new ArrayList<>(bundleSkus.keySet());
        billingParams.a.b = skuList;
        billingParams.a.a = "inapp";

        client.a(billingParams.a, (responseCode, skuDetailsList) -> {
            if (responseCode != 0 || skuDetailsList == null) {
                if (activity != null) {
                    activity.setItems(null);
                }
                return;
            }

            List<StoreItem> items = new ArrayList<StoreItem>();
            for (i skuDetails : skuDetailsList) {
                String productId = skuDetails.a.optString("productId");
                String productTitle = skuDetails.a.optString("description");
                if (bundleSkus.containsKey(productId)) {
                    StoreItem item = new StoreItem(productTitle, productId, StoreItem.Status.ITEM_NOT_BOUGHT);
                    item.setPrice(skuDetails.a.optString("price"));
                    item.setIconSuffix(bundleSkus.get(productId));
                    items.add(item);
                }
            }
            if (activity != null) {
                activity.setItems(items);
            }
        });
    }

    public static void purchase(Activity act, b_2 client, String sku) {
        e.a_2 dialog = new e.a_2((byte) 0);
        dialog.a.a = sku;
        dialog.a.b = "inapp";
        client.a(act, dialog.a);
    }

    public static List<StoreItem> getDefaultItems() {
        return new ArrayList<>(defaultItems);
    }
}
