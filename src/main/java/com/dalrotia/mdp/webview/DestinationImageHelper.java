/*
 * Runnable that prints the activity's current WebView content through the Android print service.
 * It builds the print adapter in whichever form the running API level supports and logs the
 * resulting print job.
 */
package com.dalrotia.mdp.webview;

import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;

import app.res.CommonStrings;
import app.res.ResourceIds;

final class DestinationImageHelper
  implements Runnable
{
  final WebViewActivity.NativeBridge bridge;
  
  DestinationImageHelper(WebViewActivity.NativeBridge bridge)
  {
    this.bridge = bridge;
  }
  
  @Override
  public final void run()
  {
    // The print APIs need API 19, so older devices do nothing.
    if (Build.VERSION.SDK_INT >= 19)
    {
      Object systemService = bridge.activity.getSystemService("print");
      PrintDocumentAdapter adapter = null;
      // The cast is checked, so a missing service or one of another type gives null and the job is
      // skipped.
      PrintManager printManager = (PrintManager)(!(systemService instanceof PrintManager) ? null : systemService);
      if (printManager != null)
      {
        // The job name is the app name followed by " Document", so an app named Foo gives "Foo
        // Document".
        String jobName = bridge.activity.getString(CommonStrings.app_name) + " Document";
        // From API 21 the adapter can take the job name; below that the no-argument form is used.
        if (Build.VERSION.SDK_INT >= 21)
        {
          WebView webView = (WebView)bridge.activity.findViewCached(ResourceIds.webview);
          if (webView != null) {
            adapter = webView.createPrintDocumentAdapter(jobName);
          }
        }
        else
        {
          WebView webView = (WebView)bridge.activity.findViewCached(ResourceIds.webview);
          if (webView != null) {
            adapter = webView.createPrintDocumentAdapter();
          }
        }
        // A missing WebView leaves the adapter null and nothing is printed.
        if (adapter != null) {
          // print returns the PrintJob, which is only written to the debug log.
          timber.log.Timber.d(printManager.print(jobName, adapter, new PrintAttributes.Builder().build()).toString(), new Object[0]);
        }
      }
    }
  }
}
