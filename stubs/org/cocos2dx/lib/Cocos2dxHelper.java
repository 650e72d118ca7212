/* Stand-in for the Cocos2d-x engine's Cocos2dxHelper: there is no GL thread here, so work meant
 * for it is posted to the main thread. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static String getCocos2dxPackageName() {
        return sActivity.getPackageName();
    }

    public static String getVersion() {
        try {
            return sActivity.getPackageManager().getPackageInfo(getCocos2dxPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
