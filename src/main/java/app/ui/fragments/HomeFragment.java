/*
 * Shows a horizontally paged carousel of quote pages built from two parallel arrays. The
 * neighbouring pages stay partly visible and are drawn shorter than the centred page. All of the
 * setup happens once in onCreateView, and the lifecycle overrides only call through to the
 * superclass.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.ArticleAdapter;
import app.model.ListItem;
import app.quotes.ArabicQuotes;

import com.brarevel.kalimattahfiziyalinajah.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    public ViewPager2 viewPager;

    public List<ListItem> pages = new ArrayList<>();

    public ArticleAdapter adapter;

    public Context context;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        context = getActivity();

        viewPager = view.findViewById(R.id.view_pager_home_fragment);

        // Pairs texts[i] with quotes11[i], so quotes11 must be at least as long as texts or this
        // throws. A recreated view starts from an empty list.
        pages.clear();
        for (int i = 0; i < ArabicQuotes.texts.length; i++) {
            pages.add(new ListItem(ArabicQuotes.texts[i], ArabicQuotes.quotes11[i]));
        }

        adapter = new ArticleAdapter(context, pages);
        viewPager.setAdapter(adapter);
        // Turning off clipping of both padding and children lets the neighbouring pages draw
        // outside the current page's bounds, so they show at the edges.
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        // Keeps up to three pages on each side attached, so a neighbour is already laid out when
        // it scrolls into view.
        viewPager.setOffscreenPageLimit(3);
        // ViewPager2's first child is its internal RecyclerView, and the overscroll glow is set on
        // that child.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

        CompositePageTransformer transformer = new CompositePageTransformer();
        // Adds a 40-pixel gap between adjacent pages.
        MarginPageTransformer marginPageTransformer = new MarginPageTransformer(40);
        transformer.addTransformer(marginPageTransformer);
        transformer.addTransformer((page, position) -> {
            // The scale depends on distance from the centre. At position 0 the scale is 1.0, at
            // 0.5 it is 0.925, and at ±1 it is 0.85. Beyond ±1, r turns negative, so at 2 the
            // scale is 0.70.
            float r = 1 - Math.abs(position);
            page.setScaleY(0.85f + r * 0.15f);
        });

        viewPager.setPageTransformer(transformer);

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
}
