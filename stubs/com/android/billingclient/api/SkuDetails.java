// Stand-in for the Google Play Billing Library 1.x (com.android.billingclient:billing), for local
// runs and tests; not the real library.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of one product, read from its JSON ("productId", "description", "price"). */
public class SkuDetails {
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getDescription() {
        return parsedJson.optString("description");
    }

    public String getPrice() {
        return parsedJson.optString("price");
    }
}
