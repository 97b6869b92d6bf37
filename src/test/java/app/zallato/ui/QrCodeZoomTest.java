/*
 * Opens QrCodeZoomDialogFragment over a bare AppCompatActivity and runs the main looper so the
 * dialog's view and its window settings take effect. It checks the zoomed image and the activity
 * window's brightness override, then taps the dialog's container. After more looper time it checks
 * that the fragment is gone and that brightness is handed back to the system.
 */
package app.zallato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping the profile's QR code zooms it in a dialog with the screen brightened; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeZoomTest {
    @Test
    public void qrCodeIsShownBrightAndATapClosesIt() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog's transaction.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A 37 by 37 bitmap, so the image's intrinsic width checked below has a known value.
        Bitmap qrCode = Bitmap.createBitmap(37, 37, Bitmap.Config.ARGB_8888);
        // The rectangle from (10,10) to (47,47) spans 37 by 37 pixels, the same size as the
        // bitmap.
        QrCodeZoomDialogFragment dialog = QrCodeZoomDialogFragment.create(qrCode, new Rect(10, 10, 47, 47));
        dialog.show(activity.getSupportFragmentManager(), "QRCODE_DIALOG");
        // show() only schedules the fragment transaction, so the main looper must run before the
        // dialog's views exist.
        shadowOf(Looper.getMainLooper()).idle();

        // The zoomed image is drawn from the QR code's bitmap.
        assertEquals(37, dialog.getQrCodeDialogImageView().getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, dialog.getQrCodeDialogImageView().getVisibility());
        // Both brightness overrides are exact float constants, so the comparison uses a delta of
        // 0.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, activity.getWindow().getAttributes().screenBrightness, 0f);

        dialog.getQrCodeDialogContainerView().performClick();
        // Advances the main looper's clock by two seconds, so delayed steps of the dismissal run
        // as well as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("QRCODE_DIALOG"));
        // The override goes back to BRIGHTNESS_OVERRIDE_NONE, which leaves brightness to the
        // system again.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
