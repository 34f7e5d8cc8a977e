/*
 * Turns each incoming push message that has a notification part into a local notification carrying
 * its title and body. Tapping it opens MainActivity, clearing activities above it, and dismisses
 * the notification. It is posted on the channel App registers at startup on Android 8.0 and later,
 * with the default notification sound.
 */
package com.brarevel.kalimattahfiziyalinajah.androidx.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

/**
 *      Shows a notification for each received Firebase message*/

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message that carries only a data payload has no notification part and shows nothing.
        if (remoteMessage.getNotification() == null) return;
        String body = Objects.requireNonNull(remoteMessage.getNotification()).getBody();
        // No second null check is needed here, since the same message was checked above.
        String title = remoteMessage.getNotification().getTitle();

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Request code 0 is shared with
        // every other message's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);

        // On Android 8.0 and later the channel's own settings decide the sound, not this builder
        // value.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "exampleChannel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(body)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message uses id 0, so a new push replaces the previous notification rather than
        // adding another.
        notificationManager.notify(0,notification);

    }

}
