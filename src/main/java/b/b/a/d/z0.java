/*
 * Declares three accessors, a, b and c, returning an InputStream, a String array and a String.
 */
package b.b.a.d;

import java.io.InputStream;

public interface z0 {
    InputStream a();

    String[] b();

    String c();
}
