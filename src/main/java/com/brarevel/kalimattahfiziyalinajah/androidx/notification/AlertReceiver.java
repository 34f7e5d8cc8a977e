/*
 * Turns each received broadcast into a notification. It reads one saved message from
 * SharedPreferences, builds a high-priority expandable notification whose body is that message,
 * and posts it through the NotificationHelper's manager. Tapping the notification opens
 * MainActivity. The first category label from the string resources serves as the preference file
 * name suffix, the key suffix and the title, so the code that saves the message must use the same
 * label.
 */
package com.brarevel.kalimattahfiziyalinajah.androidx.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import app.notification.NotificationHelper;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;

public class AlertReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Prepare Array of Items
        String texts[] = {
                context.getString(R.string.ibarat_tahfiz),
                context.getString(R.string.nav_notifi),
                context.getString(R.string.kalimat_jamila),
                context.getString(R.string.ibarat_taxji3iya),
                context.getString(R.string.ibarat_najat_dirarasa),
                context.getString(R.string.tiqa_bi_nafs),
                context.getString(R.string.sa3ada_amal),
                context.getString(R.string.khawatir_amal_tafa2ol),
                context.getString(R.string.ajmal_ma_qil_amal_tafa2ol),
                context.getString(R.string.hikam_tafa2l),
                context.getString(R.string.khawatir_hayat_tafa2ol),
                context.getString(R.string.hikam_imam_xafi3i),
                context.getString(R.string.hikam_aqwal_ali),
                context.getString(R.string.qisas_najah_ba3da_lfaxal)
        };
        final String message = "";
        //SharedPreferences retrieving files from local storage
        final SharedPreferences sharedPreferences = context.getSharedPreferences("Text"+texts[0], Context.MODE_PRIVATE);
        String motivationMessage;
        if (sharedPreferences != null) {
            // The file and the key share one name, so the writer must store the message under
            // "Text" plus the first label, in a file with that same name. When the key is missing,
            // the value of message is shown instead.
            motivationMessage = sharedPreferences.getString("Text"+texts[0], message);
        } else {
            motivationMessage = "...";
        }

        Intent callIntent = new Intent(context, MainActivity.class);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Fixed request code 100 with FLAG_UPDATE_CURRENT means every alarm reuses the one
        // PendingIntent and refreshes its intent instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon    = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        NotificationHelper notificationHelper = new NotificationHelper(context,
                "\u062d\u0643\u0645 \u0627\u0644\u064a\u0648\u0645", motivationMessage);
        // The channel id "channelID" must already be registered on Android 8.0 and later for the
        // notification to be shown.
        NotificationCompat.Builder nb = new NotificationCompat.Builder(notificationHelper.getApplicationContext(), "channelID");
        nb.setContentIntent(pendingIntent);
        nb.setContentTitle(texts[0]);
        nb.setContentText("\u062d\u0643\u0645 \u0627\u0644\u064a\u0648\u0645");
        nb.setSmallIcon(R.drawable.ic_stat_ic_notification);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // When collapsed, the notification shows the fixed content text. When expanded, the style
        // shows the whole message under the same title.
        bigTextStyle.bigText(motivationMessage);
        bigTextStyle.setBigContentTitle(texts[0]);
        bigTextStyle.setSummaryText("\u062d\u0643\u0645 \u0627\u0644\u064a\u0648\u0645");
        nb.setStyle(bigTextStyle);
        nb.setPriority(NotificationCompat.PRIORITY_HIGH);
        nb.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        nb.setLargeIcon(largeIcon);
        // The helper's notification manager is created on first use
        if (notificationHelper.manager == null) {
            notificationHelper.manager = (NotificationManager) notificationHelper.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // With the fixed id 100, each new alarm replaces the notification still on screen instead
        // of stacking a second one.
        notificationHelper.manager.notify(100, nb.build());
    }
}
