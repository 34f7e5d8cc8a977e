/*
 * Robolectric tests of MainActivity. They cover bottom buttons that swap fragments in
 * R.id.container, drawer items and the back dialog that start intents, a home card that opens its
 * category, fragments that rebuild their views without doubling their cards, and the dynamic
 * launcher shortcuts. Fragment transactions and the drawer slide run on the main looper, so the
 * helpers idle it or step the drawer before checking. The exit and rate buttons act through
 * ExitAppThread and RateAppThread, whose posts arrive later, so those checks poll with short real
 * sleeps. getNextStartedActivity pops one intent per call.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.StackView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.AboutAppActivity;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.WordListActivity;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.quotes.ArabicQuotes;
import app.ui.fragments.FavoriteFragment;
import app.ui.fragments.HomeFragment;
import app.ui.fragments.WisdomFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start, post-create, resume and visible, so the toolbar, the banner and
     * the first fragment exist once it returns.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper first, so a committed but pending fragment transaction has run before
     * the container is read.
     */
    private Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void bottomButtonsSwapFragmentsUnderToolbarAndBanner() {
        MainActivity main = start();
        assertNotNull(main.getSupportActionBar());
        LinearLayout banner = main.findViewById(R.id.banner_container);
        // The banner container's first child must be an AdView, which means the banner was added
        // during start.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(shown(main) instanceof HomeFragment);

        // no interstitial has loaded here: each tap still swaps the fragment
        assertFalse(main.interstitialAd.isAdLoaded());
        main.findViewById(R.id.btFavorite).performClick();
        assertTrue(shown(main) instanceof FavoriteFragment);
        main.findViewById(R.id.btAccount).performClick();
        assertTrue(shown(main) instanceof WisdomFragment);
        main.findViewById(R.id.btHome).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // About opens AboutAppActivity, Rate opens appStoreUrl and More Apps opens devPageUrl. The
        // checks below match them by this index.
        int[] items = {R.id.nav_about, R.id.nav_rate, R.id.nav_more_apps};
        List<Intent> started = new ArrayList<>();
        for (int item : items) {
            // Passing false opens the drawer without animation, so it is fully open at once.
            drawer.openDrawer(Gravity.START, false);
            nav.getMenu().performIdentifierAction(item, 0);
            // Picking an item closes the drawer with an animation. settle plays it to the end so
            // that isDrawerOpen reads false.
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            started.add(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(AboutAppActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(Uri.parse(main.appStoreUrl), started.get(1).getData());
        assertEquals(Uri.parse(main.devPageUrl), started.get(2).getData());
    }

    @Test
    public void homeCardReadMoreOpensItsCategory() {
        MainActivity main = start();
        shown(main);
        ViewPager2 pager = main.findViewById(R.id.view_pager_home_fragment);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so card holders
        // are read from that view.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Position 1 is used instead of 0 to show that the title and the description both come
        // from the same index, in texts and in quotes11.
        RecyclerView.ViewHolder card = pages.findViewHolderForAdapterPosition(1);
        assertEquals(ArabicQuotes.texts[1], ((TextView) card.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(ArabicQuotes.quotes11[1], ((TextView) card.itemView.findViewById(R.id.desc)).getText().toString());

        card.itemView.findViewById(R.id.btReadMore).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WordListActivity.class.getName(), intent.getComponent().getClassName());
        // The "word" extra carries the card's title, the same key that FavoritesTest opens
        // WordListActivity with.
        assertEquals(ArabicQuotes.texts[1], intent.getStringExtra("word"));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsCloseRateOrLeave() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);

        // With the drawer open, a single back press must both close the drawer and show the exit
        // dialog.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_app), ((TextView) dialog.findViewById(R.id.tv_one)).getText().toString());
        // bu_two only dismisses: the dialog closes and the activity keeps running.
        dialog.findViewById(R.id.bu_two).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // rate_app goes through RateAppThread, so the store intent appears only after that
        // thread's post reaches the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_app).performClick();
        Intent rate = awaitStarted(main);
        assertEquals(Uri.parse(main.appStoreUrl), rate.getData());

        main.onBackPressed();
        // bu_one starts ExitAppThread. finishAffinity runs only once its post is idled, so the
        // loop waits at most 100 × 20 ms, about two seconds.
        ShadowDialog.getLatestDialog().findViewById(R.id.bu_one).performClick();
        for (int i = 0; i < 100 && !main.isFinishing(); i++) {
            sleepAndIdle();
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeAndWisdomShowEachCardOnceWhenTheirViewIsMadeAgain() {
        MainActivity main = start();
        // Detaching and attaching the same fragment destroys and rebuilds its view. The card count
        // must stay at texts.length and not double.
        remakeView(main, shown(main));
        ViewPager2 pager = main.findViewById(R.id.view_pager_home_fragment);
        assertEquals(ArabicQuotes.texts.length, pager.getAdapter().getItemCount());

        main.findViewById(R.id.btAccount).performClick();
        remakeView(main, shown(main));
        StackView stack = main.findViewById(R.id.view_pager_wisdom_slider);
        // The wisdom stack must still hold 14 cards after its view is rebuilt, the same count
        // WisdomTest sees on the first show.
        assertEquals(14, stack.getAdapter().getCount());
    }

    // the same fragment loses its view and makes it again
    private static void remakeView(MainActivity main, Fragment fragment) {
        // commitNow runs each transaction at once, so the view is fully torn down before attach
        // rebuilds it.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void launcherShortcutsAreSet() {
        MainActivity main = start();
        // The shortcuts are checked in the order MainActivity set them: the mail shortcut first,
        // then the store shortcut.
        List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        assertEquals("compose_email", shortcuts.get(0).getId());
        assertEquals("open_website", shortcuts.get(1).getId());
        assertEquals(Intent.ACTION_SENDTO, shortcuts.get(0).getIntent().getAction());
        // The second shortcut opens this package's store page through the market scheme.
        assertEquals("market://details?id=" + main.getPackageName(), shortcuts.get(1).getIntent().getDataString());
    }

    // the drawer slides only as it is drawn: run its animation to the end
    private static void settle(DrawerLayout drawer) {
        // Ten steps of 100 ms give the drawer one second of looper time. computeScroll moves the
        // slide forward to the clock at each step.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
    }

    // the exit and rate threads post to the UI thread
    private static Intent awaitStarted(MainActivity main) {
        Intent intent = null;
        // Polls up to 100 times, 20 ms apart. It returns null if nothing starts, and the caller's
        // assertion then fails on that null.
        for (int i = 0; i < 100 && intent == null; i++) {
            sleepAndIdle();
            intent = shadowOf(main).getNextStartedActivity();
        }
        return intent;
    }

    private static void sleepAndIdle() {
        try {
            // This is a real sleep, not looper time, because the other thread runs on the wall
            // clock. The idle that follows runs whatever it posted.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
