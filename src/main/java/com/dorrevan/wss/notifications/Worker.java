/*
 * Runs when a scheduled request fires. It reads the id, title and details from the input data and
 * treats title and details as names of string resources in the app package. It then posts an
 * auto-cancelling notification on the Scheduler channel that opens AppActivity when tapped. The id
 * serves as both the notification id and the PendingIntent request code, so a later firing with
 * the same id replaces the shown notification.
 */
package com.dorrevan.wss.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.dorrevan.wss.AppActivity;
import com.mobi.mafia.R;

public class Worker extends androidx.work.Worker
{
    public Worker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork()
    {
        Context context = getApplicationContext();

        Data data = getInputData();

        // A missing id falls back to 0.
        int id = data.getInt(Scheduler.DataIDKey, 0);

        // The stored strings are resource names, not display text; getIdentifier returns 0 when no
        // string resource has that name.
        int titleID = context.getResources().getIdentifier(data.getString(Scheduler.DataTitleKey), "string", context.getPackageName());
        int detailsID = context.getResources().getIdentifier(data.getString(Scheduler.DataDetailsKey), "string", context.getPackageName());

        // Using id as the request code keeps pending intents for different ids apart, and
        // FLAG_UPDATE_CURRENT refreshes an existing one with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, new Intent(getApplicationContext(), AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, Scheduler.getChannelID())
                .setSmallIcon(R.drawable.notifications_icon)
                .setContentTitle(context.getString(titleID))
                .setContentText(context.getString(detailsID))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setSound(Scheduler.getNotificationSoundUri())
                .setAutoCancel(true)
                .build();

        NotificationManagerCompat.from(context).notify(id, notification);

        // Always returns success, so WorkManager never retries this work.
        return ListenableWorker.Result.success();
    }
}
