package b.b.a.d;

/**
 * Stand-in for the crash reporter's report manager (outside code that can't be had): only its
 * listener interface g, which is handed each report event.
 */
public class t {

    public interface g {
        void a(f_2 reportEvent);
    }
}
