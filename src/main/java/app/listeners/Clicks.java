package app.listeners;

import android.view.View;

public class Clicks {

    // Shared by every favourite's text. It is given nothing to reach, so it only takes the click.
    public static final View.OnClickListener listener = view -> {
    };
}
