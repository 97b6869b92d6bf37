/*
 * Header icon click listener that reaches the activity through the HeaderUpdateRunnable that
 * created it and calls bindWebViewBridge on the activity's web view service.
 */
package com.dalrotia.mdp.webview;

import android.view.View;

final class CloseHeaderListener
  implements View.OnClickListener
{
  final HeaderUpdateRunnable header;
  
  CloseHeaderListener(HeaderUpdateRunnable header)
  {
    this.header = header;
  }
  
  @Override
  public final void onClick(View view)
  {
    header.activity.getWebViewService().bindWebViewBridge();
  }
}
