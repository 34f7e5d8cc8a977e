package b.b.a.d;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the crash reporter's report interface (outside code that can't be had): the
 * members that y0 implements.
 */
public interface d1 {

    // The kind of a report.
    enum a_2 {
        NATIVE
    }

    void remove();

    String c();

    a_2 e();

    File[] b();

    File f();

    Map<String, String> a();

    String d();
}
