/*
 * Listener for the header's share icon. It builds a trip message from the service's trip list,
 * shares it, and then calls shareTrip with "ConfPage".
 */
package com.dalrotia.mdp.webview;

import android.view.View;

import app.sharing.utils.SharingUtils;
import app.trips.cem.TripNavigatorKt;

import org.json.JSONArray;

final class ShareHeaderListener
  implements View.OnClickListener
{
  final HeaderUpdateRunnable header;
  
  ShareHeaderListener(HeaderUpdateRunnable header)
  {
    this.header = header;
  }
  
  @Override
  public final void onClick(View view)
  {
    WebViewActivity activity = header.activity;
    JSONArray tripList = activity.getWebViewService().getTripList();
    // A null trip list is replaced by an empty array, so the share still runs with an empty trip
    // message.
    if (tripList == null) {
      tripList = new JSONArray();
    }
    SharingUtils.shareMessage(activity, SharingUtils.buildTripMessage(tripList));
    TripNavigatorKt.shareTrip(header.activity, "ConfPage");
  }
}
