/*
 * Robolectric tests that drive WordListActivity, the screen listing one category's quotes (the
 * category title travels in the "word" extra), through its list, toolbar, search, favourites, copy
 * and share actions. Each test opens the activity with open(), reaches laid-out rows through
 * row(), and checks view text, layout orientation, SharedPreferences, toasts, the clipboard and
 * started intents. Expected texts come from ArabicQuotes arrays, so each test depends on which
 * array the activity picks for its category title. All activities in a test share one Application,
 * so whatever an earlier opening stores is what a later opening or MainActivity reads, and the
 * order of steps matters.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.WordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.quotes.ArabicQuotes;

@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {

    /**
     * The one application every activity in a test is built on; its preferences, clipboard and
     * package manager are therefore shared between openings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a fresh activity, takes it to resumed with setup(), then idles the main
     * looper so posted work such as layout has run before any assertion. Earlier activities stay
     * alive, so a test can still act on them later.
     */
    private ActivityController<WordListActivity> open(String category) {
        Intent intent = new Intent(app, WordListActivity.class).putExtra("word", category);
        ActivityController<WordListActivity> controller = Robolectric.buildActivity(WordListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View row(WordListActivity list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // only works for rows already on screen; any other position ends in a
        // NullPointerException.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Toolbar exposes no getter for its navigation button, so this finds the ImageButton child
     * whose drawable is the navigation icon and clicks it, then idles so the new layout manager is
     * in place.
     */
    private static void clickNavigationIcon(WordListActivity list) {
        for (int i = 0; i < list.toolbar.getChildCount(); i++) {
            View child = list.toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == list.toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCategoryNumberedAndTogglesOrientationAndKeepsItsPlace() {
        String category = app.getString(R.string.hikam_imam_xafi3i);
        WordListActivity list = open(category).get();
        String[] texts = new ArabicQuotes().quotes9;
        assertEquals(texts.length, list.recyclerView.getAdapter().getItemCount());
        // Rows are numbered from 1: position 0 shows "1".
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.motivation_words_id)).getText().toString());
        assertEquals(texts[0], ((TextView) row(list, 0).findViewById(R.id.motivation_words)).getText().toString());
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.recyclerView.getLayoutManager()).getOrientation());
        SearchView search = (SearchView) list.toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        assertEquals(app.getString(R.string.search), search.getQueryHint().toString());

        // the toolbar's navigation icon toggles, and the choice is kept for the next opening
        clickNavigationIcon(list);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.recyclerView.getLayoutManager()).getOrientation());
        // A new opening reads the orientation stored by the click on the first activity.
        WordListActivity reopened = open(category).get();
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) reopened.recyclerView.getLayoutManager()).getOrientation());
        // Switching back to vertical matters for the next step, where the 1001-pixel scrollBy is a
        // vertical scroll.
        clickNavigationIcon(reopened);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) reopened.recyclerView.getLayoutManager()).getOrientation());

        // the place is saved on pause, with a toast, and each later opening shows the same place
        ActivityController<WordListActivity> controller = open(category);
        // 1001 pixels is chosen so the first visible row is cut off at the top (topPixels < 0),
        // which forces the saved place to include a pixel offset within the row and not only its
        // position.
        controller.get().recyclerView.scrollBy(0, 1001);
        View top = controller.get().recyclerView.getChildAt(0);
        String topText = ((TextView) top.findViewById(R.id.motivation_words)).getText().toString();
        int topPixels = top.getTop();
        assertTrue(topPixels < 0);
        controller.pause();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(category));
        // Two visits check that restoring and then pausing again saves the same place, so the
        // place does not drift from one opening to the next.
        for (int visit = 0; visit < 2; visit++) {
            ActivityController<WordListActivity> again = open(category);
            // Advances the looper clock 600 ms so any delayed restoring scroll has run before the
            // first child is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            View first = again.get().recyclerView.getChildAt(0);
            assertEquals(topText, ((TextView) first.findViewById(R.id.motivation_words)).getText().toString());
            assertEquals(topPixels, first.getTop());
            again.pause();
        }
    }

    /**
     * Sets the query without submitting it and waits until the adapter reports a change. The loop
     * polls up to 500 times at 10 ms (about five seconds of real time), idling the main looper
     * each time so the posted result can run; the assertion fails if nothing was published. The
     * final 100 ms idle lets the new rows lay out.
     */
    private static void type(WordListActivity list, String query) throws InterruptedException {
        boolean[] published = {false};
        // Only onChanged is overridden, so only a whole-set notification (notifyDataSetChanged)
        // ends the wait; item-range notifications would leave the flag false. The one-element
        // array lets the anonymous class set it.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }
        };
        list.adapter.registerAdapterDataObserver(observer);
        ((SearchView) list.toolbar.getMenu().findItem(R.id.app_bar_search).getActionView()).setQuery(query, false);
        // the filter works on its own thread, then publishes on the main one
        for (int i = 0; i < 500 && !published[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removed before the assertion, so a failed wait does not leave the observer attached.
        list.adapter.unregisterAdapterDataObserver(observer);
        assertTrue(published[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String idOf(View row) {
        return ((TextView) row.findViewById(R.id.motivation_words_id)).getText().toString();
    }

    @Test
    public void searchFiltersTheListAndKeepsEachResultsOwnFavourite() throws Exception {
        String category = app.getString(R.string.hikam_imam_xafi3i);
        ActivityController<WordListActivity> controller = open(category);
        WordListActivity list = controller.get();
        // The query matches two quotes, and they keep their numbers in the full list, 10 and 13,
        // instead of being renumbered 1 and 2.
        type(list, "الرياسة");
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertEquals("10", idOf(row(list, 0)));
        assertEquals("13", idOf(row(list, 1)));

        // Clicking filtered row 1 (quote 13) stores keys under index 12, its 0-based place in the
        // full list, not filtered position 1; position12 holds the 1-based number 13 and size
        // holds the full list length.
        row(list, 1).findViewById(R.id.checkbox).performClick();
        SharedPreferences favourites = app.getSharedPreferences("add_to_fav" + category, Context.MODE_PRIVATE);
        assertTrue(favourites.getBoolean("check_box12", false));
        assertEquals(13, favourites.getInt("position12", 0));
        assertEquals(new ArabicQuotes().quotes9.length, favourites.getInt("size", 0));
        // After reopening and searching again, the tick follows quote 13, so row 1 is checked and
        // row 0 (quote 10) is not.
        WordListActivity reopened = open(category).get();
        type(reopened, "الرياسة");
        assertFalse(((CheckBox) row(reopened, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(reopened, 1).findViewById(R.id.checkbox)).isChecked());

        // no row on screen: leaving saves nothing and does not throw
        type(list, "لا يوجد نص كهذا");
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        controller.pause();
        // An empty query brings back every quote.
        type(list, "");
        assertEquals(new ArabicQuotes().quotes9.length, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void checkBoxMarksAFavouriteThatShowsWhenTheListReopens() {
        String category = app.getString(R.string.tiqa_bi_nafs);
        WordListActivity list = open(category).get();
        row(list, 1).findViewById(R.id.checkbox).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تم إضافة العنصر إلى المفضلة"));
        SharedPreferences favourites = app.getSharedPreferences("add_to_fav" + category, Context.MODE_PRIVATE);
        assertTrue(favourites.getBoolean("check_box1", false));
        // sizeOfItem counts the checked favourites: one click gives 1.
        assertEquals(1, favourites.getInt("sizeOfItem", 0));

        WordListActivity reopened = open(category).get();
        assertFalse(((CheckBox) row(reopened, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) row(reopened, 1).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void uncheckingInTheListCountsTheFavouriteOff() {
        String category = app.getString(R.string.ibarat_tahfiz);
        WordListActivity list = open(category).get();
        View checkBox = row(list, 0).findViewById(R.id.checkbox);
        // Checking and then unchecking the same row takes the count from 1 back to 0.
        checkBox.performClick();
        checkBox.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تم إزالة العنصر من المفضلة"));

        // A fresh MainActivity reads the same preferences; the test expects this category in the
        // first favourites row, with size text "+ 0".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btFavorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView favourites = main.findViewById(R.id.rvFavorite);
        View first = favourites.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(category, ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("+ 0", ((TextView) first.findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void copyAndShareCarryTextCategoryAndAttribution() throws Exception {
        String category = app.getString(R.string.sa3ada_amal);
        WordListActivity list = open(category).get();
        View row = row(list, 0);
        // The text that copy and every share target must carry exactly: the quote, a blank line,
        // the category, a blank line, then a source line and a programmer line.
        String expected = new ArabicQuotes().quotes4[0] + "\n\n" + category
                + "\n\nالمصدر : تطبيق كلمات تحفيزية للنجاح" + "\nمبرمج التطبيق : سمير عادل";

        row.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ المقولة ، شاركها مع أصدقائك", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.share).performClick();
        // Share goes through a chooser that wraps the ACTION_SEND intent holding the text.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        // each app gets the text when it is installed, or a toast says it is missing
        shadowOf(app).checkActivities(true);
        // Each entry pairs a package with its missing-app toast and matches the button at the same
        // index in buttons.
        String[][] targets = {
                {"com.whatsapp", "WhatsApp have not been installed."},
                {"com.facebook.orca", "Please Install Facebook Messenger"},
                {"com.instagram.android", "APP is not installed"}};
        int[] buttons = {R.id.whatsapp, R.id.messanger, R.id.instagram};
        for (int i = 0; i < buttons.length; i++) {
            row.findViewById(buttons[i]).performClick();
            assertEquals(targets[i][1], ShadowToast.getTextOfLatestToast());

            // Registers an activity in the target package with a SEND text/plain filter, so the
            // second click resolves and is recorded as a started intent bound to that package.
            ComponentName component = new ComponentName(targets[i][0], targets[i][0] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
            row.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(list).getNextStartedActivity();
            assertEquals(targets[i][0], sent.getPackage());
            assertEquals(expected, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
