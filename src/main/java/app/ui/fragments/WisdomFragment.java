/*
 * Picks one text per day from each of fourteen quote arrays and shows them as cards in a
 * StackView, each card paired with a category title. The chosen indexes are kept in the "TEXT"
 * preferences and the date of the last pick in "PREFERENCE", so reopening on the same date shows
 * the same texts. On the first run every index is 0. On a later date, new random indexes are
 * drawn, a repeating daily alarm aimed at AlertReceiver is set for the saved hour and minute, and
 * the date is stored. loadItems needs titles, textPrefs and stackView, which are all set in
 * onCreateView before it is called.
 */
package app.ui.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.StackView;

import androidx.fragment.app.Fragment;

import app.ui.adapter.ArticleArrayAdapter;
import app.model.ListItem;
import app.quotes.ArabicQuotes;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.brarevel.kalimattahfiziyalinajah.androidx.notification.AlertReceiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

public class WisdomFragment extends Fragment {

    public StackView stackView;

    /**
     * prefs holds the first-run flag and the last pick date; textPrefs holds the per-category
     * indexes under the keys "text0" to "text13".
     */
    public SharedPreferences prefs, textPrefs;
    public SharedPreferences.Editor prefsEditor;

    public Context context;

    /**
     * Dates are compared as yyyy-MM-dd strings, so any two moments on the same calendar day match.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured when the fragment object is constructed, not when its view is created.
     */
    public Date today = new Date();
    public String[] texts0, texts1, texts2, texts3, texts4, texts5, texts6, texts7, texts8, texts9, texts10, texts11, texts12, texts13;
    /**
     * Assigned only in the new-date branch and then stored. Because the fields are static, every
     * instance sees the same values.
     */
    public static int textIndex0, textIndex1, textIndex2, textIndex3, textIndex4, textIndex5, textIndex6, textIndex7, textIndex8,
            textIndex9, textIndex10, textIndex11, textIndex12, textIndex13;

    /**
     * Both stay 0 when no time was saved, which puts the alarm at 00:00.
     */
    public int hourOfDay, minute;

    public ArabicQuotes arabicQuotes = new ArabicQuotes();

    public ArrayList<ListItem> items = new ArrayList<>();

    public String[] titles;

    /**
     * texts0 to texts13 must line up with titles[0] to titles[13] in onCreateView, because
     * loadItems pairs them by index.
     */
    public WisdomFragment() {
        texts0 = arabicQuotes.quotes;
        texts1 = arabicQuotes.passages;
        texts2 = arabicQuotes.sayings;
        texts3 = arabicQuotes.lines;
        texts4 = arabicQuotes.quotes2;
        texts5 = arabicQuotes.quotes3;
        texts6 = arabicQuotes.quotes4;
        texts7 = arabicQuotes.quotes5;
        texts8 = arabicQuotes.quotes6;
        texts9 = arabicQuotes.quotes7;
        texts10 = arabicQuotes.quotes8;
        texts11 = arabicQuotes.quotes9;
        texts12 = arabicQuotes.quotes10;
        texts13 = arabicQuotes.stories;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_wisdom, container, false);

        stackView = view.findViewById(R.id.view_pager_wisdom_slider);

        //Get Context
        context = getActivity();

        //Get the set time
        SharedPreferences timePrefs = context.getSharedPreferences("save_time", Context.MODE_PRIVATE);
        // When no time was saved, the zero defaults place the alarm at midnight.
        if (timePrefs != null) {
            hourOfDay = timePrefs.getInt("hourOfDay", 0);
            minute = timePrefs.getInt("minute", 0);
        }

        // The order here must match texts0 to texts13.
        titles = new String[]{
                getString(R.string.ibarat_tahfiz),
                getString(R.string.nav_notifi),
                getString(R.string.kalimat_jamila),
                getString(R.string.ibarat_taxji3iya),
                getString(R.string.ibarat_najat_dirarasa),
                getString(R.string.tiqa_bi_nafs),
                getString(R.string.sa3ada_amal),
                getString(R.string.khawatir_amal_tafa2ol),
                getString(R.string.ajmal_ma_qil_amal_tafa2ol),
                getString(R.string.hikam_tafa2l),
                getString(R.string.khawatir_hayat_tafa2ol),
                getString(R.string.hikam_imam_xafi3i),
                getString(R.string.hikam_aqwal_ali),
                getString(R.string.qisas_najah_ba3da_lfaxal),
        };

        prefs = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        textPrefs = context.getSharedPreferences("TEXT", Context.MODE_PRIVATE);
        // Defaults to true, so an install with no flag stored takes the first-run branch.
        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
        if (isFirstRun) {

            // 0 % n is 0 for any non-empty array, so every category starts at index 0. An empty
            // array would throw ArithmeticException here.
            textPrefs.edit().putInt("text0", 0 % texts0.length).apply();
            textPrefs.edit().putInt("text1", 0 % texts1.length).apply();
            textPrefs.edit().putInt("text2", 0 % texts2.length).apply();
            textPrefs.edit().putInt("text3", 0 % texts3.length).apply();
            textPrefs.edit().putInt("text4", 0 % texts4.length).apply();
            textPrefs.edit().putInt("text5", 0 % texts5.length).apply();
            textPrefs.edit().putInt("text6", 0 % texts6.length).apply();
            textPrefs.edit().putInt("text7", 0 % texts7.length).apply();
            textPrefs.edit().putInt("text8", 0 % texts8.length).apply();
            textPrefs.edit().putInt("text9", 0 % texts9.length).apply();
            textPrefs.edit().putInt("text10", 0 % texts10.length).apply();
            textPrefs.edit().putInt("text11", 0 % texts11.length).apply();
            textPrefs.edit().putInt("text12", 0 % texts12.length).apply();
            textPrefs.edit().putInt("text13", 0 % texts13.length).apply();

            // The first run shows each category's first text and schedules no alarm.
            loadItems();

            saveDate();

        } else {
            // A missing date gives "", which never equals a formatted date, so the code falls
            // through to a fresh random pick.
            String oldDate = prefs.getString("Date", "");
            // On the same day the stored indexes are reused unchanged.
            if (Objects.equals(oldDate, dateFormat.format(today))) {
                loadItems();
            } else {

                // nextInt(n) returns a value from 0 to n-1, so each index is in range for its
                // array. It throws for an empty array.
                textIndex0 = new Random().nextInt(texts0.length);
                textIndex1 = new Random().nextInt(texts1.length);
                textIndex2 = new Random().nextInt(texts2.length);
                textIndex3 = new Random().nextInt(texts3.length);
                textIndex4 = new Random().nextInt(texts4.length);
                textIndex5 = new Random().nextInt(texts5.length);
                textIndex6 = new Random().nextInt(texts6.length);
                textIndex7 = new Random().nextInt(texts7.length);
                textIndex8 = new Random().nextInt(texts8.length);
                textIndex9 = new Random().nextInt(texts9.length);
                textIndex10 = new Random().nextInt(texts10.length);
                textIndex11 = new Random().nextInt(texts11.length);
                textIndex12 = new Random().nextInt(texts12.length);
                textIndex13 = new Random().nextInt(texts13.length);

                textPrefs.edit().putInt("text0", textIndex0).apply();
                textPrefs.edit().putInt("text1", textIndex1).apply();
                textPrefs.edit().putInt("text2", textIndex2).apply();
                textPrefs.edit().putInt("text3", textIndex3).apply();
                textPrefs.edit().putInt("text4", textIndex4).apply();
                textPrefs.edit().putInt("text5", textIndex5).apply();
                textPrefs.edit().putInt("text6", textIndex6).apply();
                textPrefs.edit().putInt("text7", textIndex7).apply();
                textPrefs.edit().putInt("text8", textIndex8).apply();
                textPrefs.edit().putInt("text9", textIndex9).apply();
                textPrefs.edit().putInt("text10", textIndex10).apply();
                textPrefs.edit().putInt("text11", textIndex11).apply();
                textPrefs.edit().putInt("text12", textIndex12).apply();
                textPrefs.edit().putInt("text13", textIndex13).apply();


                // apply() updates the in-memory preferences at once, so loadItems reads the
                // indexes just stored.
                loadItems();


                final Calendar calendar = Calendar.getInstance();
                // Suppose the saved time is 8:30. If it is now 10:00, today's 08:30:00 is already
                // past and moves to tomorrow; at 07:00 it fires today.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent alertIntent = new Intent(context, AlertReceiver.class);
                // The same request code and FLAG_UPDATE_CURRENT give the same PendingIntent each
                // time, so setRepeating replaces the earlier alarm instead of adding a second one.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 100, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                if (calendar.before(Calendar.getInstance())) {
                    calendar.add(Calendar.DATE, 1);
                }

                // Fires once a day from the first trigger time, waking the device if it is asleep.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

                saveDate();
            }
        }
        // This write must come after saveDate, whose clear() would otherwise erase the flag and
        // send the next creation back to index 0 everywhere.
        prefs.edit().putBoolean("isFirstRun", false).apply();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * saveDate clears every key in "PREFERENCE", including isFirstRun, and keeps only today's
     * date. The caller then writes isFirstRun back.
     */
    public final void saveDate() {

        prefs = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.clear();
        prefsEditor.putString("Date", dateFormat.format(today));
        prefsEditor.apply();

    }

    /**
     * Replaces the entries with one per category and hands them to a new adapter. The default 1 is
     * used only when a key is missing, and every stored index must be below its array's length.
     */
    public final void loadItems() {
        items.clear();

        // Each card pairs titles[i] with the entry of the matching array at its stored index.
        items.add(new ListItem(titles[0], texts0[textPrefs.getInt("text0", 1)]));
        items.add(new ListItem(titles[1], texts1[textPrefs.getInt("text1", 1)]));
        items.add(new ListItem(titles[2], texts2[textPrefs.getInt("text2", 1)]));
        items.add(new ListItem(titles[3], texts3[textPrefs.getInt("text3", 1)]));
        items.add(new ListItem(titles[4], texts4[textPrefs.getInt("text4", 1)]));
        items.add(new ListItem(titles[5], texts5[textPrefs.getInt("text5", 1)]));
        items.add(new ListItem(titles[6], texts6[textPrefs.getInt("text6", 1)]));
        items.add(new ListItem(titles[7], texts7[textPrefs.getInt("text7", 1)]));
        items.add(new ListItem(titles[8], texts8[textPrefs.getInt("text8", 1)]));
        items.add(new ListItem(titles[9], texts9[textPrefs.getInt("text9", 1)]));
        items.add(new ListItem(titles[10], texts10[textPrefs.getInt("text10", 1)]));
        items.add(new ListItem(titles[11], texts11[textPrefs.getInt("text11", 1)]));
        items.add(new ListItem(titles[12], texts12[textPrefs.getInt("text12", 1)]));
        items.add(new ListItem(titles[13], texts13[textPrefs.getInt("text13", 1)]));
        // The daily notification reads today's text of the first category under this name and key.
        context.getSharedPreferences("Text" + titles[0], Context.MODE_PRIVATE).edit()
                .putString("Text" + titles[0], texts0[textPrefs.getInt("text0", 1)]).apply();

        // A new adapter on each load replaces whatever the StackView was showing.
        ArticleArrayAdapter articleArrayAdapter = new ArticleArrayAdapter(context, items);

        stackView.setAdapter(articleArrayAdapter);
    }
}
