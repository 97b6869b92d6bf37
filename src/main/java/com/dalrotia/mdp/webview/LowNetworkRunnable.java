/*
 * Runnable that replaces the interstitial's message with the low-network text, but only while the
 * activity reports the interstitial as showing.
 */
package com.dalrotia.mdp.webview;

import android.widget.TextView;

import app.config.remote.ResourceStore;
import app.dialog.back.InterstitialFragment;

final class LowNetworkRunnable
  implements Runnable
{
  final WebViewActivity activity;
  
  LowNetworkRunnable(WebViewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    if (WebViewActivity.isInterstitialShowing(activity))
    {
      InterstitialFragment interstitial = WebViewActivity.getInterstitial(activity);
      // The showing flag and the fragment are checked separately; a null fragment or a null
      // message view skips the update.
      if (interstitial != null)
      {
        TextView messageView = interstitial.getMessageView();
        if (messageView != null) {
          messageView.setText(ResourceStore.companion.getString("tx_merciapps_low_network"));
        }
      }
    }
  }
}
