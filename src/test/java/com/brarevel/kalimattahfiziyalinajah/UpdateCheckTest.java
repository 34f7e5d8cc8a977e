/*
 * Robolectric tests of the update prompt that MainActivity shows on start. The prompt depends on
 * remote config values, which serve writes to a JSON file named by
 * FirebaseRemoteConfig.FILE_PROPERTY before it reruns the application's onCreate. A dialog must
 * appear only when the active flag reads as true and the served version is not the installed 1.3.
 * After each test an empty set is served, so the next test does not inherit active values.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // App fetches the values a console would serve (none when json is null) and activates them
    private void serve(String json) throws Exception {
        // The property is cleared first, so a null json leaves no file set at all, which is the
        // offline case.
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        if (json != null) {
            File file = File.createTempFile("remote-config", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
        }
        // Rerunning onCreate makes the application fetch and activate again. idle lets the fetch
        // callbacks finish before an activity reads the values.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog updateDialogOnStart() {
        // The reset makes getLatestDialog return null when this start shows nothing, instead of a
        // dialog left over from an earlier start.
        ShadowDialog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void forgetServedValues() throws Exception {
        // Serving "{}" activates an empty set, so the flag falls back to its default. The property
        // is then cleared, so later tests find no file.
        serve("{}");
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    @Test
    public void newRemoteVersionShowsTheUpdateDialog() throws Exception {
        serve("{\"is_update_kalimat_tahfiziya_linajah\": \"true\", \"version_kalimat_tahfiziya_linajah\": \"1.4\"}");
        // The flag is true and the served version is 1.4 while 1.3 is installed, so the dialog
        // must be showing right after start.
        AlertDialog dialog = (AlertDialog) updateDialogOnStart();
        assertTrue(dialog.isShowing());

        // The negative button only dismisses, and no intent is expected from it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The values stay active, so a fresh MainActivity shows the dialog again. Its positive
        // button must open appStoreUrl.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse(main.appStoreUrl), store.getData());
    }

    @Test
    public void noDialogWithoutAnActiveTrueFlagAndANewVersion() throws Exception {
        // offline: the defaults hold, and the flag's default is false
        serve(null);
        assertNull(updateDialogOnStart());
        // the same version as the installed one
        serve("{\"is_update_kalimat_tahfiziya_linajah\": \"yes\", \"version_kalimat_tahfiziya_linajah\": \"1.3\"}");
        assertNull(updateDialogOnStart());
        // a flag that is neither true nor false falls back to the default
        serve("{\"is_update_kalimat_tahfiziya_linajah\": \"maybe\", \"version_kalimat_tahfiziya_linajah\": \"2.0\"}");
        assertNull(updateDialogOnStart());
        // a file that is not JSON fails the fetch, and the active values stay
        serve("{\"is_update_kalimat_tahfiziya_linajah\": \"1\", \"version_kalimat_tahfiziya_linajah\": \"2.0\"}");
        serve("not json");
        // The "1" flag and version 2.0 from the earlier serve stay active after the failed fetch,
        // so the dialog shows. Remote config reads "1" as true, like "yes" above, but does not
        // read "maybe" that way.
        assertTrue(updateDialogOnStart().isShowing());
    }
}
