/*
 * Calls each statistics reporter (Amplitude, Facebook, Firebase, Tenjin) with fixed characters and
 * a verified purchase, then compares everything logged under that SDK's tag with an expected text.
 * setUp resets Game and sets the counters the reporters read as totals. log() idles the looper
 * first so queued reports reach the log, and masks values that differ from run to run.
 */
package com.dorrevan.wss.statistics;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.Purchase;
import com.dorrevan.wss.AppActivity;
import com.dorrevan.wss.AppActivityTest;
import com.dorrevan.wss.Config;
import com.google.firebase.installations.FirebaseInstallations;
import com.mobi.mafia.Game;

import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {
    ByteBuffer b = ByteBuffer.allocate(0);
    /**
     * CharacterInfo arguments, as the Amplitude output shows, are number, age, job and balance: c0
     * is character 0, 30, cop, 12.5 and c1 is character 1, 5, empty job, 0.
     */
    CharacterInfo c0 = new CharacterInfo(0, 30, "cop", 12.5), c1 = new CharacterInfo(1, 5, "", 0);
    VerifiedPurchaseInfo paid;

    @Before
    public void setUp() throws Exception {
        Game.reset();
        // games 3 becomes totalCharactersCreatedCount 3, and interstitialsWatched 4 becomes
        // totalInterstitialsWatchedCount 4, in the Facebook and Firebase logs.
        Game.games = 3;
        Game.interstitialsWatched = 4;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Product name gold at 0.99 USD, wrapping a purchase whose productId is g1 and whose
        // signature is sig.
        paid = new VerifiedPurchaseInfo("gold", 0.99, "USD", new Purchase("{\"productId\":\"g1\"}", "sig"));
    }

    static String log(String tag) {
        // Idling first lets reports queued on the main looper, such as the user ID set last, reach
        // the log.
        ShadowLooper.idleMainLooper();
        // A yyyy-mm-dd date, or a "=" with ten digits and a comma, becomes T, which is why the
        // Facebook line reads $account_created_timeT; the Firebase installation ID becomes ID.
        return String.join("\n", AppActivityTest.logs(tag)).replaceAll("\\d{4}-\\d\\d-\\d\\d|=\\d{10},", "T")
                .replace(FirebaseInstallations.getInstance().getId().getResult(), "ID");
    }

    @Test
    public void amplitude() {
        AmplitudeReporter r = new AmplitudeReporter();
        // reportItemBought logs one event whose JSON holds the character's fields plus item and
        // category.
        r.reportItemBought(c0, "car", "auto");
        r.reportPurchaseVerified(paid);
        // Amplitude adds 1 to its interstitial counter instead of sending the total of 4.
        r.reportInterstitialPresented();
        // Initial launch sets the account creation time and ads true; disabling ads then sets ads
        // false.
        r.reportInitialLaunch();
        r.reportAdsDisabled();
        assertEquals("""
                initialize key=placeholder-amplitude-api-key
                enableForegroundTracking
                logEvent CharacterItemBought {"characterNumber":0,"balance":12.5,"age":30,"job":"cop","item":"car","category":"auto"}
                logRevenue gold 0.99
                identify add totalInterstitialsWatchedCount 1
                logEvent InterstitialWatched
                logEvent InitialLaunch
                setUserProperties {"account_created_time":"T","ads":true}
                setUserProperties {"ads":false}""", log("Amplitude"));
    }

    @Test
    public void facebook() {
        FBReporter r = new FBReporter(b, b);
        // The new game first updates the created-characters total from Game.games, then logs
        // CharacterCreated.
        r.reportNewGame(c0, "cop", true);
        r.reportPurchaseVerified(paid);
        // One interstitial yields the total from Game.interstitialsWatched, an AdImpression and
        // InterstitialWatched.
        r.reportInterstitialPresented();
        r.reportInitialLaunch();
        r.reportAdsDisabled();
        // Every tutorial call logs CharacterFinishTutorialStep; only the call passing false adds
        // fb_mobile_tutorial_completion after it.
        r.reportTutorialStage(c1, 2, "x", true);
        r.reportTutorialStage(c0, 2, "x", false);
        r.reportTutorialStage(c0, 3, "y", true);
        assertEquals("""
                updateUserProperties {$totalCharactersCreatedCount=3}
                logEvent CharacterCreated {characterNumber=0, characterType=cop, startBalance=12.5, tutorial=true}
                logPurchase 0.99 USD
                updateUserProperties {$totalInterstitialsWatchedCount=4}
                logEvent AdImpression {ad_type=interstitial}
                logEvent InterstitialWatched
                logEvent InitialLaunch
                updateUserProperties {$account_created_timeT $ads=true}
                updateUserProperties {$ads=false}
                logEvent CharacterFinishTutorialStep {characterNumber=1, stepName=x, stepNumber=2}
                logEvent CharacterFinishTutorialStep {characterNumber=0, stepName=x, stepNumber=2}
                logEvent fb_mobile_tutorial_completion
                logEvent CharacterFinishTutorialStep {characterNumber=0, stepName=y, stepNumber=3}
                setUserID ID""", log("FacebookAppEvents"));
    }

    @Test
    public void firebase() {
        FirebaseReporter r = new FirebaseReporter(b, b);
        // tutorial_begin is logged once although both new games pass true, and each new game sets
        // the total before its event.
        r.reportNewGame(c0, "cop", true);
        r.reportNewGame(c1, "cop", true);
        r.reportPurchaseVerified(paid);
        r.reportInterstitialPresented();
        r.reportInitialLaunch();
        // Firebase writes the ads property as YES and NO.
        r.reportAdsDisabled();
        // tutorial_complete is logged once, between the two step events.
        r.reportTutorialStage(c1, 2, "x", true);
        r.reportTutorialStage(c0, 3, "y", true);
        assertEquals("""
                logEvent tutorial_begin null
                setUserProperty totalCharactersCreatedCount 3
                logEvent CharacterCreated {characterNumber=0, characterType=cop, startBalance=12.5, tutorial=true}
                setUserProperty totalCharactersCreatedCount 3
                logEvent CharacterCreated {characterNumber=1, characterType=cop, startBalance=0.0, tutorial=true}
                logEvent InAppPurchase {currency=USD, productName=gold, value=0.99}
                setUserProperty totalInterstitialsWatchedCount 4
                logEvent InterstitialWatched null
                logEvent InitialLaunch null
                setUserProperty firstLaunchTime T
                setUserProperty ads YES
                setUserProperty ads NO
                logEvent CharacterFinishTutorialStep {characterNumber=1, stepName=x, stepNumber=2}
                logEvent tutorial_complete null
                logEvent CharacterFinishTutorialStep {characterNumber=0, stepName=y, stepNumber=3}
                setUserId ID""", log("Firebase"));
    }

    @Test
    public void tenjin() {
        // Only reportPurchaseVerified sends anything: a transaction with the productId g1 rather
        // than the name gold, the currency, 1, the price, and the purchase JSON and signature; the
        // requested, completed, failed and restored reports log nothing.
        TenjinReporter r = new TenjinReporter(Config.tenjinApiKey());
        PurchaseInfo p = new PurchaseInfo("", "", c0, 2);
        r.reportPurchaseRequested(p);
        r.reportPurchaseCompleted(p);
        r.reportPurchaseFailed(p);
        r.reportPurchaseRestored(p);
        r.reportPurchaseVerified(paid);
        assertEquals("""
                connect key=placeholder-tenjin-api-key
                transaction g1 USD 1 0.99 {"productId":"g1"} sig""", log("Tenjin"));
    }
}
