/*
 * Robolectric tests for the two Firebase services. RemoteMessage objects built from a Bundle go
 * straight into MyFirebaseMessagingService.onMessageReceived, and a token goes into
 * MyFirebaseInstanceIDService.onNewToken. A message with a notification part must post one
 * notification that uses "exampleChannel" and opens MainActivity. A data-only message must post
 * nothing. A new token must be written to the error log under NEW_TOKEN.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.brarevel.kalimattahfiziyalinajah.androidx.notification.MyFirebaseInstanceIDService;
import com.brarevel.kalimattahfiziyalinajah.androidx.notification.MyFirebaseMessagingService;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingTest {

    /**
     * Builds the message from the raw keys. "from" is always set, and the gcm.n keys are added
     * only when withNotification is true. Without those keys the message counts as data-only,
     * which the second test relies on.
     */
    private static RemoteMessage message(boolean withNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "عنوان");
            bundle.putString("gcm.n.body", "نص الرسالة");
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationMessageIsPostedOnTheAppChannelAndOpensMain() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message(true));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test looks the notification up by id 0, so the service must post it under that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("exampleChannel", notification.getChannelId());
        // The channel must exist on the manager as well as be named on the notification, because
        // from API 26 a notification on a channel that does not exist is not shown.
        assertEquals("exampleChannel", manager.getNotificationChannel("exampleChannel").getId());
        assertEquals("عنوان", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("نص الرسالة", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent. Its saved intent names the activity that a tap opens.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message(false));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // size counts every notification the shadow manager holds, so 0 means nothing was posted
        // under any id.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void newTokenIsLogged() {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("token-1");
        // Reads the first log line under NEW_TOKEN. It must be at ERROR level and contain the
        // token.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("NEW_TOKEN").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertTrue(logged.msg.contains("token-1"));
    }
}
