/*
 * Runs on a separate thread and only posts openAppStore back to the activity's UI thread, so the
 * store intent starts later. MainActivityTest polls for that intent for this reason.
 */
package app.main.common.ui.tasks;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;

/**
 * Opens the app's store page, on the UI thread.
 */
public class RateAppThread extends Thread {

    public final MainActivity activity;

    public RateAppThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::openAppStore);
    }
}
