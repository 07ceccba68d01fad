/*
 * Empfängt den täglichen Alarm der Erinnerung und zeigt die Benachrichtigung an, die die App
 * öffnet.
 */
package com.brisavio.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

/**
 * Posts the same notification for every broadcast it receives, whatever the intent carries.
 */
public class NotificationReceiver extends BroadcastReceiver {

    static final String CHANNEL_ID = "workout_reminder";
    /**
     * Serves both as the notification ID and as the PendingIntent request code.
     */
    static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating a channel whose ID already exists only
        // updates its name, so running this on every broadcast adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_function),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Ein Tipp auf die Benachrichtigung öffnet die App
        Intent openApp = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP brings an
        // existing MainActivity forward and drops the activities above it.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses a matching pending intent with this request code, and
        // FLAG_IMMUTABLE stops other apps from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                openApp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The fixed ID replaces a reminder that is still shown instead of adding a second one;
        // setAutoCancel removes it once it is tapped.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
