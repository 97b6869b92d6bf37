/*
 * Kotlin no-argument function that handles back navigation for the web screen. A pending dx pop-up
 * gets the first chance to consume the press. If it does not, the WebView's own history is used.
 * Only then does the activity's default back behaviour run.
 */
package com.dalrotia.mdp.webview;

import android.webkit.WebView;

import app.res.ResourceIds;

final class BackNavigationAction extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function0
{
  final WebViewActivity activity;
  
  BackNavigationAction(WebViewActivity activity)
  {
    // Arity 0 marks this as a no-argument Kotlin function.
    super(0);
    this.activity = activity;
  }
  
  @Override
  public Object invoke()
  {
    handleBack();
    return kotlin.Unit.INSTANCE;
  }
  
  public final void handleBack()
  {
    // A true result from handleDxPopUp means the press was consumed, so neither history navigation
    // nor the default back runs.
    if (!activity.getWebViewService().handleDxPopUp()) {
      if (((WebView)activity.findViewCached(ResourceIds.webview)).canGoBack()) {
        ((WebView)activity.findViewCached(ResourceIds.webview)).goBack();
      } else {
        activity.backPressedSuper();
      }
    }
  }
}
