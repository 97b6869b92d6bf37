/*
 * Runnable that, on the activity's WebView, replaces window.print with a call to
 * NativeBridge.print, posts the stored JSON payload through the web view service and then hides
 * the interstitial.
 */
package com.dalrotia.mdp.webview;

import android.webkit.WebView;

import app.res.ResourceIds;

final class LoadUrlRunnable
  implements Runnable
{
  final WebViewActivity.NativeBridge bridge;
  final String payload;
  
  LoadUrlRunnable(WebViewActivity.NativeBridge bridge, String payload)
  {
    this.bridge = bridge;
    this.payload = payload;
  }
  
  @Override
  public final void run()
  {
    // Any exception here is only logged, and it skips the steps that remain, so a failure before
    // the last step leaves the interstitial showing.
    try
    {
      ((WebView)bridge.activity.findViewCached(ResourceIds.webview)).loadUrl("javascript:window.print = function() {NativeBridge.print();}");
      bridge.activity.getWebViewService().postJsonEvent(payload);
      WebViewActivity.hideInterstitialOf(bridge.activity);
    }
    catch (Exception exception)
    {
      timber.log.Timber.e(exception.toString());
    }
  }
}
