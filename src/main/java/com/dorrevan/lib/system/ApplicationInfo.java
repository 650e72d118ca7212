/*
 * Reads locale and app identity for native code through the running Cocos2d-x activity. getLocale
 * takes the first locale of the activity's current configuration, and getLanguage and getRegion
 * read its language and country. The other methods pass helper values through, and each call needs
 * the activity to exist.
 */
package com.dorrevan.lib.system;

import android.content.res.Configuration;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ApplicationInfo {

    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    public static Locale getLocale() {
        Configuration config = Cocos2dxHelper.getActivity().getResources().getConfiguration();
        return ConfigurationCompat.getLocales(config).get(0);
    }

    public static String getName() {
        return Cocos2dxHelper.getCocos2dxPackageName();
    }

    public static String getPreferredLanguage(String[] languages) {
        Configuration config = Cocos2dxHelper.getActivity().getResources().getConfiguration();
        // getFirstMatch picks the configured locale that best matches one of the given language
        // tags.
        Locale best = ConfigurationCompat.getLocales(config).getFirstMatch(languages);
        return best.getLanguage();
    }

    public static String getRegion() {
        return getLocale().getCountry();
    }

    public static String getVersion() {
        return Cocos2dxHelper.getVersion();
    }
}
