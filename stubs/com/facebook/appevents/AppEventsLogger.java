/* Stand-in for Facebook's AppEventsLogger: no Facebook service here; it logs the events, user id,
 * user properties and purchases it receives (bundles with sorted keys). */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeMap;

/**
 * Passing a null params bundle to logEvent throws NullPointerException in str here, while the real
 * logger accepts null parameters.
 */
public class AppEventsLogger {
    private static final String TAG = "FacebookAppEvents";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void setUserID(String userId) {
        Log.i(TAG, "setUserID " + userId);
    }

    public static void updateUserProperties(Bundle props, Object callback) {
        Log.i(TAG, "updateUserProperties " + str(props));
    }

    public void logEvent(String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public void logEvent(String event, double valueToSum) {
        Log.i(TAG, "logEvent " + event + " " + valueToSum);
    }

    public void logEvent(String event, double valueToSum, Bundle params) {
        Log.i(TAG, "logEvent " + event + " " + valueToSum + " " + str(params));
    }

    public void logEvent(String event, Bundle params) {
        Log.i(TAG, "logEvent " + event + " " + str(params));
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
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
