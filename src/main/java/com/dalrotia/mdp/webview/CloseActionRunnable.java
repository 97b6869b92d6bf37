/*
 * Decides what the close action does by checking the helper's state in a fixed order. A dxPopUp
 * request is forwarded to the page's JavaScript. A success state navigates home. An external
 * package or a special page falls back to default back handling. Anything else asks the user to
 * confirm discarding.
 */
package com.dalrotia.mdp.webview;

import kotlin.text.StringsKt;

final class CloseActionRunnable extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function0
{
  final WebViewCookieHelper helper;
  
  CloseActionRunnable(WebViewCookieHelper helper)
  {
    super(0);
    this.helper = helper;
  }
  
  @Override
  public Object invoke()
  {
    execute();
    return kotlin.Unit.INSTANCE;
  }
  
  public final void execute()
  {
    // The comparison ignores case, so "DXPOPUP" also matches, and this check wins over every later
    // one.
    if (StringsKt.equals("dxPopUp", WebViewCookieHelper.getRequestType(helper), true))
    {
      // The activity is read through a reference whose get() can return null, so each branch
      // fetches it again and silently does nothing when it is gone.
      WebViewActivity activity = (WebViewActivity)WebViewCookieHelper.getActivityRef(helper).get();
      if (activity != null) {
        activity.loadUrl2("javascript:nativeAppCommunication.onCloseClicked()");
      }
    }
    else if (WebViewCookieHelper.isSuccess(helper))
    {
      helper.navigateHome();
    }
    else if (WebViewCookieHelper.isExternalPackage(helper))
    {
      WebViewActivity activity = (WebViewActivity)WebViewCookieHelper.getActivityRef(helper).get();
      if (activity != null) {
        activity.backPressedSuper();
      }
    }
    else if (WebViewCookieHelper.isSpecialPage(helper))
    {
      WebViewActivity activity = (WebViewActivity)WebViewCookieHelper.getActivityRef(helper).get();
      if (activity != null) {
        activity.backPressedSuper();
      }
    }
    else
    {
      WebViewActivity activity = (WebViewActivity)WebViewCookieHelper.getActivityRef(helper).get();
      if (activity != null) {
        // This is the last fallback: the user gets a confirmation dialog instead of leaving
        // directly.
        activity.showDiscardDialog();
      }
    }
  }
}
