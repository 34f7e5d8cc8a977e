/*
 * Robolectric test of the path from the first launch to the home screen. It builds IntroActivity
 * with the launcher intent that the package manager resolves, pages through the intro with Next
 * and Skip, and follows Get Started into MainActivity. The intent that IntroActivity starts is
 * reused to build MainActivity, so the home pager is checked as a user would first reach it.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.IntroActivity;
import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.quotes.ArabicQuotes;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void launcherIntroLeadsToHomeCards() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent is passed in so the activity sees the same action and category as on
        // a real start. buildActivity still decides which class is built.
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, launch).setup();
        IntroActivity intro = controller.get();

        // Next moves forward one page, and Get Started stays hidden until the last page.
        intro.findViewById(R.id.btNext).performClick();
        assertEquals(1, intro.viewPager.getCurrentItem());
        assertEquals(View.GONE, intro.findViewById(R.id.btGetStarted).getVisibility());
        // Skip jumps from page 1 to page 2, the last. There Get Started replaces Skip, Next and
        // the tab layout, which turn INVISIBLE and so keep their space.
        intro.findViewById(R.id.btSkip).performClick();
        assertEquals(2, intro.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btGetStarted).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btSkip).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btNext).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.tablayout).getVisibility());

        // Get Started starts MainActivity and finishes the intro, so the intro is not left in the
        // back stack.
        intro.findViewById(R.id.btGetStarted).performClick();
        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(true, intro.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ViewPager2 pager = main.findViewById(R.id.view_pager_home_fragment);
        RecyclerView.Adapter<?> cards = pager.getAdapter();
        // The home pager holds one card for each entry in ArabicQuotes.texts.
        assertEquals(ArabicQuotes.texts.length, cards.getItemCount());
    }
}
