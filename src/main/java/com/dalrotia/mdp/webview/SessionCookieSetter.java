/*
 * Kotlin one-argument function that stores each cookie string it receives, for one fixed URL, in
 * the cookie manager of the activity's web view service.
 */
package com.dalrotia.mdp.webview;

final class SessionCookieSetter extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function1
{
  final WebViewActivity activity;
  final String url;
  
  SessionCookieSetter(WebViewActivity activity, String url)
  {
    super(1);
    this.activity = activity;
    this.url = url;
  }
  
  @Override
  public Object invoke(Object value)
  {
    setCookie((String)value);
    return kotlin.Unit.INSTANCE;
  }
  
  public final void setCookie(String cookie)
  {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookie, "cookie");
    // The URL is fixed at construction, so every cookie passed in is attached to that same URL.
    activity.getWebViewService().getCookieManager().setCookie(url, cookie);
  }
}
