/*
 * Robolectric tests for the favourites flow. markFavourites opens WordListActivity for a category
 * and clicks row checkboxes, which the app stores in SharedPreferences, and later activities read
 * that store back. The first test checks that MainActivity's overview counts favourites per
 * category and opens FavoriteWordList. The second removes favourites one at a time in
 * FavoriteWordList until its empty view appears. Robolectric gives each test fresh app storage, so
 * the counts depend only on the rows ticked here.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.FavoriteWordList;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.WordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.quotes.ArabicQuotes;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // checks the given rows of the category's list, as a user does
    private void markFavourites(String category, int... rows) {
        // The category travels as the "word" extra. The same text also names the preference file
        // "add_to_fav" plus category, which the second test reads directly.
        Intent intent = new Intent(app, WordListActivity.class).putExtra("word", category);
        WordListActivity list = Robolectric.buildActivity(WordListActivity.class, intent).setup().get();
        for (int row : rows) {
            // The test clicks the checkbox instead of calling setChecked, so the app's own click
            // handler runs and saves the favourite.
            list.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checkbox).performClick();
        }
    }

    private static View row(RecyclerView recyclerView, int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void overviewCountsEachCategoryAndOpensItsFavourites() {
        String category = app.getString(R.string.khawatir_amal_tafa2ol);
        // Rows 0 and 2 are ticked, so the overview must report two for this category.
        markFavourites(category, 0, 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btFavorite).performClick();
        // The fragment swap is posted to the main looper. idle runs it before the views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView overview = main.findViewById(R.id.rvFavorite);
        // The overview has fourteen rows, one per category, and the category under test sits at
        // index 7.
        assertEquals(14, overview.getAdapter().getItemCount());
        View second = row(overview, 1);
        assertEquals(app.getString(R.string.nav_notifi), ((TextView) second.findViewById(R.id.title)).getText().toString());
        // A category with nothing ticked still shows a count: "+ 0", with the same plus prefix
        // that "+ 2" uses below.
        assertEquals("+ 0", ((TextView) second.findViewById(R.id.size)).getText().toString());
        // Row 7 may lie outside the test window. Scrolling and idling binds its view holder so
        // that row() does not get null.
        overview.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        View counted = row(overview, 7);
        assertEquals(category, ((TextView) counted.findViewById(R.id.title)).getText().toString());
        assertEquals("+ 2", ((TextView) counted.findViewById(R.id.size)).getText().toString());

        // rl_fav is the row's clickable layout. The started intent must carry the same category
        // back as the "word" extra.
        counted.findViewById(R.id.rl_fav).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteWordList.class.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra("word"));
    }

    @Test
    public void uncheckingRemovesFavouritesUntilTheEmptyViewShows() {
        String category = app.getString(R.string.nav_notifi);
        markFavourites(category, 0, 2);
        // Rows 0 and 2 of this category are passages[0] and passages[2], so the favourites list
        // must show those two texts in that order.
        String[] texts = new ArabicQuotes().passages;

        Intent intent = new Intent(app, FavoriteWordList.class).putExtra("word", category);
        FavoriteWordList favourites = Robolectric.buildActivity(FavoriteWordList.class, intent).setup().get();
        View empty = favourites.findViewById(R.id.empty_view);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, favourites.recyclerView.getAdapter().getItemCount());
        View first = row(favourites.recyclerView, 0);
        assertEquals(texts[0], ((TextView) first.findViewById(R.id.motivation_words_f)).getText().toString());
        // Source row 0 is shown with the label "1".
        assertEquals("1", ((TextView) first.findViewById(R.id.words_id_fav)).getText().toString());
        assertEquals(texts[2], ((TextView) row(favourites.recyclerView, 1).findViewById(R.id.motivation_words_f)).getText().toString());

        // Unchecking rewrites the category's store: the row's check_box key turns false,
        // sizeOfItem drops from 2 to 1, and the adapter shrinks at once.
        first.findViewById(R.id.checkbox_fav).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تم إزالة العنصر من المفضلة"));
        // This is the private file named "add_to_fav" plus the category. The test reads it
        // directly to see what the app wrote.
        SharedPreferences prefs = app.getSharedPreferences("add_to_fav" + category, Context.MODE_PRIVATE);
        assertEquals(false, prefs.getBoolean("check_box0", false));
        assertEquals(1, prefs.getInt("sizeOfItem", 0));
        assertEquals(1, favourites.recyclerView.getAdapter().getItemCount());
        // One favourite is left, so the empty view must stay hidden.
        assertEquals(View.GONE, empty.getVisibility());

        // Runs the pending layout work so that the remaining favourite is bound at position 0
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        row(favourites.recyclerView, 0).findViewById(R.id.checkbox_fav).performClick();
        // The default of -1 makes this check strict: a missing key cannot pass as zero. When the
        // count reaches zero, the empty view must become visible.
        assertEquals(0, prefs.getInt("sizeOfItem", -1));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
