/*
 * Runnable that reconfigures the page header from three values given at construction: the title
 * text, the icon mode and the navigation mode. It updates the header's text, first icon and third
 * icon through the activity's cached view lookup, so it is meant for the UI thread. In home
 * navigation mode it may wire the first icon to a CloseHeaderListener and the third icon to a
 * ShareHeaderListener. Both listeners reach the activity back through this runnable's activity
 * field.
 */
package com.dalrotia.mdp.webview;

import android.view.View;
import android.graphics.drawable.Drawable;

import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import app.config.remote.ResourceStore;
import app.util.AndroidUtils;
import app.util.FeatureFlags;
import app.res.DrawableIds;
import app.res.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

final class HeaderUpdateRunnable
  implements Runnable
{
  /**
   * The listeners created below read this field to reach the activity.
   */
  final WebViewActivity activity;
  /**
   * A null value leaves the current title as it is.
   */
  final String headerText;
  final String iconType;
  final String navType;
  
  HeaderUpdateRunnable(WebViewActivity activity, String headerText, String iconType, String navType)
  {
    this.activity = activity;
    this.headerText = headerText;
    this.iconType = iconType;
    this.navType = navType;
  }
  
  @Override
  public final void run()
  {
    String text = headerText;
    if (text != null)
    {
      ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderText().setText(text);
      // The "headerText" style is applied after the text is set, so the title takes that style on
      // every update.
      app.style.ViewStyler.applyStyle(((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderText(), "headerText", activity);
    }
    // Only the exact value "BACK" shows the icon; any other value, null included, hides it, and
    // INVISIBLE keeps its layout space.
    if (Intrinsics.areEqual(iconType, "BACK"))
    {
      ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon().setVisibility(View.VISIBLE);
      ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon().setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, DrawableIds.img_back));
    }
    else
    {
      ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon().setVisibility(View.INVISIBLE);
    }
    // Any other navigation mode leaves the third icon unchanged.
    if (Intrinsics.areEqual(navType, "HOME_NAV"))
    {
      // When both the remote flag and a trip list are present, this branch overrides the first
      // icon set above, making it a visible home icon whatever iconType was. Otherwise the third
      // icon only gets a home image, and no listener is set here.
      if ((FeatureFlags.isEnabled(ResourceStore.companion.getFlag("enableSharingConfirmationPage"))) && (activity.getWebViewService().getTripList() != null))
      {
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon().setImageDrawable(AndroidUtils.getTintedDrawable(activity, DrawableIds.img_home_icon));
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon().setVisibility(View.VISIBLE);
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon().setOnClickListener(new CloseHeaderListener(this));
        Drawable drawable = activity.getDrawable(DrawableIds.img_trip_share);
        if (drawable != null) {
          // Clears the tint on this fetched drawable instance only.
          drawable.setTintList(null);
        }
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon3().setImageDrawable(AndroidUtils.getTintedDrawable(activity, DrawableIds.img_trip_share));
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon3().setContentDescription("img_trip_share");
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon3().setOnClickListener(new ShareHeaderListener(this));
      }
      else
      {
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon3().setImageDrawable(AndroidUtils.getTintedDrawable(activity, DrawableIds.img_home_icon));
        ((PageHeader)activity.findViewCached(ResourceIds.webViewHeader)).getPageHeaderIcon3().setContentDescription("img_home_icon");
      }
    }
  }
}
