/*
 * Checks that starting AppActivity initialises the analytics and ad SDKs (seen through their log
 * tags), forwards resume and pause to IronSource in that order, and lets the window extend into
 * the display cutout. logs() is shared with other test classes to read what a tag has logged.
 */
package com.dorrevan.wss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** The messages logged under this tag so far. */
    public static List<String> logs(String tag) {
        // Returns only the message text, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startSetsUpTheSdksAndForwardsResumeAndPause() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();

        assertTrue(logs("Amplitude").contains("initialize key=placeholder-amplitude-api-key"));
        assertTrue(logs("AppLovin").contains("initializeSdk provider=max"));
        assertTrue(logs("Tenjin").contains("connect key=placeholder-tenjin-api-key"));
        // setup() runs the activity through resume, so exactly one onResume has been forwarded
        // before pause.
        assertEquals(List.of("onResume"), logs("IronSource"));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                app.get().getWindow().getAttributes().layoutInDisplayCutoutMode);

        app.pause();
        assertEquals(List.of("onResume", "onPause"), logs("IronSource"));
    }
}
