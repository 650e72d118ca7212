/*
 * Schedules local notifications through WorkManager. Each request runs Worker with input data
 * holding an id, a title and details, and every request is tagged with the channel id so resetAll
 * can cancel them together. The constructor first creates the notification channel with its custom
 * sound on Android O and later, then obtains the WorkManager instance. If that lookup fails, every
 * schedule and reset call returns without doing anything.
 */
package com.dorrevan.wss.notifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dorrevan.lib.system.ApplicationInfo;
import com.mobi.mafia.R;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Scheduler
{
    /**
     * Input data keys; Worker reads the values back with these same constants.
     */
    public static final String DataDetailsKey = "details";
    public static final String DataIDKey = "id";
    public static final String DataTitleKey = "title";

    /**
     * Built from the application name, so the channel created here, the work tag and the channel
     * Worker posts to all share one id.
     */
    public static String getChannelID()
    {
        return ApplicationInfo.getName() + ".NotificationChannel";
    }

    public static Uri getNotificationSoundUri()
    {
        // Resource URI ending in the numeric raw resource id; used for the channel sound here and
        // for the per-notification sound in Worker.
        return Uri.parse("android.resource://" + ApplicationInfo.getName() + "/" + R.raw.notification);
    }

    private WorkManager _manager;

    private Data createData(int id, String title, String details)
    {
        return new Data.Builder().putInt(DataIDKey, id).putString(DataTitleKey, title).putString(DataDetailsKey, details).build();
    }

    public Scheduler()
    {
        // Notification channels exist only from API 26, and there the channel rather than the
        // notification decides the sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Activity activity = Cocos2dxHelper.getActivity();

            NotificationChannel channel = new NotificationChannel(getChannelID(), activity.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            AudioAttributes att = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            // The sound is attached before createNotificationChannel, since the channel's settings
            // are fixed when it is created.
            channel.setSound(getNotificationSoundUri(), att);

            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // If WorkManager.getInstance() throws IllegalStateException, _manager stays null and every
        // schedule and reset call below does nothing.
        try
        {
            _manager = WorkManager.getInstance();
        }
        catch (IllegalStateException e) { }
    }

    /**
     * delay is in seconds, and the cast to long drops the fraction, so 90.7 gives a 90-second
     * initial delay.
     */
    public void scheduleAfter(int id, String title, String details, double delay)
    {
        if (_manager == null)
        {
            return;
        }

        OneTimeWorkRequest task = new OneTimeWorkRequest.Builder(Worker.class)
                .setInitialDelay((long)delay, TimeUnit.SECONDS).setInputData(createData(id, title, details))
                .addTag(getChannelID())
                .build();

        _manager.enqueue(task);
    }

    /**
     * time is an absolute time in epoch seconds. Only time is cast before the subtraction, so time
     * 1000.9 with the clock at 400 s gives a delay of 1000 - 400 = 600 s. A time already passed
     * gives a negative delay.
     */
    public void scheduleAt(int id, String title, String details, double time)
    {
        if (_manager == null)
        {
            return;
        }

        OneTimeWorkRequest task = new OneTimeWorkRequest.Builder(Worker.class)
                .setInitialDelay((long)time - System.currentTimeMillis() / 1000, TimeUnit.SECONDS).setInputData(createData(id, title, details))
                .addTag(getChannelID())
                .build();

        _manager.enqueue(task);
    }

    /**
     * Repeats daily with a five-minute flex window, and the first run is delayed as in scheduleAt.
     * Plain enqueue does not replace earlier requests, so calling this twice with the same id
     * enqueues two periodic jobs.
     */
    public void scheduleEveryDay(int id, String title, String details, double time)
    {
        if (_manager == null)
        {
            return;
        }

        PeriodicWorkRequest task = new PeriodicWorkRequest.Builder(Worker.class, 1, TimeUnit.DAYS, 5, TimeUnit.MINUTES)
                .setInitialDelay((long)time - System.currentTimeMillis() / 1000, TimeUnit.SECONDS).setInputData(createData(id, title, details))
                .addTag(getChannelID())
                .build();

        _manager.enqueue(task);
    }

    /**
     * Cancels only work carrying the channel-id tag, which every schedule method adds.
     */
    public void resetAll()
    {
        if (_manager != null)
        {
            _manager.cancelAllWorkByTag(getChannelID());
        }
    }
}
