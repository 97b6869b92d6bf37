/*
 * Dialog button listener that ignores which button was pressed and runs the activity's default
 * back handling, leaving the page.
 */
package com.dalrotia.mdp.webview;

import android.content.DialogInterface;

final class CloseClickListener
  implements DialogInterface.OnClickListener
{
  final WebViewActivity activity;
  
  CloseClickListener(WebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    activity.backPressedSuper();
  }
}
