/*
 * Starts the zoom-in when the dialog appears. With a bitmap from saved state it shows that bitmap,
 * animating from the saved start rectangle when there is one. Without a bitmap there is nothing to
 * show, so the dialog is dismissed.
 */
package app.loyalty.miles.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class QrShowListener implements DialogInterface.OnShowListener {
    final QrCodeZoomHelper owner;

    QrShowListener(QrCodeZoomHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Bitmap localBitmap = QrCodeZoomHelper.getBitmap(owner);
        if (localBitmap != null) QrCodeZoomHelper.showImage(owner, QrCodeZoomHelper.getStartBoundsInt(owner), localBitmap);
        else {
            androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) QrCodeZoomHelper.getDialogRef(owner).get();
            if (dialogFragment != null) dialogFragment.dismiss();
        }
    }
}
