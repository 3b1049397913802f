// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing), for local
// runs and tests; not the real library. It talks to no store and never takes a payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The client {@link BillingClient.Builder#build()} returns. It answers from a fixed product list
 * held here (ten "inapp" bundles) and from purchases held here, which only
 * {@link #addPurchaseForTest(String)} adds. Every callback is posted to the main looper.
 * A purchase flow always ends unpaid: the call returns OK and the listener is told USER_CANCELED.
 */
public final class BillingClientImpl extends BillingClient {

    /** SKU to {description, price}, all of type "inapp". */
    private static final Map<String, String[]> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("bundle_brazil", new String[] {"Brazil bundle", "0,99 €"});
        PRODUCTS.put("bundle_france", new String[] {"France bundle", "0,99 €"});
        PRODUCTS.put("bundle_italy", new String[] {"Italy bundle", "0,99 €"});
        PRODUCTS.put("bundle_spain", new String[] {"Spain bundle", "0,99 €"});
        PRODUCTS.put("bundle_gold", new String[] {"Gold bundle", "1,99 €"});
        PRODUCTS.put("bundle_england", new String[] {"England bundle", "0,99 €"});
        PRODUCTS.put("bundle_germany", new String[] {"Germany bundle", "0,99 €"});
        PRODUCTS.put("bundle_portugal", new String[] {"Portugal bundle", "0,99 €"});
        PRODUCTS.put("bundle_usa", new String[] {"USA bundle", "0,99 €"});
        PRODUCTS.put("bundle_turkey", new String[] {"Turkey bundle", "0,99 €"});
    }

    /** Owned "inapp" purchases by SKU; only tests add to it. */
    private static final Map<String, Purchase> PURCHASES = new LinkedHashMap<>();

    private static volatile boolean failConnection;

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** As the real client: 0 disconnected, 1 connecting, 2 connected, 3 closed by endConnection. */
    private int state;

    BillingClientImpl(Context context, PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Test only: records an owned "inapp" purchase of this SKU, which queryPurchases then reports. */
    public static void addPurchaseForTest(String sku) {
        if (sku == null || sku.isEmpty()) {
            throw new IllegalArgumentException("sku must not be empty");
        }
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            Purchase purchase = new Purchase(json.toString(), "");
            synchronized (PURCHASES) {
                PURCHASES.put(sku, purchase);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test only: forgets every purchase added by {@link #addPurchaseForTest(String)}. */
    public static void clearPurchasesForTest() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    /**
     * Test only: while true, a connection set up answers BILLING_UNAVAILABLE and the client stays
     * not ready. Tests that set it should set it back to false.
     */
    public static void failConnectionForTest(boolean fail) {
        failConnection = fail;
    }

    @Override
    public synchronized boolean isReady() {
        return state == 2;
    }

    /**
     * As the real client: while connecting or once closed it answers DEVELOPER_ERROR at once, and
     * OK at once when connected; otherwise the setup answer is posted.
     */
    @Override
    public void startConnection(final BillingClientStateListener listener) {
        synchronized (this) {
            if (state == 0) {
                state = 1;
                final boolean fail = failConnection;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (BillingClientImpl.this) {
                            if (state != 1) {
                                return;
                            }
                            state = fail ? 0 : 2;
                        }
                        listener.onBillingSetupFinished(fail ? BillingResponse.BILLING_UNAVAILABLE : BillingResponse.OK);
                    }
                });
                return;
            }
        }
        listener.onBillingSetupFinished(isReady() ? BillingResponse.OK : BillingResponse.DEVELOPER_ERROR);
    }

    @Override
    public synchronized void endConnection() {
        state = 3;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (PURCHASES) {
                purchases.addAll(PURCHASES.values());
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            postSkuDetails(listener, BillingResponse.SERVICE_DISCONNECTED, null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        List<String> skus = params.getSkusList();
        if (SkuType.INAPP.equals(params.getSkuType()) && skus != null) {
            for (String sku : skus) {
                String[] product = PRODUCTS.get(sku);
                if (product != null) {
                    details.add(skuDetails(sku, product[0], product[1]));
                }
            }
        }
        postSkuDetails(listener, BillingResponse.OK, details);
    }

    @Override
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = isReady() ? BillingResponse.USER_CANCELED : BillingResponse.SERVICE_DISCONNECTED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(code, null);
            }
        });
        return code == BillingResponse.USER_CANCELED ? BillingResponse.OK : code;
    }

    private void postSkuDetails(final SkuDetailsResponseListener listener, final int code,
                                final List<SkuDetails> details) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(code, details);
            }
        });
    }

    private static SkuDetails skuDetails(String sku, String description, String price) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("description", description);
            json.put("price", price);
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
