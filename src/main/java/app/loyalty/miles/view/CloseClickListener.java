/*
 * Handles a tap on the zoom container: brightness is restored at once, and closing starts after a
 * 100 ms delay.
 */
package app.loyalty.miles.view;

import android.os.Handler;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final QrCodeZoomHelper owner;

    CloseClickListener(QrCodeZoomHelper qrCodeZoomHelper) {
        this.owner = qrCodeZoomHelper;
    }

    @Override
    public final void onClick(View v) {
        QrCodeZoomHelper.restoreBrightness(owner);
        new Handler().postDelayed(new ExitRunnable(this), 100L);
    }
}
