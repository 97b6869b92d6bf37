package app.ui.snackbar;

import android.view.View;

/**
 * A single shared click listener that ignores clicks. It serves as the snackbar action listener.
 */
final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
        // No-op
    }
}
