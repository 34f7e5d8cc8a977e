/*
 * Runs on a separate thread but does no work there: run only posts finishAffinity back to the
 * activity's UI thread, which closes this activity and the ones below it in its task.
 */
package app.main.common.ui.tasks;

import com.brarevel.kalimattahfiziyalinajah.androidx.ui.MainActivity;

/**
 * Closes the app, on the UI thread.
 */
public class ExitAppThread extends Thread {

    public final MainActivity activity;

    public ExitAppThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::finishAffinity);
    }
}
