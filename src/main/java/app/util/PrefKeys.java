package app.util;

public class PrefKeys {

    /**
     * Starts a preferences name or key with the given text, e.g. builder("add_to_fav").append(title).
     */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
