/*
 * WebViewClient that ties page loading in the activity's WebView to the activity's web view
 * service. Load events trigger chatbot handling and script injection, both keyed by the activity's
 * type. Errors, and pages of certain types finishing, dismiss the interstitial. Resource requests
 * may be served by the service, and each navigation is sent either to an external browser or to
 * the activity's own handleUrl.
 */
package com.dalrotia.mdp.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AndroidUtils;
import app.style.color.ColorResolver;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class HybridWebViewClient
  extends WebViewClient
{
  final WebViewActivity activity;
  /**
   * Supplies the Context that is passed to handleUrl.
   */
  final WebView webView;
  
  HybridWebViewClient(WebViewActivity activity, WebView webView)
  {
    super();
    this.activity = activity;
    this.webView = webView;
  }
  
  @Override
  public void onLoadResource(WebView view, String url)
  {
    super.onLoadResource(view, url);
    // This runs for every resource the page loads, so handleChatbot is called many times per page.
    activity.getWebViewService().handleChatbot(activity.getType());
  }
  
  @Override
  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    boolean bool;
    // On finish, the interstitial is hidden only for an empty type or one of SSCI, DDS, OAUTH,
    // VIEW_PROFILE, CHATBOT or REFX; any other type keeps it on screen at this point.
    if ((activity.getType().length() != 0) && (!Intrinsics.areEqual(activity.getType(), "SSCI")) && (!Intrinsics.areEqual(activity.getType(), "DDS")) && (!Intrinsics.areEqual(activity.getType(), "OAUTH")) && (!Intrinsics.areEqual(activity.getType(), "VIEW_PROFILE")) && (!Intrinsics.areEqual(activity.getType(), "CHATBOT")) && (!Intrinsics.areEqual(activity.getType(), "REFX"))) {
      bool = false;
    } else {
      bool = true;
    }
    if (bool) {
      WebViewActivity.hideInterstitialOf(activity);
    }
    // Scripts are loaded both when a page starts and when it finishes.
    activity.getWebViewService().loadScript(activity.getType());
  }
  
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    activity.getWebViewService().loadScript(activity.getType());
  }
  
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // Any load error removes the interstitial so that it does not stay over a failed page.
    WebViewActivity.hideInterstitialOf(activity);
  }
  
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    // For custom links nothing is intercepted, and returning null lets the WebView fetch the
    // resource normally.
    boolean customLink = WebViewActivity.isCustomLink(activity);
    WebResourceResponse response = null;
    if ((!customLink) && (url != null)) {
      try
      {
        // A null result from loadEndpoint also falls back to normal loading; an IOException is
        // logged and handled the same way.
        response = activity.getWebViewService().loadEndpoint(url);
      }
      catch (IOException exception)
      {
        timber.log.Timber.e(exception);
      }
    }
    return response;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if (url != null)
    {
      // The URL opens externally when it matches the external list, or when the source is
      // CHECK-IN, the internal list is non-empty and the URL matches none of its entries; with an
      // empty internal list, CHECK-IN pages stay in the app.
      if ((WebViewActivity.matchesAnyUrl(activity, WebViewActivity.getExternalUrlSet(activity), url)) || ((Intrinsics.areEqual(activity.getSource(), "CHECK-IN")) && (!WebViewActivity.getInternalUrlSet(activity).isEmpty()) && (!WebViewActivity.matchesAnyUrl(activity, WebViewActivity.getInternalUrlSet(activity), url))))
      {
        int color = ColorResolver.resolveColor("primaryColor");
        AndroidUtils.openUrl(activity, url, color);
        // Returning true tells the WebView not to load the URL itself.
        return true;
      }
      Context context = webView.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "context");
      // Otherwise handleUrl decides, and its result follows the same true-means-handled contract.
      return activity.handleUrl(url, context);
    }
    // A null URL gets the default behaviour.
    return super.shouldOverrideUrlLoading(view, url);
  }
  
  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
  {
    super.onReceivedError(view, request, error);
    // This newer overload of the error callback is handled the same way as the older one.
    WebViewActivity.hideInterstitialOf(activity);
  }
  
  @Override
  @TargetApi(21)
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
  {
    boolean customLink = WebViewActivity.isCustomLink(activity);
    WebResourceResponse response = null;
    if ((!customLink) && (request != null)) {
      try
      {
        Uri uri = request.getUrl();
        if (uri != null)
        {
          WebViewCookieHelper service = activity.getWebViewService();
          String url = uri.toString();
          Intrinsics.checkExpressionValueIsNotNull(url, "it.toString()");
          response = service.loadEndpoint(url);
        }
      }
      catch (IOException exception)
      {
        timber.log.Timber.e(exception);
      }
    }
    return response;
  }
}
