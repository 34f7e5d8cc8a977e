/*
 * Runs a three-page swipeable intro: a ViewPager fed with drawable ids through ImageListAdapter,
 * and a TabLayout kept in step with it as the page indicator. Skip, Next and tab selection all
 * lead to showLastPage, which swaps the navigation controls for a Get Started button that opens
 * MainActivity and closes the intro.
 */
package com.brarevel.kalimattahfiziyalinajah.androidx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.ImageListAdapter;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TextView skipView,nextView;
    public Button getStartedButton;
    public TabLayout tabLayout;
    public ImageListAdapter adapter;
    /**
     * Both entries are the same drawable; the page list below repeats them to make three pages.
     */
    public Integer[] images = {R.drawable.bg_shadow, R.drawable.bg_shadow};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        skipView = findViewById(R.id.btSkip);
        nextView = findViewById(R.id.btNext);
        getStartedButton = findViewById(R.id.btGetStarted);

        getStartedButton.setVisibility(View.GONE);

        // The page count comes from this list, so with three entries the last index is 2, which
        // the tab listener and the Next button test against.
        List<Integer> pages = new ArrayList<>();
        pages.add(images[0]);
        pages.add(images[1]);
        pages.add(images[1]);


        adapter = new ImageListAdapter(this, pages);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs follow the pager, so swiping or skipping to index 2 also lands here.
                if (tab.getPosition() == pages.size() - 1 ){
                    showLastPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        // Register the tab listener (only once)
        tabLayout.addOnTabSelectedListener(tabListener);

        skipView.setOnClickListener(v -> {
            // Passing the size, 3, is one past the last index 2; ViewPager clamps it to 2, and the
            // synced tab selection then calls showLastPage.
            viewPager.setCurrentItem(pages.size());
        });

        nextView.setOnClickListener(v -> {
            // From page 1 the index becomes 2, the pager moves there and the check below reveals
            // Get Started. From page 2 it becomes 3, the clamped move stays on 2 and the check
            // fails.
            int viewPagerItem = viewPager.getCurrentItem();
            if (viewPagerItem < pages.size()) {
                viewPagerItem++;
                viewPager.setCurrentItem(viewPagerItem);
            }
            if (viewPagerItem == pages.size() - 1) {
                showLastPage();
            }
        });

        getStartedButton.setOnClickListener(v -> {
            startActivity(new Intent(IntroActivity.this, MainActivity.class));
            // Finishing removes the intro, so Back from MainActivity does not return here.
            finish();
        });

    }

    public final void showLastPage() {
        // INVISIBLE keeps the controls' layout space; no code shows them again, so they stay
        // hidden even if the user swipes back.
        skipView.setVisibility(View.INVISIBLE);
        nextView.setVisibility(View.INVISIBLE);
        tabLayout.setVisibility(View.INVISIBLE);
        getStartedButton.setVisibility(View.VISIBLE);
    }
}
