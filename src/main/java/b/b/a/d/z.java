/*
 * Hands each event passed to a on to g1.r along with the three fields of the stored l1.
 */
package b.b.a.d;

public class z implements t.g {
    public final l1 a;

    public z(t reportManager, l1 params) {
        this.a = params;
    }

    @Override
    public void a(f_2 reportEvent) {
        g1.r(reportEvent, a.a, a.b, a.c);
    }
}
