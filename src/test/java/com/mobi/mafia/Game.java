/* Test-side stand-in for the C++ game: implements the bridge classes' native methods by recording
 * what arrives, and keeps the counters that the statistics classes read. */
package com.mobi.mafia;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dorrevan.lib.store.ProductsList;
import com.dorrevan.lib.store.PurchaseProcessor;
import com.dorrevan.wss.ads.Banner;
import com.dorrevan.wss.ads.Interstitial;
import com.dorrevan.wss.ads.RewardedVideo;
import com.dorrevan.wss.statistics.AdsRevenueInfoLoader;
import com.dorrevan.wss.statistics.AdsStatistics;
import com.dorrevan.wss.statistics.GameStatistics;
import com.dorrevan.wss.store.RemoteServerPurchaseValidator;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Everything here is static; reset() clears it, and the tests call it in setup and between phases
 * of one test.
 */
public class Game {
    /**
     * args is varargs, so an array meant as one argument must be cast to Object, as onSuccess
     * does, or its elements would be spread into args.
     */
    public record Call(String name, Object... args) { }

    /**
     * Appended in arrival order; tests read it directly, through calls(name), or by index from a
     * count taken earlier.
     */
    public static final List<Call> calls = new ArrayList<>();
    /**
     * AdsStatisticsGame and GameStatisticsGame return these counters when totals are asked for;
     * tests assign them directly, as ReportersTest does with games 3 and interstitialsWatched 4.
     */
    public static int interstitialsWatched, rewardedVideosWatched, games, sessions, yearsInGame;

    /**
     * Besides storing the call, logs it under the Game tag; deepToString prints the elements of
     * array arguments such as SkuDetails[] or Purchase[].
     */
    static void record(String name, Object... args) {
        calls.add(new Call(name, args));
        Log.i("Game", name + " " + Arrays.deepToString(args));
    }

    /** The calls that arrived under this name, oldest first. */
    public static List<Call> calls(String name) {
        // Matches the whole name including the class prefix, so "onSuccess" alone finds nothing.
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.name.equals(name)) found.add(call);
        }
        return found;
    }

    public static void reset() {
        // Zeroes all five counters along with the recorded calls.
        calls.clear();
        interstitialsWatched = rewardedVideosWatched = games = sessions = yearsInGame = 0;
    }

    @Implements(ProductsList.class)
    public static class ProductsListGame {
        @Implementation
        protected void onLoaded(ByteBuffer cppObject, boolean success, SkuDetails[] details) {
            // details is recorded as one argument; StoreTest expects null alongside success false.
            record("ProductsList.onLoaded", success, details);
        }
    }

    @Implements(PurchaseProcessor.class)
    public static class PurchaseProcessorGame {
        @Implementation
        protected void onAlreadyOwned(ByteBuffer cppObject) { record("PurchaseProcessor.onAlreadyOwned"); }

        @Implementation
        protected void onSuccess(ByteBuffer cppObject, Purchase[] purchases) {
            // The cast keeps the array as a single recorded argument.
            record("PurchaseProcessor.onSuccess", (Object) purchases);
        }

        @Implementation
        protected void onStartPurchasing(ByteBuffer cppObject) { record("PurchaseProcessor.onStartPurchasing"); }

        @Implementation
        protected void onFailed(ByteBuffer cppObject) { record("PurchaseProcessor.onFailed"); }
    }

    @Implements(RemoteServerPurchaseValidator.class)
    public static class ValidatorGame {
        @Implementation
        protected void onValidated(ByteBuffer cppObject, String orderId, int validationResult) {
            // NetworkTest observes results 0, 1 and 2 here.
            record("RemoteServerPurchaseValidator.onValidated", orderId, validationResult);
        }
    }

    @Implements(AdsRevenueInfoLoader.class)
    public static class AdsRevenueGame {
        @Implementation
        protected void onLoaded(ByteBuffer ccpObject, double interstitial, double reward, double payout,
                                double adRevenueMultiplier, double iapRevenueMultiplier, double conversionValueMultiplier) {
            // All six values are recorded in parameter order, matching the bracketed lists
            // NetworkTest expects.
            record("AdsRevenueInfoLoader.onLoaded", interstitial, reward, payout,
                    adRevenueMultiplier, iapRevenueMultiplier, conversionValueMultiplier);
        }

        @Implementation
        protected void onFailed(ByteBuffer ccpObject) { record("AdsRevenueInfoLoader.onFailed"); }
    }

    @Implements(Banner.class)
    public static class BannerGame {
        @Implementation
        protected void onChangeVisibility(ByteBuffer ccpObject, boolean visible) {
            // AdsTest expects one true for each show that changes visibility and one false for
            // each such hide.
            record("Banner.onChangeVisibility", visible);
        }

        @Implementation
        protected void onClicked(ByteBuffer ccpObject) { record("Banner.onClicked"); }
    }

    @Implements(Interstitial.class)
    public static class InterstitialGame {
        @Implementation
        protected void onClicked(ByteBuffer ccpObject) { record("Interstitial.onClicked"); }

        @Implementation
        protected void onFinish(ByteBuffer ccpObject, boolean completed) { record("Interstitial.onFinish", completed); }
    }

    @Implements(RewardedVideo.class)
    public static class RewardedVideoGame {
        @Implementation
        protected void onClicked(ByteBuffer ccpObject) { record("RewardedVideo.onClicked"); }

        @Implementation
        protected void onFinish(ByteBuffer ccpObject, boolean fullyWatched) { record("RewardedVideo.onFinish", fullyWatched); }

        @Implementation
        protected void onLoaded(ByteBuffer ccpObject) { record("RewardedVideo.onLoaded"); }

        @Implementation
        protected void onReward(ByteBuffer ccpObject) { record("RewardedVideo.onReward"); }
    }

    @Implements(AdsStatistics.class)
    public static class AdsStatisticsGame {
        @Implementation
        protected int getTotalWatchedInterstitialsCount(ByteBuffer ccpObject) { return interstitialsWatched; }

        @Implementation
        protected int getTotalWatchedRewardedVideosCount(ByteBuffer ccpObject) { return rewardedVideosWatched; }
    }

    @Implements(GameStatistics.class)
    public static class GameStatisticsGame {
        @Implementation
        protected int getTotalGamesCount(ByteBuffer object) { return games; }

        @Implementation
        protected int getTotalSessionsCount(ByteBuffer object) { return sessions; }

        @Implementation
        protected int getTotalYearsInGameCount(ByteBuffer object) { return yearsInGame; }
    }
}
