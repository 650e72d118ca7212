/*
 * Gives native code the app's ad unit IDs, links and keys. Most values are read as string
 * resources through the current Cocos2d-x activity, so those calls need it to exist. The banner
 * ID, app ID and version are fixed literals.
 */
package com.dorrevan.wss;

import android.app.Activity;

import com.mobi.mafia.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Config {

    public static String admobBannerID() {
        // Returned as a literal, unlike the other ad unit IDs, which come from resources.
        return "ca-app-pub-3940256099942544/6300978111";
    }

    public static String admobInterstitialID() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.GADInterstitialIdentifier);
    }

    public static String admobRewardedVideoID() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.GADRewardVideoIdentifier);
    }

    public static String appLovinBannerID() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.AppLovinBannerIdentifier);
    }

    public static String appLovinInterstitialID() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.AppLovinInterstitialIdentifier);
    }

    public static String appLovinRewardedVideoID() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.AppLovinRewardedVideoIdentifier);
    }

    public static String getAppID() {
        return "com.mobi.mafia";
    }

    public static String getVersion() {
        // Formats the name and then the build number in parentheses, here "1.2.0 (13)". It does
        // not read the package's version info.
        return String.format("%s (%d)", "1.2.0", 13);
    }

    public static String rateAppURL() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.RateAppUrl);
    }

    public static String supportURL() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.SupportUrl);
    }

    public static String tenjinApiKey() {
        Activity activity = Cocos2dxHelper.getActivity();
        return activity.getString(R.string.TenjinApiKey);
    }
}
