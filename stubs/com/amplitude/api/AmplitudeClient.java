/* Stand-in for Amplitude's client: no Amplitude service here; it logs every event, property,
 * identify and revenue it receives once initialized, and logs them as dropped before that. */
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AmplitudeClient {
    private static final String TAG = "Amplitude";
    private String apiKey;

    public AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        Log.i(TAG, "initialize key=" + apiKey);
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application application) {
        Log.i(TAG, "enableForegroundTracking");
        return this;
    }

    public void logEvent(String event) {
        record("logEvent " + event);
    }

    public void logEvent(String event, JSONObject props) {
        record("logEvent " + event + " " + props);
    }

    public void setUserProperties(JSONObject props) {
        record("setUserProperties " + props);
    }

    public void identify(Identify identify) {
        record("identify" + identify.ops);
    }

    public void logRevenueV2(Revenue revenue) {
        record("logRevenue " + revenue.productId + " " + revenue.price);
    }

    /** Logs the call, or that it was dropped when initialize has not set the client up. */
    private void record(String line) {
        Log.i(TAG, apiKey == null ? "dropped (not initialized): " + line : line);
    }
}
