package com.dalrotia.mdp.webview;

import app.state.AppEvent;

import com.dalrotia.mdp.webview.util.HeaderState;

/**
 * Selects, for the web view, the page header the store holds (its web view data), once per
 * header sent.
 */
final class EventTypeFilter extends kotlin.jvm.internal.Lambda<k.d.q<HeaderState>>
  implements kotlin.jvm.functions.Function1<k.d.q<AppEvent>, k.d.q<HeaderState>>
{
  public static final EventTypeFilter INSTANCE = new EventTypeFilter();

  EventTypeFilter()
  {
    super(1);
  }

  @Override
  public final k.d.q<HeaderState> invoke(k.d.q<AppEvent> subscription)
  {
    return subscription.a(EventTypeFilter::header).a();
  }

  private static HeaderState header(AppEvent event)
  {
    Object data = event == null || event.getWebViewState() == null ? null : event.getWebViewState().getData();
    return data instanceof HeaderState ? (HeaderState)data : null;
  }
}
