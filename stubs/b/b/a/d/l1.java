package b.b.a.d;

/**
 * Stand-in for the crash reporter's three report values (outside code that can't be had).
 */
public class l1 {
    public final String a;
    public final String b;
    public final String c;

    public l1(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
