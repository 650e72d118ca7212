/* Stand-in for AppLovin MAX's MaxInterstitialAd: loadAd fills with a test ad; showAd plays it
 * through at once and uses it up. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private static final String TAG = "AppLovin";

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + adUnitId);
        final MaxAd ad = () -> adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = ad;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        Log.i(TAG, "showAd " + adUnitId);
        final MaxAd ad = loaded;
        loaded = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                listener.onAdDisplayFailed(() -> adUnitId, () -> "no ad loaded");
                return;
            }
            listener.onAdDisplayed(ad);
            play(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What happens while the ad is on screen, between displayed and hidden. */
    void play(MaxAd ad) { }
}
