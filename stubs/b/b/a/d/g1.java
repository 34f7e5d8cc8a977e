package b.b.a.d;

import android.util.Log;

/**
 * Stand-in for the crash reporter's event writer (outside code that can't be had): r logs the
 * event with the three report values.
 */
public class g1 {

    public static void r(f_2 reportEvent, String a, String b, String c) {
        Log.i("CrashlyticsCore", "Report event " + reportEvent + ": " + a + ", " + b + ", " + c);
    }
}
