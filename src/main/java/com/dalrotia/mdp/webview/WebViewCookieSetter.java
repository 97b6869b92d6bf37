/*
 * Kotlin one-argument function that stores each cookie string it receives in the helper's cookie
 * manager, keyed by the string form of one fixed java.net.URL.
 */
package com.dalrotia.mdp.webview;

import java.net.URL;

final class WebViewCookieSetter extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function1
{
  final WebViewCookieHelper helper;
  final URL url;
  
  WebViewCookieSetter(WebViewCookieHelper helper, URL url)
  {
    super(1);
    this.helper = helper;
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
    // The URL is converted with toString because the cookie manager call here takes a string URL.
    helper.getCookieManager().setCookie(url.toString(), cookie);
  }
}
