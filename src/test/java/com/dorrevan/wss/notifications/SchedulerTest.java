/*
 * Checks Scheduler's one-off, absolute-time and daily notifications with Robolectric's
 * NotificationManager shadow, moving the main looper clock forward with idle() until a
 * notification falls due. Title and text are passed as string resource names and resolved when the
 * notification is posted, which is why an unknown name fails only once due. Each test gets a fresh
 * AppActivity and shadow through the field initialisers.
 */
package com.dorrevan.wss.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import com.dorrevan.wss.AppActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    Activity app = Robolectric.buildActivity(AppActivity.class).setup().get();
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    ShadowNotificationManager posted = shadowOf(nm);

    /**
     * Advances the looper's clock by d and runs every task that falls due on the way.
     */
    void idle(Duration d) { shadowOf(Looper.getMainLooper()).idleFor(d); }

    @Test
    public void scheduleAfterPostsTheNotificationOnceDue() {
        Scheduler scheduler = new Scheduler();
        Uri sound = Uri.parse("android.resource://com.mobi.mafia/2131623936");
        // The channel's name and sound are checked before anything is scheduled; the sound URI
        // names a raw resource by id, and the resource-name check confirms which resource that is.
        NotificationChannel channel = nm.getNotificationChannel("com.mobi.mafia.NotificationChannel");
        assertEquals("Game notifications", channel.getName());
        assertEquals(sound, channel.getSound());
        assertEquals("com.mobi.mafia:raw/notification", app.getResources().getResourceName(2131623936));

        // 90.7 s falls due at 90 000 ms, not 90 700: nothing is posted at 89 999 ms, and
        // notification 7 is posted one millisecond later.
        scheduler.scheduleAfter(7, "notification_channel_name", "SupportUrl", 90.7);
        idle(Duration.ofMillis(89_999));
        assertEquals(0, posted.size());
        idle(Duration.ofMillis(1));
        Notification n = posted.getNotification(7);
        // The resource names passed to scheduleAfter resolve to the title and text strings.
        assertEquals("Game notifications", shadowOf(n).getContentTitle());
        assertEquals("https://support.example.com/placeholder", shadowOf(n).getContentText());
        assertEquals(sound, nm.getNotificationChannel(n.getChannelId()).getSound());
        // The notification cancels itself on tap, and its content intent opens AppActivity.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(AppActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void scheduleAtEveryDayAndResetAll() {
        Scheduler scheduler = new Scheduler();
        idle(Duration.ofHours(1));
        // scheduleAt takes epoch seconds, so now plus 60 fires 60 s later; notification 2, due at
        // 120 s, is cancelled by resetAll and never posted.
        scheduler.scheduleAt(1, "SupportUrl", "SupportUrl", ShadowSystem.currentTimeMillis() / 1000 + 60);
        scheduler.scheduleAfter(2, "SupportUrl", "SupportUrl", 120);
        idle(Duration.ofSeconds(59));
        assertEquals(0, posted.size());
        idle(Duration.ofSeconds(1));
        assertNotNull(posted.getNotification(1));
        scheduler.resetAll();
        idle(Duration.ofDays(1));
        assertEquals(1, posted.size());

        // Clearing posted notifications lets the next checks see only notification 3.
        nm.cancelAll();
        // The daily notification fires one hour later, and after being cleared it is posted again
        // within the next day.
        scheduler.scheduleEveryDay(3, "SupportUrl", "SupportUrl", ShadowSystem.currentTimeMillis() / 1000 + 3600);
        idle(Duration.ofSeconds(3599));
        assertEquals(0, posted.size());
        idle(Duration.ofSeconds(1));
        assertNotNull(posted.getNotification(3));
        nm.cancelAll();
        idle(Duration.ofDays(1));
        assertNotNull(posted.getNotification(3));

        // A delay of 0 makes it due at once, and the unknown resource name throws
        // Resources.NotFoundException out of the looper when it runs.
        scheduler.scheduleAfter(4, "missing_name", "SupportUrl", 0);
        assertThrows(Resources.NotFoundException.class, () -> idle(Duration.ZERO));
    }
}
