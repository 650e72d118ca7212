/*
 * Starts the game activity and sets up the third-party SDKs. onCreate sets the theme and lets the
 * base Cocos2d-x activity build its view. Then, only for the task's root activity, it extends the
 * frame into the cutout and initializes analytics and the AppLovin MAX mediation SDK. onPause and
 * onResume forward lifecycle events to IronSource, and each resume also connects Tenjin.
 */
package com.dorrevan.wss;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.amplitude.api.Amplitude;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ironsource.mediationsdk.IronSource;
import com.mobi.mafia.R;
import com.tenjin.android.TenjinSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate, because Android applies a theme only to views
        // inflated after it is set.
        setTheme(R.style.MainTheme);
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // Only the root activity of the task initializes the SDKs.
        if (!isTaskRoot()) { return; }


        // On API 28+ render the frame behind the display cutout on the short edges.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        // Initialize analytics module
        Amplitude.getInstance().initialize(this, getString(R.string.AmplitudeApiKey)).enableForegroundTracking(getApplication());

        // Initialize MAX's mediation SDK
        AppLovinSdk sdk = AppLovinSdk.getInstance(this);
        // The MAX provider is set before initializeSdk. The callback is empty, so the ad classes
        // check isEnabled in their own load and retry after their cooldown instead.
        sdk.setMediationProvider("max");
        sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        // Runs on every resume, also for non-root instances that skipped the SDK setup in
        // onCreate.
        TenjinSDK instance = TenjinSDK.getInstance(this, getString(R.string.TenjinApiKey));
        instance.connect();

        IronSource.onResume(this);
    }
}
