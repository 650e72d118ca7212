/* Stand-in for Facebook's AppEventsLogger: no Facebook service here; it logs the events, user id,
 * user properties and purchases it receives (bundles with sorted keys). */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeMap;

public class g_2 {
    private static final String TAG = "FacebookAppEvents";

    public static g_2 m(Context context) {
        return new g_2();
    }

    public static void p(String userId) {
        Log.i(TAG, "setUserID " + userId);
    }

    public static void q(Bundle props, Object callback) {
        Log.i(TAG, "updateUserProperties " + str(props));
    }

    public void h(String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public void i(String event, double valueToSum) {
        Log.i(TAG, "logEvent " + event + " " + valueToSum);
    }

    public void j(String event, double valueToSum, Bundle params) {
        Log.i(TAG, "logEvent " + event + " " + valueToSum + " " + str(params));
    }

    public void k(String event, Bundle params) {
        Log.i(TAG, "logEvent " + event + " " + str(params));
    }

    public void l(BigDecimal amount, Currency currency) {
        Log.i(TAG, "logPurchase " + amount + " " + currency);
    }

    private static String str(Bundle b) {
        TreeMap<String, Object> map = new TreeMap<>();
        for (String key : b.keySet()) {
            map.put(key, b.get(key));
        }
        return map.toString();
    }
}
