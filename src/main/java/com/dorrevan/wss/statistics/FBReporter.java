/*
 * Sends the same game, purchase and ad callbacks to the Facebook SDK, and also reports ad revenue
 * values. Events go as Bundles through the instance logger, while user properties go through the
 * static updateUserProperties. Unlike AmplitudeReporter, counters are absolute values read at call
 * time from native statistics through GameStatistics and AdsStatistics. Several methods also log
 * standard fb_mobile events. The requested, completed, failed and restored purchase callbacks are
 * empty, so only verified purchases reach the logger, through logPurchase.
 */
package com.dorrevan.wss.statistics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Currency;
import java.util.Date;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Keys with a "$" prefix appear only in bundles passed to AppEventsLogger.updateUserProperties.
 * Event bundles go to _logger and use plain keys.
 */
public class FBReporter implements LocationTimeReporter, PurchaseReporter, GameReporter, AdsReporter, Reporter, AdsRevenueReporter
{
    /**
     * Source of the absolute watched-ad counts sent as user properties.
     */
    private AdsStatistics _adsStatistics;
    private GameStatistics _gameStatistics;
    /**
     * Created from the Cocos2d-x activity in the constructor; every event in this class goes
     * through it.
     */
    private AppEventsLogger _logger;

    /**
     * Same keys as AmplitudeReporter's version; event methods add their own keys to the returned
     * Bundle.
     */
    private Bundle makeProps(CharacterInfo characterInfo)
    {
        Bundle props = new Bundle();

        props.putInt("characterNumber", characterInfo.number);
        props.putDouble("balance", characterInfo.balance);
        props.putInt("age", characterInfo.age);
        props.putString("job", characterInfo.job);

        return props;
    }

    private Bundle makeProps(PurchaseInfo purchaseInfo)
    {
        Bundle props = new Bundle();

        props.putInt("characterNumber", purchaseInfo.initialCharacterInfo.number);
        props.putDouble("characterInitialBalance", purchaseInfo.initialCharacterInfo.balance);
        props.putDouble("characterResultBalance", purchaseInfo.resultCharacterBalance);
        props.putInt("characterAge", purchaseInfo.initialCharacterInfo.age);
        props.putString("characterJob", purchaseInfo.initialCharacterInfo.job);
        props.putString("location", purchaseInfo.location);
        props.putString("productName", purchaseInfo.productName);

        return props;
    }

    /**
     * ad_type values are lower-case with underscores, such as "rewarded_video", and the same
     * values are reused for AdImpression.
     */
    private void reportClick(String adType)
    {
        Bundle props = new Bundle();
        props.putString("ad_type", adType);

        _logger.logEvent("AdClick", props);
    }

    public FBReporter(ByteBuffer gameStatistics, ByteBuffer adsStatistics)
    {
        _adsStatistics = new AdsStatistics(adsStatistics);
        _gameStatistics = new GameStatistics(gameStatistics);

        // Both the logger and the listener below are tied to the current Cocos2d-x activity.
        _logger = AppEventsLogger.newLogger(Cocos2dxHelper.getActivity());

        // Fetches the Firebase installation id asynchronously and sets it as the Facebook user id
        // on completion, so events logged before then carry no user id. Registering with the
        // activity removes the listener if the activity stops first.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(Cocos2dxHelper.getActivity(), new OnCompleteListener<String>()
        {
            @Override
            public void onComplete(Task<String> task)
            {
                AppEventsLogger.setUserID(task.getResult());
            }
        });
    }


    /**
     * Logs each revenue value twice. It goes once as a standard add-to-cart event whose value to
     * sum is the revenue, in USD with content id AdsRevenue, and once as a custom AdsRevenue event
     * with the same value.
     */
    @Override
    public void report(double value)
    {
        Bundle props = new Bundle();
        props.putString("fb_currency", "USD");
        props.putString("fb_content_type", "product");
        props.putString("fb_content_id", "AdsRevenue");

        _logger.logEvent("fb_mobile_add_to_cart", value, props);

        _logger.logEvent("AdsRevenue", value);
    }

    /**
     * A map key named "session" would replace the int session with a double, since Bundle keys
     * overwrite.
     */
    @Override
    public void report(int session, Map<String, Double> properties)
    {
        Bundle props = new Bundle();
        props.putInt("session", session);

        for (Map.Entry<String, Double> entry : properties.entrySet())
        {
            props.putDouble(entry.getKey(), entry.getValue());
        }

        _logger.logEvent("GameSessionTimeLog", props);
    }

    @Override
    public void reportInitialLaunch()
    {
        _logger.logEvent("InitialLaunch");

        Date today = new Date();

        Bundle props = new Bundle();
        // Whole seconds since the epoch; 1,700,000,000,999 ms becomes 1,700,000,000.
        // AmplitudeReporter stores a date string instead.
        props.putLong("$account_created_time", today.getTime() / 1000);
        props.putBoolean("$ads", true);

        AppEventsLogger.updateUserProperties(props, null);
    }

    @Override
    public void reportAdsDisabled()
    {
        Bundle props = new Bundle();
        props.putBoolean("$ads", false);

        AppEventsLogger.updateUserProperties(props, null);
    }

    @Override
    public void reportGameOver(CharacterInfo characterInfo, String reason)
    {
        Bundle props = makeProps(characterInfo);
        props.putString("reason", reason);

        _logger.logEvent("CharacterGameOver", props);
    }

    @Override
    public void reportCharacterBestJob(String job)
    {
        Bundle props = new Bundle();
        props.putString("$bestCharacterJob", job);

        AppEventsLogger.updateUserProperties(props, null);
    }

    @Override
    public void reportCharacterMaxAge(int age)
    {
        Bundle props = new Bundle();
        props.putInt("$maxCharacterAge", age);

        AppEventsLogger.updateUserProperties(props, null);
    }

    @Override
    public void reportCharacterBirthDay(CharacterInfo characterInfo)
    {
        Bundle params = new Bundle();
        // fb_level takes the character's new age, so every birthday also logs a standard
        // level-achieved event.
        params.putInt("fb_level", characterInfo.age);
        _logger.logEvent("fb_mobile_level_achieved", params);

        Bundle props = makeProps(characterInfo);

        _logger.logEvent("CharacterNewAge", props);
    }

    @Override
    public void reportItemBought(CharacterInfo characterInfo, String item, String category)
    {
        Bundle props = makeProps(characterInfo);
        props.putString("item", item);
        props.putString("category", category);

        _logger.logEvent("CharacterItemBought", props);
    }

    @Override
    public void reportNewJob(CharacterInfo characterInfo)
    {
        Bundle props = makeProps(characterInfo);

        _logger.logEvent("CharacterNewJob", props);
    }

    @Override
    public void reportNewGame(CharacterInfo characterInfo, String type, boolean skipTutorial)
    {
        Bundle identify = new Bundle();
        // Sends the current total from GameStatistics as an absolute value rather than adding one.
        identify.putInt("$totalCharactersCreatedCount", _gameStatistics.getTotalGamesCount());

        AppEventsLogger.updateUserProperties(identify, null);

        Bundle props = new Bundle();
        props.putInt("characterNumber", characterInfo.number);
        props.putDouble("startBalance", characterInfo.balance);
        props.putBoolean("tutorial", skipTutorial);
        props.putString("characterType", type);

        _logger.logEvent("CharacterCreated", props);
    }

    @Override
    public void reportDailyBonus(int day)
    {
        Bundle props = new Bundle();
        props.putInt("day", day);

        _logger.logEvent("DailyBonus", props);
    }

    @Override
    public void reportPurchaseVerified(VerifiedPurchaseInfo info)
    {
        // Converts price to BigDecimal; Currency.getInstance throws IllegalArgumentException for
        // an unknown ISO 4217 code.
        _logger.logPurchase(BigDecimal.valueOf(info.price), Currency.getInstance(info.currencyCode));
    }

    /**
     * Purchase requests, completions, failures and restores are not reported to Facebook.
     */
    @Override
    public void reportPurchaseCompleted(PurchaseInfo purchaseInfo)
    {
    }

    @Override
    public void reportPurchaseRequested(PurchaseInfo purchaseInfo)
    {
    }

    @Override
    public void reportPurchaseFailed(PurchaseInfo purchaseInfo)
    {
    }

    @Override
    public void reportPurchaseRestored(PurchaseInfo purchaseInfo)
    {
    }

    @Override
    public void reportRewardedVideoClick()
    {
        reportClick("rewarded_video");
    }

    @Override
    public void reportInterstitialClick()
    {
        reportClick("interstitial");
    }

    @Override
    public void reportInterstitialPresented()
    {
        Bundle props = new Bundle();
        // Reads the count from native statistics at call time, then logs a generic AdImpression
        // and the InterstitialWatched event.
        props.putInt("$totalInterstitialsWatchedCount", _adsStatistics.getTotalWatchedInterstitialsCount());

        AppEventsLogger.updateUserProperties(props, null);

        Bundle reportParams = new Bundle();
        reportParams.putString("ad_type", "interstitial");

        _logger.logEvent("AdImpression", reportParams);

        _logger.logEvent("InterstitialWatched");
    }

    @Override
    public void reportRewardedVideoRequested(String location)
    {
        Bundle props = new Bundle();
        props.putString("location", location);

        _logger.logEvent("RewardedVideoRequested", props);
    }

    @Override
    public void reportRewardedVideoFinished(String location)
    {
        Bundle identify = new Bundle();
        // Same pattern as interstitials: absolute count first, then AdImpression, then the watch
        // event with its location.
        identify.putInt("$totalRewardedVideoWatchedCount", _adsStatistics.getTotalWatchedRewardedVideosCount());

        AppEventsLogger.updateUserProperties(identify, null);

        Bundle reportParams = new Bundle();
        reportParams.putString("ad_type", "rewarded_video");

        _logger.logEvent("AdImpression", reportParams);

        Bundle props = new Bundle();
        props.putString("location", location);

        _logger.logEvent("RewardedVideoWatched", props);
    }

    @Override
    public void reportTutorialStage(CharacterInfo characterInfo, int stage, String name, boolean finished)
    {
        // The standard tutorial-completion event fires only for character number 0 on a finished
        // stage; every stage still logs CharacterFinishTutorialStep.
        if (characterInfo.number == 0 && finished)
        {
            _logger.logEvent("fb_mobile_tutorial_completion");
        }

        Bundle props = new Bundle();
        props.putInt("characterNumber", characterInfo.number);
        props.putInt("stepNumber", stage);
        props.putString("stepName", name);

        _logger.logEvent("CharacterFinishTutorialStep", props);
    }

    @Override
    public void reportNotificationsEnabled(boolean enabled)
    {
        Bundle props = new Bundle();
        // The "$"-prefixed key goes to AppEventsLogger.updateUserProperties; the request is logged
        // separately as an event.
        props.putBoolean("$pushNotificationsEnabled", enabled);

        AppEventsLogger.updateUserProperties(props, null);

        Bundle requestProps = new Bundle();
        requestProps.putBoolean("enabled", enabled);

        _logger.logEvent("PushNotificationsRequested", requestProps);
    }
}
