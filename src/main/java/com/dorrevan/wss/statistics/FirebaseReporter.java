/*
 * Sends game, ad, purchase and one-off events to Firebase Analytics, turning each call into a
 * logged event with a Bundle of parameters, a string user property, or both. Statistics objects
 * built from the two ByteBuffers supply running totals that are copied into user properties when a
 * character is created or an ad is watched. The constructor also starts an asynchronous Firebase
 * Installations ID lookup and sets the result as the analytics user ID when it completes, so
 * events logged before then get no user ID from this class.
 */
package com.dorrevan.wss.statistics;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FirebaseReporter implements LocationTimeReporter, PurchaseReporter, GameReporter, AdsReporter, Reporter  {

    /**
     * Supplies the watched-interstitial and watched-rewarded-video totals.
     */
    private AdsStatistics _adsStatistics;
    /**
     * Supplies the total games count read when a new game is reported.
     */
    private GameStatistics _gameStatistics;
    private FirebaseAnalytics _analytics;

    public FirebaseReporter(ByteBuffer gameObject, ByteBuffer adsObject){
        _adsStatistics = new AdsStatistics(adsObject);
        _gameStatistics = new GameStatistics(gameObject);
        // Both the analytics instance and the ID listener below take the Cocos2d-x activity, so
        // construction has to happen once that activity is available.
        _analytics = FirebaseAnalytics.getInstance(Cocos2dxHelper.getActivity());
        // Passing the activity scopes the listener to it, so the completion callback is removed if
        // the activity stops before the ID arrives.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(Cocos2dxHelper.getActivity(), new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                _analytics.setUserId(task.getResult());
            }
        });
    }

    /**
     * Common character parameters under fixed keys; callers add event-specific keys to the
     * returned Bundle, as reportItemBought and reportGameOver do.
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

    /**
     * Reports the character's state before the purchase under character-prefixed keys, plus the
     * balance after it, the store location and the product name.
     */
    private Bundle makeProps(PurchaseInfo purchase){
        Bundle props = new Bundle();
        props.putInt("characterNumber", purchase.initialCharacterInfo.number);
        props.putDouble("characterInitialBalance", purchase.initialCharacterInfo.balance);
        props.putDouble("characterResultBalance", purchase.resultCharacterBalance);
        props.putInt("characterAge", purchase.initialCharacterInfo.age);
        props.putString("characterJob", purchase.initialCharacterInfo.job);
        props.putString("location", purchase.location);
        props.putString("productName", purchase.productName);
        return props;
    }

    /**
     * Both ad click callbacks log the same AdClicked event, told apart only by the type parameter,
     * "Interstitial" or "RewardedVideo".
     */
    private void reportClick(String type) {
        Bundle params = new Bundle();
        params.putString("type", type);
        _analytics.logEvent("AdClicked", params);
    }

    @Override
    public void report(int sessionsCount, Map<String, Double> gameTimePerLocation) {
    }

    @Override
    public void reportPurchaseVerified(VerifiedPurchaseInfo verifiedPurchase) {
        Bundle params = new Bundle();
        params.putString("productName", verifiedPurchase.productName);
        params.putString("currency", verifiedPurchase.currencyCode);
        // The price is stored as a string from String.valueOf, so 0.99 becomes "0.99", unlike the
        // numeric balance parameters.
        params.putString("value", String.valueOf(verifiedPurchase.price));
        _analytics.logEvent("InAppPurchase", params);
    }

    @Override
    public void reportPurchaseCompleted(PurchaseInfo purchase) {

    }

    @Override
    public void reportPurchaseFailed(PurchaseInfo purchase) {

    }

    @Override
    public void reportPurchaseRequested(PurchaseInfo purchase) {

    }

    @Override
    public void reportPurchaseRestored(PurchaseInfo purchase) {

    }

    @Override
    public void reportNewGame(CharacterInfo character, String occupation, boolean tutorial) {
        // tutorial_begin is logged only for the first character (number 0) started with the
        // tutorial; later characters and tutorial-off starts skip it.
        if(character.number==0&&tutorial)
            _analytics.logEvent("tutorial_begin", null);
        // The total is read from native statistics at this moment and stored as a decimal string,
        // since user properties take strings.
        _analytics.setUserProperty("totalCharactersCreatedCount", Integer.toString(_gameStatistics.getTotalGamesCount()));

        Bundle properties = new Bundle();
        properties.putInt("characterNumber", character.number);
        properties.putDouble("startBalance", character.balance);
        properties.putBoolean("tutorial", tutorial);
        properties.putString("characterType", occupation);
        _analytics.logEvent("CharacterCreated", properties);
    }

    @Override
    public void reportNewJob(CharacterInfo characterInfo) {
        _analytics.logEvent("CharacterNewJob", makeProps(characterInfo));
    }

    @Override
    public void reportItemBought(CharacterInfo characterInfo, String item, String category) {
        Bundle props = makeProps(characterInfo);
        props.putString("item", item);
        props.putString("category", category);
        _analytics.logEvent("CharacterItemBought", props);
    }

    @Override
    public void reportCharacterBirthDay(CharacterInfo characterInfo) {
        Bundle props = new Bundle();
        // Each birthday logs two events: the standard level_up with the age as level, then
        // CharacterNewAge with the full character parameters.
        props.putInt("level", characterInfo.age);
        _analytics.logEvent("level_up", props);
        _analytics.logEvent("CharacterNewAge", makeProps(characterInfo));
    }

    @Override
    public void reportGameOver(CharacterInfo characterInfo, String reason) {
        Bundle props = makeProps(characterInfo);
        props.putString("reason", reason);
        _analytics.logEvent("CharacterGameOver", props);
    }

    @Override
    public void reportTutorialStage(CharacterInfo character, int stageNumber, String stageName, boolean mustSkip){
        // tutorial_complete fires only for character 0 on a stage flagged to skip; the step event
        // below is logged in every case.
        if(character.number==0&&mustSkip) {
            _analytics.logEvent("tutorial_complete", null);
        }

        Bundle properties = new Bundle();
        properties.putInt("characterNumber", character.number);
        properties.putInt("stepNumber", stageNumber);
        properties.putString("stepName", stageName);
        _analytics.logEvent("CharacterFinishTutorialStep", properties);
    }

    @Override
    public void reportCharacterBestJob(String job) {
        _analytics.setUserProperty("bestCharacterJob", job);
    }

    @Override
    public void reportCharacterMaxAge(int age) {
        _analytics.setUserProperty("maxCharacterAge", Integer.toString(age));
    }

    @Override
    public void reportDailyBonus(int day) {
        Bundle props = new Bundle();
        props.putInt("day", day);
        _analytics.logEvent("DailyBonus", props);
    }

    @Override
    public void reportAdsDisabled() {
        _analytics.setUserProperty("ads", "NO");
    }

    @Override
    public void reportInitialLaunch() {
        _analytics.logEvent("InitialLaunch", null);
        // Formatting in UTC with a US locale keeps the yyyy-MM-dd value independent of the
        // device's time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        _analytics.setUserProperty("firstLaunchTime", format.format(new Date()));
        // ads starts as YES at first launch; reportAdsDisabled later overwrites it with NO.
        _analytics.setUserProperty("ads", "YES");
    }

    @Override
    public void reportNotificationsEnabled(boolean enabled) {
        // The choice is recorded twice: as a YES/NO user property and as an event with a boolean
        // parameter.
        _analytics.setUserProperty("pushNotificationsEnabled", enabled?"YES":"NO");
        Bundle params = new Bundle();
        params.putBoolean("enabled", enabled);
        _analytics.logEvent("PushNotificationsRequested", params);
    }

    @Override
    public void reportInterstitialClick() {
        reportClick("Interstitial");
    }

    @Override
    public void reportInterstitialPresented() {
        // The running total is pushed as a user property before the watched event is logged.
        _analytics.setUserProperty("totalInterstitialsWatchedCount", Integer.toString(_adsStatistics.getTotalWatchedInterstitialsCount()));
        _analytics.logEvent("InterstitialWatched", null);
    }

    @Override
    public void reportRewardedVideoRequested(String location) {
        Bundle params = new Bundle();
        params.putString("location", location);
        _analytics.logEvent("RewardedVideoRequested", params);
    }

    @Override
    public void reportRewardedVideoClick() {
        reportClick("RewardedVideo");
    }

    @Override
    public void reportRewardedVideoFinished(String location) {
        _analytics.setUserProperty("totalRewardedVideoWatchedCount", Integer.toString(_adsStatistics.getTotalWatchedRewardedVideosCount()));
        Bundle params = new Bundle();
        params.putString("location", location);
        _analytics.logEvent("RewardedVideoWatched", params);
    }
}
