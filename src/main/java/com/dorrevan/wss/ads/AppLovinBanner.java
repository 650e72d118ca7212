/*
 * Shows an AppLovin MAX banner over the game view and reports to the shared Banner logic. The
 * constructor sizes the banner, attaches it hidden to the content view and starts a load. MAX
 * callbacks then feed onFinishLoading, onFailedToLoad and onClicked in the base class, which
 * decides through setVisible when the view is shown. All view changes are posted to the UI thread.
 */
package com.dorrevan.wss.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppLovinBanner extends Banner
implements MaxAdViewAdListener
{
    private MaxAdView _banner;
    private AppLovinSdk _appLovinSDK;
    /**
     * Set true on the first successful load and never cleared in this class, so later load
     * failures still count as available.
     */
    private boolean _isAvailable;
    private int _heightInPixels;
    private int _heightInPoints;

    public AppLovinBanner(ByteBuffer ccpObject, String adUnitId, double reloadAttemptCooldown) {
        super(ccpObject, reloadAttemptCooldown);

        final Activity activity = Cocos2dxHelper.getActivity();

        _appLovinSDK = AppLovinSdk.getInstance(activity);

        // Height is 90 dp on tablets and 50 dp otherwise. dpToPx then scales it, so 50 dp at
        // density 2.0 gives 100 px.
        if (AppLovinSdkUtils.isTablet(activity)) {
            _heightInPoints = 90;
        } else {
            _heightInPoints = 50;
        }

        _heightInPixels = AppLovinSdkUtils.dpToPx(activity, _heightInPoints);

        _banner = new MaxAdView(adUnitId, activity);
        _banner.setListener(this);
        _isAvailable = false;

        // View changes must run on the UI thread. Order: attach, place at the top, hide, then
        // start loading.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run () {
                ViewGroup parent = activity.findViewById(android.R.id.content);
                parent.addView(_banner);
                // Applies layout params with the computed pixel height, since the view was added
                // without them.
                setLocation(Location.Up);
                // Hiding also stops auto-refresh until the base class asks to show the banner.
                setVisible(false);
                load();
            }
        });
    }

    // Override:

    @Override
    public float getHeightInPoints() {
        return _heightInPoints;
    }

    @Override
    public boolean isAvailable() {
        return _isAvailable;
    }

    @Override
    public boolean isVisible() {
        return _banner.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void load() {
        // With the SDK disabled, no request is made. onFailedToLoad schedules another load after
        // the cooldown, so this repeats until the SDK is enabled.
        if (!_appLovinSDK.isEnabled()) {
            onFailedToLoad();
            return;
        }
        _banner.loadAd();
    }

    // MaxAdViewAdListener:

    @Override
    public void onAdClicked(MaxAd ad) {
        onClicked();   
    }

    @Override
    public void onAdCollapsed(MaxAd ad) { }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) { }

    @Override
    public void onAdDisplayed(MaxAd ad) { }

    @Override
    public void onAdExpanded(MaxAd ad) { }

    @Override
    public void onAdHidden(MaxAd ad) { }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        onFailedToLoad();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The flag is set before the base class is notified, so its show and hide checks of
        // isAvailable already see the ad. onFinishLoading reveals the banner only if show was
        // asked for earlier.
        _isAvailable = true;
        onFinishLoading();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) { }

    @Override
    public void setLocation(final int location) {
        super.setLocation(location);

        Activity activity = Cocos2dxHelper.getActivity();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run () {

                // Any value other than Location.Up places the banner at the bottom.
                final int gravity = location == Location.Up ? Gravity.TOP : Gravity.BOTTOM;

                _banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    _heightInPixels, gravity));

            }
        });        
    }

    @Override
    protected void setVisible(final boolean visible) {

        Activity activity = Cocos2dxHelper.getActivity();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run () {

                // GONE removes the banner from layout, and auto-refresh runs only while it is
                // visible.
                _banner.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    _banner.startAutoRefresh();
                } else {
                    _banner.stopAutoRefresh();
                }
            }
        });
    }
}
