/*
 * A dialog whose back press asks the owning fragment's presenter to close, instead of dismissing
 * itself; with no presenter, back does nothing.
 */
package app.zallato.ui;

import android.app.Dialog;
import android.content.Context;

import app.loyalty.miles.view.QrCodeZoomHelper;

public final class BackAwareDialog extends Dialog {
   final QrCodeZoomDialogFragment owner;

   BackAwareDialog(QrCodeZoomDialogFragment owner, Context context, int themeResId) {
      super(context, themeResId);
      this.owner = owner;
   }

   @Override
   public void onBackPressed() {
      QrCodeZoomHelper presenter = QrCodeZoomDialogFragment.getPresenter(owner);
      if (presenter != null) {
         presenter.close();
      }
   }
}
