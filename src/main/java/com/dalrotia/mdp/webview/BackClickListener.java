/*
 * Click listener that leaves the web page by passing the activity it was built with to
 * WebViewActivity.exitPageOf.
 */
package com.dalrotia.mdp.webview;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final WebViewActivity activity;
  
  BackClickListener(WebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    WebViewActivity.exitPageOf(activity);
  }
}
