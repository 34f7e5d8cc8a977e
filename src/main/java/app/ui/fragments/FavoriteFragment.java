/*
 * Shows a vertical list of fourteen fixed categories, each with its position number and an integer
 * read from shared preferences for that title. onCreateView inflates the layout, stores the
 * context and finds the RecyclerView. onResume then rebuilds the whole list and a new adapter
 * every time the fragment comes back to the front, so the stored values are re-read on each
 * return. getItemSize depends on the context set in onCreateView, which always runs before
 * onResume.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FavoriteAdapter;
import app.model.ListItem;

import com.brarevel.kalimattahfiziyalinajah.R;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    public Context context;

    /**
     * Shared with the adapter and refilled from scratch on each resume.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    public FavoriteAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Holds the value from the most recent getItemSize call, which is also what that call returns.
     */
    public int itemSize;

    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_favorite, container, false);

        // Kept for getItemSize, which runs during onResume, after this method has set it.
        context = getActivity();

        recyclerView = view.findViewById(R.id.rvFavorite);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without clearing, every resume would append another fourteen entries to the same list.
        items.clear();
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The second argument is the fixed position 1 to 14 in this order, and the third is the
        // value stored for that same title.
        items.add(new ListItem(getString(R.string.ibarat_tahfiz), 1, getItemSize(getString(R.string.ibarat_tahfiz))));
        items.add(new ListItem(getString(R.string.nav_notifi), 2, getItemSize(getString(R.string.nav_notifi))));
        items.add(new ListItem(getString(R.string.kalimat_jamila), 3, getItemSize(getString(R.string.kalimat_jamila))));
        items.add(new ListItem(getString(R.string.ibarat_taxji3iya), 4, getItemSize(getString(R.string.ibarat_taxji3iya))));
        items.add(new ListItem(getString(R.string.ibarat_najat_dirarasa), 5, getItemSize(getString(R.string.ibarat_najat_dirarasa))));
        items.add(new ListItem(getString(R.string.tiqa_bi_nafs), 6, getItemSize(getString(R.string.tiqa_bi_nafs))));
        items.add(new ListItem(getString(R.string.sa3ada_amal), 7, getItemSize(getString(R.string.sa3ada_amal))));
        items.add(new ListItem(getString(R.string.khawatir_amal_tafa2ol), 8, getItemSize(getString(R.string.khawatir_amal_tafa2ol))));
        items.add(new ListItem(getString(R.string.ajmal_ma_qil_amal_tafa2ol), 9, getItemSize(getString(R.string.ajmal_ma_qil_amal_tafa2ol))));
        items.add(new ListItem(getString(R.string.hikam_tafa2l), 10, getItemSize(getString(R.string.hikam_tafa2l))));
        items.add(new ListItem(getString(R.string.khawatir_hayat_tafa2ol), 11, getItemSize(getString(R.string.khawatir_hayat_tafa2ol))));
        items.add(new ListItem(getString(R.string.hikam_imam_xafi3i), 12, getItemSize(getString(R.string.hikam_imam_xafi3i))));
        items.add(new ListItem(getString(R.string.hikam_aqwal_ali), 13, getItemSize(getString(R.string.hikam_aqwal_ali))));
        items.add(new ListItem(getString(R.string.qisas_najah_ba3da_lfaxal), 14, getItemSize(getString(R.string.qisas_najah_ba3da_lfaxal))));

        adapter = new FavoriteAdapter(items, getContext());
        recyclerView.setAdapter(adapter);

        // Runs the RecyclerView's layout animation on its next layout pass, so the list animates
        // in again on every resume.
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Each title has its own preferences file, named "add_to_fav" plus the trimmed title, so " X "
     * and "X" read the same file "add_to_favX". A title whose sizeOfItem key was never written
     * yields 0.
     */
    public final int getItemSize(String title) {
        SharedPreferences prefs = context.getSharedPreferences("add_to_fav" + title.trim(), Context.MODE_PRIVATE);
        if (prefs != null) {
            itemSize = prefs.getInt("sizeOfItem", 0);
        }
        return itemSize;
    }
}
