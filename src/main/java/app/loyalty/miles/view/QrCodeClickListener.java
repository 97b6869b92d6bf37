/*
 * On click, records the avatar image's visible on-screen bounds. If an avatar bitmap exists, it
 * shows that bitmap with those bounds in a zoom dialog tagged "QRCODE_DIALOG", through the
 * activity's support fragment manager. With no bitmap, nothing is shown.
 */
package app.loyalty.miles.view;

import android.graphics.Rect;
import android.view.View;

import app.zallato.ui.QrCodeZoomDialogFragment;
import app.ui.claim.screen.ProfileScreenViews;

final class QrCodeClickListener implements View.OnClickListener {
    final ProfilePresenter activity;
    final ProfileScreenViews owner;

    QrCodeClickListener(ProfileScreenViews profileScreenViews, ProfilePresenter profilePresenter) {
        this.owner = profileScreenViews;
        this.activity = profilePresenter;
    }

    @Override
    public final void onClick(View view) {
        Rect rect = new Rect();
        this.owner.getAvatarImage().getGlobalVisibleRect(rect);
        if (this.owner.getAvatarBitmap() != null) {
            QrCodeZoomDialogFragment.create(this.owner.getAvatarBitmap(), rect).show(ProfilePresenter.getActivity(this.activity).getSupportFragmentManager(), "QRCODE_DIALOG");
        }
    }
}
