/*
 * Click listener that opens the device's main Settings screen from the stored context, whichever
 * view was clicked.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final Context context;

    @Override
    public final void onClick(View view) {
        this.context.startActivity(new Intent("android.settings.SETTINGS"));
    }

    OpenSettingsClickListener(Context context) {
        this.context = context;
    }
}
