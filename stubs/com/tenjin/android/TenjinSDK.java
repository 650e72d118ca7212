/* Stand-in for the Tenjin SDK: no Tenjin service here; it logs connects and transactions. */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The context is ignored here, though the real SDK uses it to reach device data.
 */
public class TenjinSDK {
    private static final String TAG = "Tenjin";
    private static final Map<String, TenjinSDK> INSTANCES = new HashMap<>();
    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    /** One instance per api key. */
    public static TenjinSDK getInstance(Context context, String apiKey) {
        return INSTANCES.computeIfAbsent(apiKey, TenjinSDK::new);
    }

    public void connect() {
        Log.i(TAG, "connect key=" + apiKey);
    }

    public void transaction(String productId, String currencyCode, int quantity, double unitPrice,
            String purchaseData, String dataSignature) {
        Log.i(TAG, "transaction " + productId + " " + currencyCode + " " + quantity + " " + unitPrice
                + " " + purchaseData + " " + dataSignature);
    }
}
