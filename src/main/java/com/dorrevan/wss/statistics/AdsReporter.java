/*
 * Callbacks for ad events: interstitial shows and clicks, rewarded video clicks, requests and
 * completions by location, and ads being turned off.
 */
package com.dorrevan.wss.statistics;

public interface AdsReporter
{
    void reportInterstitialPresented();
    void reportInterstitialClick();

    void reportRewardedVideoClick();
    void reportRewardedVideoRequested(String location);
    void reportRewardedVideoFinished(String location);

    void reportAdsDisabled();
}
