package com.dalrotia.mdp.webview;

/**
 * Runs once the country code list is loaded: builds the consent cookie for the URL and hands it to
 * the cookie setter.
 */
final class CountryCodeListCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit>
  implements kotlin.jvm.functions.Function1<Object, kotlin.Unit>
{
  final WebViewCookieHelper helper;
  final String url;
  final kotlin.jvm.functions.Function1<String, ?> cookieSetter;

  CountryCodeListCallback(WebViewCookieHelper helper, String url, kotlin.jvm.functions.Function1<String, ?> cookieSetter)
  {
    super(1);
    this.helper = helper;
    this.url = url;
    this.cookieSetter = cookieSetter;
  }

  @Override
  public kotlin.Unit invoke(Object countryCodeList)
  {
    helper.onProfileResponse(url, cookieSetter);
    return kotlin.Unit.INSTANCE;
  }
}
