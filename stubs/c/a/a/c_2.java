/* Stand-in for Amplitude's client: no Amplitude service here; it logs every event, property,
 * identify and revenue it receives once initialized, and logs them as dropped before that. */
package c.a.a;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class c_2 {
    private static final String TAG = "Amplitude";
    private String apiKey;

    public c_2 z(Context context, String apiKey) {
        this.apiKey = apiKey;
        Log.i(TAG, "initialize key=" + apiKey);
        return this;
    }

    public c_2 r(Application application) {
        Log.i(TAG, "enableForegroundTracking");
        return this;
    }

    public void F(String event) {
        record("logEvent " + event);
    }

    public void G(String event, JSONObject props) {
        record("logEvent " + event + " " + props);
    }

    public void e0(JSONObject props) {
        record("setUserProperties " + props);
    }

    public void w(k identify) {
        record("identify" + identify.ops);
    }

    public void L(l revenue) {
        record("logRevenue " + revenue.productId + " " + revenue.price);
    }

    /** Logs the call, or that it was dropped when z has not set the client up. */
    private void record(String line) {
        Log.i(TAG, apiKey == null ? "dropped (not initialized): " + line : line);
    }
}
