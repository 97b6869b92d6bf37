/*
 * Dialog button listener that dismisses the dialog stored on the activity rather than the
 * DialogInterface passed in; when no dialog is stored, it does nothing.
 */
package com.dalrotia.mdp.webview;

import android.app.Dialog;
import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final WebViewActivity activity;
  
  DialogDismissListener(WebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    Dialog dialog = WebViewActivity.getDialog(activity);
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
