/* Stand-in for AppLovin MAX's MaxAdView: an empty banner view; loadAd fills with a test ad. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private static final String TAG = "AppLovin";

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + adUnitId);
        final MaxAd ad = () -> adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(ad));
    }

    public void startAutoRefresh() {
        Log.i(TAG, "startAutoRefresh " + adUnitId);
    }

    public void stopAutoRefresh() {
        Log.i(TAG, "stopAutoRefresh " + adUnitId);
    }
}
