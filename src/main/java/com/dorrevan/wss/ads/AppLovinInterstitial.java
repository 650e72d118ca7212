/*
 * Wraps an AppLovin MAX interstitial for the shared Interstitial logic. The constructor starts the
 * first load on the UI thread, and isAvailable asks the ad whether it is ready. MAX callbacks are
 * turned into the base class's click, finish and retry notices.
 */
package com.dorrevan.wss.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppLovinInterstitial extends Interstitial
implements MaxAdListener {
    
    private MaxInterstitialAd _interstitial;
    private AppLovinSdk _appLovinSDK;

    public AppLovinInterstitial(ByteBuffer ccpObject, String adUnitId, double reloadAttemptCooldown) {
        super(ccpObject, reloadAttemptCooldown);

        final Activity activity = Cocos2dxHelper.getActivity();
        _appLovinSDK = AppLovinSdk.getInstance(activity);

		_interstitial = new MaxInterstitialAd(adUnitId, activity);
        _interstitial.setListener(this);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run () {
				load();
			}
		});
    }

    // Override:

    @Override
    public boolean isAvailable() {
        return _interstitial.isReady();
    }

    @Override
    protected void load() {
        // A disabled SDK counts as a failed load, so a new attempt follows after the cooldown.
        if (!_appLovinSDK.isEnabled()) {
            onFailedToLoad();
            return;
        }
        _interstitial.loadAd();
    }

    @Override
    public void show() {
        _interstitial.showAd();
    }

    // MaxAdListener:

    @Override
    public void onAdClicked(MaxAd ad) {
        onClickPerformed();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed display is reported as not completed, and onFinishShowing also starts loading
        // the next ad.
        onFinishShowing(false);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) { }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Closing the ad reports it as completed and, through the base class, loads the next one.
        onFinishShowing(true);
    }

    @Override
    public void onAdLoaded(MaxAd ad) { }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        onFailedToLoad();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) { }
}
