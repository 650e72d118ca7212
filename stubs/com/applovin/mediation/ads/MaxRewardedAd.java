/* Stand-in for AppLovin MAX's MaxRewardedAd: one per ad unit and activity; like MaxInterstitialAd,
 * but a show also rewards the user. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final String TAG = "AppLovin";
    private static final Map<String, MaxRewardedAd> sAds = new HashMap<>();

    private final String adUnitId;
    private final Activity activity;
    private MaxRewardedAdListener listener;
    private MaxAd loaded;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = sAds.get(adUnitId);
        if (ad == null || ad.activity != activity) {
            ad = new MaxRewardedAd(adUnitId, activity);
            sAds.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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
            listener.onRewardedVideoStarted(ad);
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward() { });
            listener.onAdHidden(ad);
        });
    }
}
