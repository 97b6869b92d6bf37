/*
 * Chrome client that confirms every before-unload prompt without showing it, so the page navigates
 * away without the user seeing the prompt; returning true marks the prompt as handled.
 */
package com.dalrotia.mdp.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsConfirmChromeClient
  extends WebChromeClient
{
  JsConfirmChromeClient() {}
  
  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
  {
    if (result != null) {
      result.confirm();
    }
    return true;
  }
}
