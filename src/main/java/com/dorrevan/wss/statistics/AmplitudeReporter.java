/*
 * Sends game, purchase, ad and session-time events to Amplitude through the client from
 * Amplitude.getInstance(). Each method fills a JSONObject and logs it as a named event, sets it as
 * user properties, or both. Counters such as characters created and ads watched are raised by one
 * with Identify.add instead of being read from local statistics. A JSONException while filling is
 * swallowed, so the event still goes out with whatever keys were added before the failure.
 */
package com.dorrevan.wss.statistics;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.Identify;
import com.amplitude.api.Revenue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AmplitudeReporter implements LocationTimeReporter, PurchaseReporter, GameReporter, AdsReporter, Reporter
{
    /**
     * Every method logs through this instance.
     */
    private AmplitudeClient _client = Amplitude.getInstance();

    /**
     * Common character keys; callers add event-specific keys to the returned object.
     */
    private JSONObject makeProps(CharacterInfo characterInfo)
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put("characterNumber", characterInfo.number);
            json.put("balance", characterInfo.balance);
            json.put("age", characterInfo.age);
            json.put("job", characterInfo.job);
        }
        catch (JSONException ignore) {}

        return json;
    }

    /**
     * Combines the character's state before the purchase with its balance after it.
     */
    private JSONObject makeProps(PurchaseInfo purchaseInfo)
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put("characterNumber", purchaseInfo.initialCharacterInfo.number);
            json.put("characterInitialBalance", purchaseInfo.initialCharacterInfo.balance);
            json.put("characterResultBalance", purchaseInfo.resultCharacterBalance);
            json.put("characterAge", purchaseInfo.initialCharacterInfo.age);
            json.put("characterJob", purchaseInfo.initialCharacterInfo.job);
            json.put("location", purchaseInfo.location);
            json.put("productName", purchaseInfo.productName);
        }
        catch (JSONException ignore) { }

        return json;
    }

    /**
     * Both ad kinds log one AdClicked event, told apart by the type property.
     */
    private void reportClick(String adType)
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("type", adType);
        }
        catch (JSONException ignore) { }

        _client.logEvent("AdClicked", props);
    }

    /**
     * Each map entry becomes a property next to session. A map key named "session" would replace
     * the session number, because put overwrites.
     */
    @Override
    public void report(int session, Map<String, Double> properties)
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("session", session);

            for (Map.Entry<String, Double> entry : properties.entrySet())
            {
                props.put(entry.getKey(), entry.getValue());
            }
        }
        catch (JSONException ignore) { }

        _client.logEvent("GameSessionTimeLog", props);
    }

    @Override
    public void reportInitialLaunch()
    {
        _client.logEvent("InitialLaunch");

        // Locale.US and UTC keep the stored value a yyyy-MM-dd day string whatever the device
        // locale or zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        JSONObject props = new JSONObject();

        try
        {
            props.put("account_created_time", dateFormat.format(new Date()));
            // ads starts true here; reportAdsDisabled sets it to false.
            props.put("ads", true);
        }
        catch (JSONException ignore) { }

        _client.setUserProperties(props);
    }

    @Override
    public void reportAdsDisabled()
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("ads", false);
        }
        catch (JSONException ignore) { }

        _client.setUserProperties(props);
    }

    @Override
    public void reportGameOver(CharacterInfo characterInfo, String reason)
    {
        JSONObject props = makeProps(characterInfo);

        try
        {
            props.put("reason", reason);
        }
        catch (JSONException ignore) { }

        _client.logEvent("CharacterGameOver", props);
    }

    @Override
    public void reportCharacterBestJob(String job)
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("bestCharacterJob", job);
        }
        catch (JSONException ignore) { }

        _client.setUserProperties(props);
    }

    @Override
    public void reportCharacterMaxAge(int age)
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("maxCharacterAge", age);
        }
        catch (JSONException ignore) { }

        _client.setUserProperties(props);
    }

    @Override
    public void reportCharacterBirthDay(CharacterInfo characterInfo)
    {
        JSONObject props = makeProps(characterInfo);

        _client.logEvent("CharacterNewAge", props);
    }

    @Override
    public void reportItemBought(CharacterInfo characterInfo, String item, String category)
    {
        JSONObject props = makeProps(characterInfo);

        try
        {
            props.put("item", item);
            props.put("category", category);
        }
        catch (JSONException ignore) { }

        _client.logEvent("CharacterItemBought", props);
    }

    @Override
    public void reportNewJob(CharacterInfo characterInfo)
    {
        JSONObject props = makeProps(characterInfo);

        _client.logEvent("CharacterNewJob", props);
    }

    @Override
    public void reportNewGame(CharacterInfo characterInfo, String type, boolean skipTutorial)
    {
        // Increments the totalCharactersCreatedCount user property by 1 on the Amplitude side;
        // FBReporter instead sends an absolute count from GameStatistics.
        Identify characters = new Identify();
        characters.add("totalCharactersCreatedCount", 1);

        _client.identify(characters);

        JSONObject props = new JSONObject();

        try
        {
            props.put("characterNumber", characterInfo.number);
            props.put("startBalance", characterInfo.balance);
            props.put("tutorial", skipTutorial);
            props.put("characterType", type);
        }
        catch (JSONException ignore) { }

        _client.logEvent("CharacterCreated", props);
    }

    @Override
    public void reportDailyBonus(int day)
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("day", day);
        }
        catch (JSONException ignore) { }

        _client.logEvent("DailyBonus", props);
    }

    @Override
    public void reportPurchaseVerified(VerifiedPurchaseInfo info)
    {
        // Only product id and price are set on the Revenue, which logRevenueV2 records as a
        // revenue event.
        Revenue revenue = new Revenue();
        revenue.setProductId(info.productName);
        revenue.setPrice(info.price);

        _client.logRevenueV2(revenue);
    }

    /**
     * Requested, completed, failed and restored purchases share the makeProps property set and
     * differ only in event name.
     */
    @Override
    public void reportPurchaseCompleted(PurchaseInfo purchaseInfo)
    {
        JSONObject props = makeProps(purchaseInfo);

        _client.logEvent("InAppPurchase", props);
    }

    @Override
    public void reportPurchaseRequested(PurchaseInfo purchaseInfo)
    {
        JSONObject props = makeProps(purchaseInfo);

        _client.logEvent("InAppPurchaseRequested", props);
    }

    @Override
    public void reportPurchaseFailed(PurchaseInfo purchaseInfo)
    {
        JSONObject props = makeProps(purchaseInfo);

        _client.logEvent("InAppPurchaseFailed", props);
    }

    @Override
    public void reportPurchaseRestored(PurchaseInfo purchaseInfo)
    {
        JSONObject props = makeProps(purchaseInfo);

        _client.logEvent("InAppPurchaseRestored", props);
    }

    @Override
    public void reportRewardedVideoClick()
    {
        reportClick("RewardedVideo");
    }

    @Override
    public void reportInterstitialClick()
    {
        reportClick("Interstitial");
    }

    @Override
    public void reportInterstitialPresented()
    {
        // Raises the interstitial counter by one before logging the event.
        Identify identify = new Identify();
        identify.add("totalInterstitialsWatchedCount", 1);

        _client.identify(identify);

        _client.logEvent("InterstitialWatched");
    }

    @Override
    public void reportRewardedVideoRequested(String location)
    {
        JSONObject props = new JSONObject();

        try
        {
            props.put("location", location);
        }
        catch (JSONException ignore) { }

        _client.logEvent("RewardedVideoRequested", props);
    }

    @Override
    public void reportRewardedVideoFinished(String location)
    {
        // Raises the rewarded video counter by one, then logs the watch with its location.
        Identify identify = new Identify();
        identify.add("totalRewardedVideoWatchedCount", 1);

        _client.identify(identify);

        JSONObject props = new JSONObject();

        try
        {
            props.put("location", location);
        }
        catch (JSONException ignore) { }

        _client.logEvent("RewardedVideoWatched", props);
    }

    @Override
    public void reportTutorialStage(CharacterInfo characterInfo, int stage, String name, boolean finished)
    {
        // Logs the character number, step number and step name for each tutorial step.
        JSONObject props = new JSONObject();

        try
        {
            props.put("characterNumber", characterInfo.number);
            props.put("stepNumber", stage);
            props.put("stepName", name);
        }
        catch (JSONException ignore) { }

        _client.logEvent("CharacterFinishTutorialStep", props);
    }

    @Override
    public void reportNotificationsEnabled(boolean enabled)
    {
        // Stores the choice as a user property, then logs the request separately as an event.
        JSONObject props = new JSONObject();

        try
        {
            props.put("pushNotificationsEnabled", enabled);
        }
        catch (JSONException ignore) { }

        _client.setUserProperties(props);

        JSONObject requestProps = new JSONObject();

        try
        {
            requestProps.put("enabled", enabled);
        }
        catch (JSONException ignore) { }

        _client.logEvent("PushNotificationsRequested", requestProps);
    }
}
