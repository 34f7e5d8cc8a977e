/*
 * Robolectric test that builds AboutAppActivity and walks its five-row list from top to bottom,
 * then presses the toolbar's home item. In turn it checks the version label, the about dialog, the
 * notification-settings intent, the mail chooser and the privacy link. getNextStartedActivity pops
 * one intent per call, so the rows are clicked in this order with exactly one read after each
 * click.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.AboutAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void entriesShowVersionAndOpenDialogSettingsMailAndPrivacy() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        RecyclerView list = about.findViewById(R.id.my_recycler_view);
        // Five rows are expected, and all must be bound at setup, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        assertEquals(5, list.getAdapter().getItemCount());
        TextView version = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item);
        // The row shows the app_version label, a space and the version name 1.3. The mail body
        // below must carry the same number.
        assertEquals(about.getString(R.string.app_version) + " 1.3", version.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        // getLatestDialog returns the dialog that this click just showed. Its inst and how views
        // hold the about text and the developer text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.about_app), ((TextView) dialog.findViewById(R.id.inst)).getText().toString());
        assertEquals(about.getString(R.string.ab_dev), ((TextView) dialog.findViewById(R.id.how)).getText().toString());

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card).performClick();
        Intent settings = shadowOf(about).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(about.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.card).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail intent in EXTRA_INTENT. message/rfc822 is the MIME type
        // that mail apps answer.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.3"));

        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.card).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(Uri.parse(about.getString(R.string.url_privacy)), privacy.getData());

        // android.R.id.home is the toolbar's up button, and the activity must begin finishing when
        // it is pressed.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
