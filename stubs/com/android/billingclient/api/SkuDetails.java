/* Stand-in for Play Billing's SkuDetails: a product described by its JSON ("productId" is the sku). */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String originalJson) throws JSONException {
        sku = new JSONObject(originalJson).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
