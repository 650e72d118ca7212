/* Stand-in for IronSource's lifecycle hooks: no IronSource SDK here; it logs pause and resume. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    private static final String TAG = "IronSource";

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
}
