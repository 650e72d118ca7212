/* Stand-in for AppLovin's AppLovinSdk: one per application; enabled once initializeSdk ran. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * initializeSdk logs, sets enabled and posts the listener an empty configuration, while the real
 * SDK first fetches its configuration over the network.
 */
public class AppLovinSdk {
    private static final String TAG = "AppLovin";
    private static AppLovinSdk sInstance;

    private final Context app;
    private String provider;
    private boolean enabled;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context app) {
        this.app = app;
    }

    /** Each new application (e.g. each Robolectric test) gets a fresh, not-enabled SDK. */
    public static AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.app != app) {
            sInstance = new AppLovinSdk(app);
        }
        return sInstance;
    }

    public void setMediationProvider(String provider) {
        Log.i(TAG, "setMediationProvider " + provider);
        this.provider = provider;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        Log.i(TAG, "initializeSdk provider=" + provider);
        enabled = true;
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }

    public boolean isEnabled() {
        return enabled;
    }
}
