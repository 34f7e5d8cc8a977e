package e.a.a.a;

import android.util.Log;

/**
 * Stand-in for the crash reporter's logger (outside code that can't be had): a(tag, level) says
 * whether that level is logged for the tag.
 */
public class c_2 {

    public boolean a(String tag, int level) {
        return Log.isLoggable(tag, level);
    }
}
