package b.b.a.d;

/**
 * Stand-in for the crash reporter's report event (outside code that can't be had).
 */
public class f_2 {
}
