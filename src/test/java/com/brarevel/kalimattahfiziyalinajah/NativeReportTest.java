/*
 * Robolectric tests of classes from b.b.a.d, driven only through the calls shown here. A report
 * object is built over a temporary folder that holds two empty files, then removed, and an event
 * call is made. Results are checked through the log lines under the "CrashlyticsCore" tag. Whether
 * debug lines are kept depends on ShadowLog.setLoggable, so one test allows DEBUG and the other
 * leaves the default.
 */
package com.brarevel.kalimattahfiziyalinajah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import b.b.a.d.d1;
import b.b.a.d.f_2;
import b.b.a.d.l1;
import b.b.a.d.y0;
import b.b.a.d.z;

@RunWith(RobolectricTestRunner.class)
public class NativeReportTest {

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    /**
     * TemporaryFolder deletes its contents after each test, so every test gets a new
     * "native-report-1" folder with these two files.
     */
    private File reportFolder() throws Exception {
        File folder = temporary.newFolder("native-report-1");
        assertTrue(new File(folder, "minidump.dmp").createNewFile());
        assertTrue(new File(folder, "metadata.json").createNewFile());
        return folder;
    }

    @Test
    public void removeDeletesFilesAndFolderLoggingEachWhenDebugIsAllowed() throws Exception {
        // Must be set before remove runs, so that its debug lines are kept.
        ShadowLog.setLoggable("CrashlyticsCore", Log.DEBUG);
        File folder = reportFolder();
        y0 report = new y0(folder);
        assertEquals("native-report-1", report.d());
        assertEquals(d1.a_2.NATIVE, report.e());
        // b() must return two entries, matching the two files made in reportFolder.
        assertEquals(2, report.b().length);

        report.remove();
        assertFalse(folder.exists());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CrashlyticsCore");
        // Three lines are expected, and the last must name the folder, so the folder line comes
        // after the other two.
        assertEquals(3, logs.size());
        assertTrue(logs.get(2).msg.equals("Removing native report directory at " + folder));
    }

    @Test
    public void removeLogsNothingWhenDebugIsNotAllowed() throws Exception {
        File folder = reportFolder();
        new y0(folder).remove();
        assertFalse(folder.exists());
        // With no debug level allowed for the tag, the folder must still be deleted but no line
        // logged.
        assertTrue(ShadowLog.getLogsForTag("CrashlyticsCore").isEmpty());
    }

    @Test
    public void eachEventGoesOutWithTheThreeValues() {
        f_2 event = new f_2();
        // The expected message is the event's toString followed by the three strings given to l1,
        // joined with ", ".
        new z(null, new l1("session-7", "1.3", "arm64")).a(event);
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("CrashlyticsCore").get(0);
        assertEquals("Report event " + event + ": session-7, 1.3, arm64", logged.msg);
    }
}
