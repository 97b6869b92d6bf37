package com.dalrotia.mdp.webview;

import app.config.remote.ResourceStore;

/**
 * Sets the consent cookie built after a profile response in the web view, for the profile URL.
 */
final class ProfileCookieCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit>
  implements kotlin.jvm.functions.Function1<String, kotlin.Unit>
{
  final WebViewCookieHelper helper;

  ProfileCookieCallback(WebViewCookieHelper helper)
  {
    super(1);
    this.helper = helper;
  }

  @Override
  public kotlin.Unit invoke(String cookie)
  {
    helper.getCookieManager().setCookie(ResourceStore.getValue("langBasedviewProfileUrl"), cookie);
    return kotlin.Unit.INSTANCE;
  }
}
