/*
 * Shows the numbered Arabic texts of one category, named by the launch intent's "word" extra, in a
 * RecyclerView that the toolbar navigation button switches between a vertical and a horizontal
 * layout. onCreate starts the Facebook banner and interstitial ads, picks one array from
 * ArabicQuotes by matching the category, builds the items, and restores each item's checked flag
 * from a per-category preferences file. It then reads the saved orientation and calls one of the
 * two show methods. Each show method builds a fresh MotivationAdapter, sets the layout manager and
 * restores the scroll position saved for this category. Scroll state is saved on pause and before
 * every switch, and search text goes to the current adapter's filter.
 */
package com.brarevel.kalimattahfiziyalinajah.androidx.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MotivationAdapter;
import app.quotes.ArabicQuotes;
import app.model.ListItem;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Objects;

public class WordListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Compared untrimmed against string resources in onCreate, but trimmed wherever it forms a
     * preference key or file name.
     */
    public String category;
    public Toolbar toolbar;
    public final String logTag = WordListActivity.class.getSimpleName();
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public RecyclerView recyclerView;
    /**
     * Stays null, and items stays empty, when the category matches none of the branches in
     * onCreate.
     */
    public String[] words;
    /**
     * The same list is handed to every adapter the show methods build, so the checked flags read
     * in onCreate carry over across orientation switches.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    // true while the vertical list is shown
    public boolean isHorizontal = true;
    /**
     * Replaced on every switch; onQueryTextChange always filters whichever adapter was built last.
     */
    public MotivationAdapter adapter;

    /**
     * Stores the top visible row and its pixel offset under keys suffixed with the trimmed
     * category. For example, a top child at adapter position 4 with top -30 stores position 4 and
     * offset -30. With no row on screen nothing is stored.
     */
    public final void saveScrollPosition() {
        // The editor is taken before the null check below, so an empty list leaves it unused and
        // no earlier values are overwritten.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        // get child at top
        View topView = recyclerView.getChildAt(0);
        if (topView == null) return;
        int index = recyclerView.getChildAdapterPosition(topView);
        int topOffset = topView.getTop();
        editor.putInt("position" + category.trim(), index).putInt("offset" + category.trim(), topOffset).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);


        // The Audience Network SDK is initialised before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        // The banner is 50 dp high, uses the placement id from the banner_fb resource and is added
        // to banner_container before it loads.
        bannerAdView = new com.facebook.ads.AdView(this, getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        // Loaded once here; toggleOrientation shows it only after it reports loaded, and reloads
        // it after each show.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));

        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();


        ArabicQuotes arabicQuotes = new ArabicQuotes();
        // requireNonNull throws NullPointerException when the intent has no extras; a missing
        // "word" key leaves category null, and the equals call below then throws.
        category = Objects.requireNonNull(getIntent().getExtras()).getString("word");
        // The first matching branch wins and numbers its texts from 1, so words[2] becomes item
        // number 3, always with true as the third argument. The "أقوال" branch compares against a
        // literal rather than a string resource.
        if (category.equals(getString(R.string.ibarat_tahfiz))) {
            words = arabicQuotes.quotes;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals("أقوال")) {
            words = arabicQuotes.passages;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.kalimat_jamila))) {
            words = arabicQuotes.sayings;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.ibarat_taxji3iya))) {
            words = arabicQuotes.lines;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.ibarat_najat_dirarasa))) {
            words = arabicQuotes.quotes2;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.tiqa_bi_nafs))) {
            words = arabicQuotes.quotes3;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.sa3ada_amal))) {
            words = arabicQuotes.quotes4;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.khawatir_amal_tafa2ol))) {
            words = arabicQuotes.quotes5;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.ajmal_ma_qil_amal_tafa2ol))) {
            words = arabicQuotes.quotes6;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.hikam_tafa2l))) {
            words = arabicQuotes.quotes7;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.khawatir_hayat_tafa2ol))) {
            words = arabicQuotes.quotes8;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.hikam_imam_xafi3i))) {
            words = arabicQuotes.quotes9;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.hikam_aqwal_ali))) {
            words = arabicQuotes.quotes10;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        } else if (category.equals(getString(R.string.qisas_najah_ba3da_lfaxal))) {
            words = arabicQuotes.stories;
            for (int i = 0; i < words.length; i++)
                items.add(new ListItem(words[i], i + 1, true));
        }

        // Flags come from the file "add_to_fav" plus the trimmed category, keyed by the 0-based
        // index, so the third item reads "check_box2". A missing key leaves the item unchecked.
        for (int i = 0; i < items.size(); i++) {
            SharedPreferences checkBox = getSharedPreferences("add_to_fav" + category.trim(), MODE_PRIVATE);
            if (checkBox != null) items.get(i).checked = checkBox.getBoolean("check_box" + i, false);
        }

        recyclerView = findViewById(R.id.my_recycler_view);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // One file for all categories; the default true opens the vertical list on first launch.
        SharedPreferences orientationState = getSharedPreferences("recycler_view_orientation_state_key", MODE_PRIVATE);
        boolean isRecyclerViewOrientationSelected = orientationState.getBoolean("recycler_orientation_state_key", true);
        isHorizontal = isRecyclerViewOrientationSelected;


        // Each branch sets the same icon that toggleOrientation sets when it switches to that
        // layout, so the button looks the same whichever way the layout was reached.
        if (isRecyclerViewOrientationSelected) {
            toolbar.setNavigationIcon(R.drawable.ic_horizontal_list);
            showVerticalList();
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_vertical_list);
            showHorizontalList();
        }


        // Every tap on the navigation icon runs toggleOrientation.
        toolbar.setNavigationOnClickListener(this::toggleOrientation);
    }

    public void toggleOrientation(View view) {

        // Loading again right after show prepares the next ad; without a completed load the switch
        // happens with no ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd();
        }


        // Saved before the new layout is built, because the show method calls
        // restoreScrollPosition and so reopens at the row the user just left. Both layouts share
        // the same keys.
        saveScrollPosition();
        if (isHorizontal) {
            toolbar.setNavigationIcon(R.drawable.ic_vertical_list);
            showHorizontalList();
            isHorizontal = false;
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_horizontal_list);
            showVerticalList();
            isHorizontal = true;
        }

        // stored in the preferences
        boolean isRecyclerViewOrientationSelected = isHorizontal;
        // Storing the new state makes the next onCreate, for any category, open in the layout
        // chosen last.
        SharedPreferences preferences = getSharedPreferences("recycler_view_orientation_state_key", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("recycler_orientation_state_key", isRecyclerViewOrientationSelected);
        editor.apply();
    }

    public final void restoreScrollPosition() {
        // With nothing stored for this category, position and offset both read 0, so the list
        // opens at its first row with no extra scroll.
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The delayed scroll moves by the negated stored offset, so a stored -30 scrolls the list
        // by 30 pixels. The 500 ms delay lets the list lay out before the offset is applied.
        recyclerView.scrollToPosition(sharedpreferences.getInt("position" + category.trim(), 0));
        new Handler().postDelayed(() -> recyclerView.scrollBy(0, -sharedpreferences.getInt("offset" + category.trim(), 0)), 500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search view from this menu sends its text callbacks to this activity.
        getMenuInflater().inflate(R.menu.menu_word_liste, menu);
        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default action; filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter on screen filters the list as the text changes.
        adapter.getFilter().filter(newText);
        // Returning false leaves the SearchView's default behaviour in place for text changes.
        return false;
    }


    @Override
    public void onDestroy() {
        // Both ad objects are destroyed before the activity's own teardown; the null checks cover
        // an onCreate that stopped before creating them.
        if (bannerAdView != null)
            bannerAdView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here lets a later visit to the same category reopen at this row; the long toast
        // names the category.
        saveScrollPosition();
        Toast.makeText(getApplicationContext(), "تم حفظ وصولك في تفحص العبارات المتعلقة بقسم " + category, Toast.LENGTH_LONG).show();
    }

    /**
     * A new adapter is built on each call and kept in the adapter field, as the vertical one is.
     */
    public final void showHorizontalList() {
        // The vertical flag passed here is false; the vertical method passes true with the same
        // items and category.
        adapter = new MotivationAdapter(this, items, false, category);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Called before setAdapter, so the scrollToPosition target is requested while the new
        // layout manager has no adapter yet.
        restoreScrollPosition();
        recyclerView.setAdapter(adapter);
        // The padding, 130 px on the sides and 100 px top and bottom, only applies to the
        // horizontal layout.
        recyclerView.setPadding(130, 100, 130, 100);

    }

    /**
     * Builds the vertical counterpart of showHorizontalList, again with a fresh adapter over the
     * shared items.
     */
    public final void showVerticalList() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MotivationAdapter(this, items, true, category);
        restoreScrollPosition();
        recyclerView.setAdapter(adapter);
        // Resetting the padding to zero removes the horizontal layout's padding after a switch
        // back.
        recyclerView.setPadding(0, 0, 0, 0);
    }

}
