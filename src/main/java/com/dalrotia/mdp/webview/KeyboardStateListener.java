package com.dalrotia.mdp.webview;

/**
 * Logs the soft keyboard opening and closing over the web page.
 */
final class KeyboardStateListener extends kotlin.jvm.internal.Lambda<kotlin.Unit>
  implements kotlin.jvm.functions.Function2<Boolean, Boolean, kotlin.Unit>
{
  final WebViewCookieHelper helper;

  KeyboardStateListener(WebViewCookieHelper helper)
  {
    super(2);
    this.helper = helper;
  }

  @Override
  public kotlin.Unit invoke(Boolean opened, Boolean closed)
  {
    timber.log.Timber.d("keyboard %s", Boolean.TRUE.equals(opened) ? "open" : "closed");
    return kotlin.Unit.INSTANCE;
  }
}
