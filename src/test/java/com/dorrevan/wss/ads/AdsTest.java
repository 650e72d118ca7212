/*
 * Drives AppLovinBanner, AppLovinInterstitial and AppLovinRewardedVideo inside a started activity
 * and checks both their view state and the callbacks Game records. Callbacks are posted to the
 * main looper, so a call appears only after natives() or idle() runs it. Tests also read the
 * AppLovin log for loadAd requests. adsRetryUntilTheSdkIsEnabled checks the timing of loading when
 * the SDK is enabled late.
 */
package com.dorrevan.wss.ads;

import static com.dorrevan.wss.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.dorrevan.wss.AppActivity;
import com.dorrevan.wss.Config;
import com.mobi.mafia.Game;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One empty buffer is passed as the game object to every ad; the recorded callbacks ignore it.
     */
    static final ByteBuffer GAME = ByteBuffer.allocate(0);

    @Before
    public void setUp() { Game.reset(); }

    static List<String> natives() {
        // Idles first so posted callbacks run, then lists every call since reset, not only new
        // ones, as short name plus arguments, e.g. "onChangeVisibility[true]"; that is why later
        // assertions repeat earlier entries.
        idleMainLooper();
        return Game.calls.stream().map(c -> c.name().replaceAll(".*\\.", "") + Arrays.toString(c.args())).toList();
    }

    static Activity start(Class<? extends Activity> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Advances the main looper clock by ms and runs whatever falls due.
     */
    static void idle(long ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }

    @Test
    public void bannerLoadsShowsHidesMovesAndClicks() throws InterruptedException {
        Activity a = start(AppActivity.class);
        AppLovinBanner b = new AppLovinBanner(GAME, Config.appLovinBannerID(), 2.0);
        ViewGroup content = a.findViewById(android.R.id.content);
        // The banner's MaxAdView is added as the last child of the content view, hidden and
        // top-aligned until shown.
        View v = content.getChildAt(content.getChildCount() - 1);
        assertTrue(v instanceof MaxAdView);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
        assertEquals(Gravity.TOP, p.gravity);
        // Height is 50 dp converted to pixels and rounded, while getHeightInPoints reports 50
        // whatever the density.
        assertEquals(Math.round(50 * a.getResources().getDisplayMetrics().density), p.height);
        assertEquals(50f, b.getHeightInPoints(), 0);
        assertEquals(View.GONE, v.getVisibility());
        b.show();
        // show() posts its callback rather than calling it, so nothing is recorded until the
        // looper runs.
        assertEquals(List.of(), Game.calls);
        assertEquals(List.of("onChangeVisibility[true]"), natives());
        assertTrue(logs("AppLovin").contains("loadAd placeholder-applovin-banner-id"));
        assertEquals(View.VISIBLE, v.getVisibility());
        // Repeating show or hide changes nothing: the list below holds one true and one false.
        b.show();
        b.hide();
        b.hide();
        assertEquals(View.GONE, v.getVisibility());
        b.setLocation(Banner.Location.Down);
        // setLocation(Down) moves the gravity to BOTTOM; a click reports onClicked with no
        // arguments.
        b.onAdClicked(null);
        assertEquals(List.of("onChangeVisibility[true]", "onChangeVisibility[false]", "onClicked[]"), natives());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity);

        b.show();
        natives();
        // Drains and clears the calls so the threaded part starts from an empty list.
        Game.calls.clear();
        // hide and show from another thread still reach the game in order once the main looper
        // runs, and the view ends visible.
        Thread game = new Thread(() -> { b.hide(); b.show(); });
        game.start();
        game.join();
        assertEquals(List.of("onChangeVisibility[false]", "onChangeVisibility[true]"), natives());
        assertEquals(View.VISIBLE, v.getVisibility());
    }

    @Test
    public void adsRetryUntilTheSdkIsEnabled() {
        // A plain Cocos2dxActivity is started, so the AppLovin SDK is only enabled by the explicit
        // initializeSdk call below.
        Activity a = start(Cocos2dxActivity.class);
        AppLovinBanner b = new AppLovinBanner(GAME, "b", 2.0);
        AppLovinInterstitial i = new AppLovinInterstitial(GAME, "i", 2.0);
        b.show();
        idle(2000);
        // The SDK is enabled at 2000 ms; at 3990 ms nothing has loaded and at 4000 ms both ads
        // have, so loading waits for the next timed retry rather than starting as soon as the SDK
        // is ready.
        AppLovinSdk.getInstance(a).initializeSdk(c -> { });
        idle(1990);
        assertFalse(b.isVisible() || i.isAvailable());
        idle(10);
        assertEquals(List.of("loadAd b", "loadAd i"), logs("AppLovin").stream().filter(s -> s.startsWith("load")).toList());
        assertTrue(b.isVisible() && i.isAvailable());
        // The show requested before loading is reported once, after the banner loads.
        assertEquals(List.of("onChangeVisibility[true]"), natives());
    }

    @Test
    public void interstitialShowsReloadsFailsAndClicks() {
        start(AppActivity.class);
        AppLovinInterstitial i = new AppLovinInterstitial(GAME, Config.appLovinInterstitialID(), 2.0);
        // The first show reports onFinish(false); once the looper has run, the interstitial is
        // available.
        i.show();
        assertEquals(List.of("onFinish[false]"), natives());
        assertTrue(i.isAvailable());
        // The second show makes it unavailable until the looper runs; it then reports
        // onFinish(true) and becomes available again, with three loadAd requests logged in all.
        i.show();
        assertFalse(i.isAvailable());
        natives();
        i.onAdClicked(null);
        assertEquals(List.of("onFinish[false]", "onFinish[true]", "onClicked[]"), natives());
        assertTrue(i.isAvailable());
        assertEquals(3, logs("AppLovin").stream().filter(s -> s.startsWith("loadAd")).count());
    }

    @Test
    public void rewardedVideoLoadsRewardsReloadsAndClicks() {
        start(AppActivity.class);
        AppLovinRewardedVideo r = new AppLovinRewardedVideo(GAME, Config.appLovinRewardedVideoID(), 2.0);
        // The rewarded video reports onLoaded once the looper runs after construction.
        assertEquals(List.of("onLoaded[]"), natives());
        r.show();
        natives();
        r.onAdClicked(null);
        // A show reports onReward, then onFinish(true), then a fresh onLoaded, before the click's
        // onClicked.
        assertEquals(List.of("onLoaded[]", "onReward[]", "onFinish[true]", "onLoaded[]", "onClicked[]"), natives());
    }
}
