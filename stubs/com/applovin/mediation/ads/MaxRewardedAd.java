/* Stand-in for AppLovin MAX's MaxRewardedAd: one per ad unit and activity; like MaxInterstitialAd,
 * but a show also rewards the user. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * No video is shown: play fires started, completed and rewarded back to back with an empty reward,
 * unlike the real SDK.
 */
public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> sAds = new HashMap<>();

    private final Activity activity;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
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
        super.setListener(listener);
        this.listener = listener;
    }

    @Override
    void play(MaxAd ad) {
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, new MaxReward() { });
    }
}
