/*
 * Click listener that calls bindWebViewBridge on the activity's web view service; it has the same
 * effect as the header close icon but is bound directly to an activity.
 */
package com.dalrotia.mdp.webview;

import android.view.View;

final class ReloadClickListener
  implements View.OnClickListener
{
  final WebViewActivity activity;
  
  ReloadClickListener(WebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.getWebViewService().bindWebViewBridge();
  }
}
