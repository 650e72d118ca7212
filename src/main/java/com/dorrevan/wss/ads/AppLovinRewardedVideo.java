/*
 * Wraps an AppLovin MAX rewarded ad for the shared RewardedVideo logic. The constructor gets the
 * ad for the unit ID and starts a load on the UI thread. MAX callbacks are then passed on through
 * the base class to native code as load, click, reward, finish and retry notices.
 */
package com.dorrevan.wss.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppLovinRewardedVideo extends RewardedVideo
implements MaxRewardedAdListener {
    
    private MaxRewardedAd _rewardedVideo;
    private AppLovinSdk _appLovinSDK;

    AppLovinRewardedVideo(ByteBuffer ccpObject, String adUnitId, double reloadAttemptCooldown) {
        super(ccpObject, reloadAttemptCooldown);

        final Activity activity = Cocos2dxHelper.getActivity();
        _appLovinSDK = AppLovinSdk.getInstance(activity);
        _rewardedVideo = MaxRewardedAd.getInstance(adUnitId, activity);
        _rewardedVideo.setListener(this);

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
        return _rewardedVideo.isReady();
    }

    @Override
    protected void load() {
        // A disabled SDK is treated as a failed load, which retries after the cooldown.
        if (!_appLovinSDK.isEnabled()) {
            onFailedToLoad();
            return;
        }

        _rewardedVideo.loadAd();
    }

    @Override
    public void show() {
        _rewardedVideo.showAd();
    }

    // MaxAdListener:

    @Override
    public void onAdClicked(MaxAd ad) {
        onClickPerformed();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        onFinishShowing(false);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) { }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Hidden means the ad closed. Whether the reward was earned is reported separately by
        // onUserRewarded.
        onFinishShowing(true);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        onFinishLoading();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        onFailedToLoad();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) { }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) { }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) { }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The reward notice is separate from the finish notice, and both are posted to the GL
        // thread in the order MAX calls them.
        onReceiveReward();
    }
}
