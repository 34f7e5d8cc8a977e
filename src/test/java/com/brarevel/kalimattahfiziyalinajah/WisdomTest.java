/*
 * Robolectric tests of the daily wisdom cards and the alarm behind them. showWisdom opens the
 * wisdom fragment and reads each card's title and text from the StackView adapter. lastShownOn
 * writes the PREFERENCE store so that the next show counts as a new day instead of the first run.
 * On a first run each category shows its first text and no alarm is set. On a new day the chosen
 * index for each category is saved under TEXT, the date is updated, and a daily alarm aimed at
 * AlertReceiver is set for the saved time. That receiver posts the notification checked last.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.StackView;
import android.widget.TextView;

import com.brarevel.kalimattahfiziyalinajah.androidx.notification.AlertReceiver;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.quotes.ArabicQuotes;

@RunWith(RobolectricTestRunner.class)
public class WisdomTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // today's cards, as WisdomFragment shows them after MainActivity's btAccount
    private List<String[]> showWisdom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StackView stack = main.findViewById(R.id.view_pager_wisdom_slider);
        Adapter adapter = stack.getAdapter();
        List<String[]> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView builds a fresh card for every position, so all 14 are
            // read even though the stack lays out only a few.
            View card = adapter.getView(i, null, stack);
            cards.add(new String[]{((TextView) card.findViewById(R.id.title)).getText().toString(),
                    ((TextView) card.findViewById(R.id.desc)).getText().toString()});
        }
        return cards;
    }

    /**
     * isFirstRun false plus an old Date makes the next show treat today as a new day. commit
     * writes at once, before the activity reads the store.
     */
    private void lastShownOn(String date) {
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", false).putString("Date", date).commit();
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void firstRunShowsEachCategorysFirstTextAllDayWithoutAlarm() {
        List<String[]> cards = showWisdom();
        assertEquals(14, cards.size());
        // Each title is the wisdom_today label, a spaced dash and the category's name. Card 0 is
        // ibarat_tahfiz with quotes[0], and card 13 is qisas_najah_ba3da_lfaxal with stories[0].
        assertEquals(app.getString(R.string.wisdom_today) + " - " + app.getString(R.string.ibarat_tahfiz), cards.get(0)[0]);
        assertEquals(new ArabicQuotes().quotes[0], cards.get(0)[1]);
        assertEquals(app.getString(R.string.wisdom_today) + " - " + app.getString(R.string.qisas_najah_ba3da_lfaxal), cards.get(13)[0]);
        assertEquals(new ArabicQuotes().stories[0], cards.get(13)[1]);
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());

        // A second show on the same day must repeat the same texts and still set no alarm.
        List<String[]> again = showWisdom();
        for (int i = 0; i < 14; i++) {
            assertEquals(cards.get(i)[1], again.get(i)[1]);
        }
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void newDayDrawsTextsAndArmsTheDailyAlarmAtTheSavedTime() {
        lastShownOn("2000-01-01");
        // Saves 7:30 in save_time, and the alarm below must fire at exactly that hour and minute.
        app.getSharedPreferences("save_time", Context.MODE_PRIVATE).edit().putInt("hourOfDay", 7).putInt("minute", 30).commit();
        List<String[]> cards = showWisdom();
        ArabicQuotes quotes = new ArabicQuotes();
        // Card i draws from the i-th array here, and the index saved in TEXT under "text" plus i
        // picks its entry. For example, card 13 must equal stories[text13].
        String[][] arrays = {quotes.quotes, quotes.passages, quotes.sayings, quotes.lines, quotes.quotes2, quotes.quotes3,
                quotes.quotes4, quotes.quotes5, quotes.quotes6, quotes.quotes7, quotes.quotes8, quotes.quotes9, quotes.quotes10, quotes.stories};
        for (int i = 0; i < 14; i++) {
            // The -1 default makes a missing key throw an index error, so it cannot match by
            // chance.
            int index = app.getSharedPreferences("TEXT", Context.MODE_PRIVATE).getInt("text" + i, -1);
            assertEquals(arrays[i][index], cards.get(i)[1]);
        }
        // The Date is stored as yyyy-MM-dd in local time, which marks today as already shown.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getString("Date", ""));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        // The alarm wakes the device and repeats every INTERVAL_DAY.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlertReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dailyNotificationCarriesTodaysFirstTextAndOpensMain() {
        lastShownOn("2000-01-01");
        List<String[]> cards = showWisdom();
        // The intent the alarm would broadcast is taken from its PendingIntent and handed to
        // AlertReceiver directly.
        Intent alarm = shadowOf(shadowOf(alarms()).getNextScheduledAlarm().operation).getSavedIntent();

        new AlertReceiver().onReceive(app, alarm);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts under id 100. The big text must be card 0's text for today and the
        // title must be card 0's category, on the "channelID" channel that NotificationHelper
        // creates.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals(cards.get(0)[1], notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(app.getString(R.string.ibarat_tahfiz), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("حكم اليوم", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("channelID", notification.getChannelId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
