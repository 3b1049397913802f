// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing), for local
// runs and tests; not the real library.
package com.android.billingclient.api;

import java.util.List;

/** Told the answer to {@link BillingClient#querySkuDetailsAsync}. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
