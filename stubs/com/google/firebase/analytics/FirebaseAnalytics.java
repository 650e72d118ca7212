/* Stand-in for Firebase Analytics: no Firebase service here; it logs the events (bundles with
 * sorted keys), user id and user properties it receives. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final String TAG = "Firebase";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String event, Bundle params) {
        String text = "null";
        if (params != null) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
            text = map.toString();
        }
        Log.i(TAG, "logEvent " + event + " " + text);
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty " + name + " " + value);
    }
}
