/*
 * Shows the favorites saved for one category and lets the user remove them. onCreate reads the
 * category label from the launching intent's "word" extra and picks the matching word array from
 * ArabicQuotes. It then rebuilds the favorites list from a preference file named after the trimmed
 * label, where numbered check_box and position keys mark which words are saved.
 * FavoriteWordAdapter renders that list, and tapping a row's checkbox removes the row from the
 * list and from the same preference file. An observer on the adapter shows the empty view whenever
 * the list becomes empty.
 */
package com.brarevel.kalimattahfiziyalinajah.androidx.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;
import app.quotes.ArabicQuotes;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

public class FavoriteWordList extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Also hides the navigation bar; without an immersive flag it comes back on the first
        // touch.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.favorite_recycler);

        // FACEBOOK
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer =  findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        Bundle bundle = getIntent().getExtras();
        // The label decides both the word array and the preference file name, so it must match
        // exactly what the screen that saves favorites used.
        category = bundle.getString("word");

        ArabicQuotes quotes = new ArabicQuotes();

        // Pick the words of the chosen category
        if (category.equals(getString(R.string.ibarat_tahfiz)))
            categoryWords = quotes.quotes;
        else if (category.equals("أقوال"))
            categoryWords = quotes.passages;
        else if (category.equals(getString((R.string.kalimat_jamila)))){
            categoryWords = quotes.sayings;
        }else if(category.equals(getString((R.string.ibarat_taxji3iya)))){
            categoryWords = quotes.lines;
        }else if(category.equals(getString(R.string.ibarat_najat_dirarasa))){
            categoryWords = quotes.quotes2;
        }else if(category.equals(getString(R.string.tiqa_bi_nafs))){
            categoryWords = quotes.quotes3;
        }else if(category.equals(getString(R.string.sa3ada_amal))){
            categoryWords = quotes.quotes4;
        }else if(category.equals(getString(R.string.khawatir_amal_tafa2ol))){
            categoryWords = quotes.quotes5;
        }else if(category.equals(getString(R.string.ajmal_ma_qil_amal_tafa2ol))){
            categoryWords = quotes.quotes6;
        }else if(category.equals(getString(R.string.hikam_tafa2l))){
            categoryWords = quotes.quotes7;
        }else if(category.equals(getString(R.string.khawatir_hayat_tafa2ol))){
            categoryWords = quotes.quotes8;
        }else if(category.equals(getString(R.string.hikam_imam_xafi3i))){
            categoryWords = quotes.quotes9;
        }else if(category.equals(getString(R.string.hikam_aqwal_ali))){
            categoryWords = quotes.quotes10;
        }else if (category.equals(getString(R.string.qisas_najah_ba3da_lfaxal)))
            categoryWords = quotes.stories;


        favoriteWords = new ArrayList<>();
        SharedPreferences pref;

        // The trimmed label is part of the file name, matching the name removeFromPrefs writes to.
        pref = getSharedPreferences("add_to_fav" + category.trim(), MODE_PRIVATE);

        if (pref != null){

            // sizeOfItem is the saved favorite count. It is only carried forward and decremented
            // on removal, while the loop bound comes from the separate size key.
            favoriteCount = pref.getInt("sizeOfItem", 0);

            int size = pref.getInt("size", 0);

            // Index i both selects the word and names the keys. For example, with size 3 and
            // check_box0 and check_box2 true, rows for categoryWords[0] and categoryWords[2] are
            // added with the ints stored under position0 and position2.
            for (int i = 0; i < size; i ++ ){
                boolean letters = pref.getBoolean("check_box" + i, false);
                int positionItem = pref.getInt("position" + i, 0);

                if (letters){
                    favoriteWords.add(new ListItem( categoryWords[i], positionItem, category, true));
                }
            }
        }

        // Reads favoriteWords from the activity directly; R.color.white is the text color for
        // every row.
        adapter = new FavoriteWordAdapter(this, R.color.white);

        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Check if is Empty list
        emptyView.setVisibility(adapter.getItemCount() == 0? View.VISIBLE:View.GONE);

        // Removals go through notifyItemRemoved, which reaches onItemRangeRemoved here, so
        // deleting the last favorite shows the empty view.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onChanged() {
                                    updateEmptyView();
                                }

                                @Override
                                public void onItemRangeRemoved(int positionStart, int itemCount) {
                                    updateEmptyView();
                                }

                                public void updateEmptyView() {
                                    // Check if is Empty list
                                    emptyView.setVisibility(adapter.getItemCount() == 0? View.VISIBLE:View.GONE);
                                }
                            });

    }


    /**
     * This is a raw adapter type, so holders arrive as RecyclerView.ViewHolder and are cast in
     * onBindViewHolder.
     */
    public class FavoriteWordAdapter extends RecyclerView.Adapter {

        public Context context;
        public int colorResId;


        public FavoriteWordAdapter(Context context, int colorResId) {
            this.context = context;
            this.colorResId = colorResId;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_item, parent, false);
            return new FavoriteWordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FavoriteWordViewHolder viewHolder = (FavoriteWordViewHolder) holder;

            viewHolder.card.setAnimation(AnimationUtils.loadAnimation(context, R.anim.translation_animation));
            int color = ContextCompat.getColor(context, colorResId);
            viewHolder.nameView.setTextColor(color);
            viewHolder.nameView.setText(favoriteWords.get(position).category);
            viewHolder.wordView.setTextColor(color);
            viewHolder.wordView.setText(favoriteWords.get(position).text);
            // The id view shows the int read from position<i> at load time, which removal later
            // uses to find the preference keys.
            viewHolder.idView.setText(String.valueOf(favoriteWords.get(position).value));

            viewHolder.wordView.setOnClickListener(view -> {
            });

            viewHolder.checkBox.setChecked(favoriteWords.get(position).checked);
            // Tapping the box removes the row. The position is the one captured at this bind,
            // refreshed by the range change that follows each removal.
            viewHolder.checkBox.setOnClickListener(view -> removeFavorite(position, view));

        }

        @Override
        public int getItemCount() {
            return (favoriteWords != null) ? favoriteWords.size() : 0;
        }

        public void removeFavorite(int position, View view) {
            try {
                // Stored position of the item
                int countItem = favoriteWords.get(position).value;
                // Runs once the row is found, so a stale position leaves the count as it was.
                // Example: 5 becomes 4, and 4 is what gets stored. Nothing clamps it, so repeated
                // removals can take it below zero.
                favoriteCount--;
                // Item Index to remove in Shared Preferences
                int itemId = countItem - 1;

                // Keys are found from the stored value, not the row position. A row holding 3
                // clears check_box2 and rewrites position2 with 3, which matches loading only
                // while position<i> holds i + 1.
                removeFromPrefs(context, itemId, category, countItem);

                // Item Index remove in recycle view
                favoriteWords.remove(position);
                notifyItemRemoved(position);
                // Rebinds every row from the removed position on, so their checkbox listeners
                // capture their new, shifted positions. Without it, a later tap would remove the
                // wrong row or fail with the error toast.
                notifyItemRangeChanged(position, getItemCount());

            } catch (Exception e) {
                // Any failure, such as a position past the end of the list, ends here with an
                // error toast naming the category.
                Toast.makeText(context, context.getString(R.string.error1) + " " + category, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Edits the same file onCreate loads: the row's check_box key is removed, its position key
         * is rewritten, and sizeOfItem takes the already decremented favoriteCount.
         */
        public void removeFromPrefs(Context context, int itemId, String title, int countItem) {

            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "add_to_fav" + title.trim(), MODE_PRIVATE).edit();
            editor.putString("name_class", title.trim());

            editor.remove("check_box" + itemId);
            editor.putInt("position" + itemId, countItem);
            editor.putInt("sizeOfItem", favoriteCount);
            // apply writes asynchronously, so the toast below can show before the file is saved to
            // disk.
            editor.apply();
            Toast.makeText(context, "تم إزالة العنصر من المفضلة، قسم " + title, Toast.LENGTH_SHORT).show();

        }

        public class FavoriteWordViewHolder extends RecyclerView.ViewHolder {

            public CardView card;
            public TextView nameView;
            public TextView idView;
            public TextView wordView;
            public CheckBox checkBox;


            public FavoriteWordViewHolder(View itemView) {
                super(itemView);
                card = itemView.findViewById(R.id.card);
                nameView = itemView.findViewById(R.id.name_class);
                wordView = itemView.findViewById(R.id.motivation_words_f);
                idView = itemView.findViewById(R.id.words_id_fav);
                checkBox = itemView.findViewById(R.id.checkbox_fav);
            }

        }

    }


    ////////////////////////////////////
    ////// Class variables
    ////////////////////////////////////

    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Shared state: category and categoryWords are set in onCreate and used both for loading and
     * for naming the preference file on removal.
     */
    public String category;
    public String[] categoryWords;
    public AdView adView;
    public ArrayList<ListItem> favoriteWords;
    /**
     * Loaded from sizeOfItem and decremented once per removal before being written back.
     */
    public int favoriteCount = 0;
    public FavoriteWordAdapter adapter;

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
