package e.a.a.a;

/**
 * Stand-in for the crash reporter's entry point (outside code that can't be had): c() gives its
 * logger.
 */
public class f_2 {

    private static final c_2 logger = new c_2();

    public static c_2 c() {
        return logger;
    }
}
