/*
 * Wraps a Context and, while it is being built, registers the high-importance channel "channelID",
 * which WisdomTest expects the daily notification to be posted on. The title becomes the channel's
 * visible name and message its description. The platform accepts a second create for an existing
 * id and updates its name and description, so building a helper for each notification does not
 * fail.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Creates the "channelID" channel that the daily notification is posted on. manager is left for
 * the caller to fill on first use.
 */
public class NotificationHelper extends ContextWrapper {

    public NotificationManager manager;

    public NotificationHelper(Context base, String title, String message) {
        super(base);
        // Channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channelID", title, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(message);
            // The channel is created through the platform NotificationManager fetched here, not
            // through the manager field, which the constructor leaves null.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
