/*
 * Checks that Config reads its IDs and URLs from resources and its app ID and version from the
 * package, that ApplicationInfo follows the first locale in the configuration, and that Keyboard
 * switches the input type of the Cocos2d-x edit text. The field builds a fresh AppActivity for
 * every test, since JUnit creates a new instance per test method.
 */
package com.dorrevan.wss;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.InputType;

import com.dorrevan.lib.cocostudio.Keyboard;
import com.dorrevan.lib.system.ApplicationInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    final Activity app = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void configReadsResourcesAndPackage() throws Exception {
        // The getters are compared as one list against the expected values in the same order, so a
        // single failure shows every value.
        assertEquals(List.of("placeholder-admob-interstitial-id", "placeholder-admob-rewarded-id",
                        "placeholder-applovin-banner-id", "placeholder-applovin-interstitial-id",
                        "placeholder-applovin-rewarded-id", "market://details?id=com.mobi.mafia",
                        "https://support.example.com/placeholder", "placeholder-tenjin-api-key"),
                List.of(Config.admobInterstitialID(), Config.admobRewardedVideoID(),
                        Config.appLovinBannerID(), Config.appLovinInterstitialID(),
                        Config.appLovinRewardedVideoID(), Config.rateAppURL(),
                        Config.supportURL(), Config.tenjinApiKey()));
        var info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(info.packageName, Config.getAppID());
        // The version text is versionName, a space, and the long version code in parentheses.
        assertEquals(info.versionName + " (" + info.getLongVersionCode() + ")", Config.getVersion());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "de-rDE")
    public void appInfoReadsTheFirstLocale() {
        assertEquals(List.of("de", "DE", "de_DE", app.getPackageName(), "1.2.0"), List.of(ApplicationInfo.getLanguage(),
                ApplicationInfo.getRegion(), ApplicationInfo.getLocale().toString(), ApplicationInfo.getName(),
                ApplicationInfo.getVersion()));
        Configuration config = new Configuration(app.getResources().getConfiguration());
        // fr-CA becomes the first locale and en-US the second; the reads follow the new first
        // locale, and getPreferredLanguage returns "en" from {"de", "en"}, matching the second
        // locale since fr is not offered.
        config.setLocales(LocaleList.forLanguageTags("fr-CA,en-US"));
        app.getResources().updateConfiguration(config, null);
        assertEquals(List.of("fr", "CA", "fr_CA", "en"), List.of(ApplicationInfo.getLanguage(), ApplicationInfo.getRegion(),
                ApplicationInfo.getLocale().toString(), ApplicationInfo.getPreferredLanguage(new String[] {"de", "en"})));
    }

    @Test
    public void keyboardSetsTheInputType() {
        // The edit text is taken from the Cocos2dxGLSurfaceView singleton after the activity has
        // been set up.
        var field = Cocos2dxGLSurfaceView.getInstance().getCocos2dxEditText();
        // The numbers type maps to TYPE_CLASS_PHONE, not TYPE_CLASS_NUMBER.
        Keyboard.setNumbersType();
        assertEquals(InputType.TYPE_CLASS_PHONE, field.getInputType());
        Keyboard.setDefaultType();
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
    }
}
