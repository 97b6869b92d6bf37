/*
 * Download listener for the WebView that opens PDF URLs through AndroidUtils.openUrl with the
 * primary colour instead of downloading them; other downloads are ignored.
 */
package com.dalrotia.mdp.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.util.AndroidUtils;
import app.style.color.ColorResolver;

import kotlin.text.StringsKt;

final class PdfDownloadListener
  implements DownloadListener
{
  final WebView view;
  
  PdfDownloadListener(WebView view)
  {
    this.view = view;
  }
  
  @Override
  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
  {
    timber.log.Timber.d("Opening pdf : ".concat(String.valueOf(url)), new Object[0]);
    // A null URL throws here, so the suffix test below always receives a string.
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(url, "url");
    // The suffix test is case-sensitive and sees the whole URL: "a.pdf" matches, but "a.PDF" and
    // "a.pdf?x=1" do not.
    if (StringsKt.endsWith(url, ".pdf", false)) {
      try
      {
        Context context = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context");
        int color = ColorResolver.resolveColor("primaryColor");
        AndroidUtils.openUrl(context, url, color);
      }
      catch (ActivityNotFoundException exception)
      {
        // When no app can open the URL, the failure is only logged.
        timber.log.Timber.e(exception);
      }
    }
  }
}
