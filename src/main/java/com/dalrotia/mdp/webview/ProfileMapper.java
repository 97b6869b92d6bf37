/*
 * Shared, stateless Kotlin function that takes the BookingState out of an AppEvent through
 * getState; ProfileListMapper passes it to a stream's a method.
 */
package com.dalrotia.mdp.webview;

import app.booking.state.BookingState;
import app.state.AppEvent;

final class ProfileMapper extends kotlin.jvm.internal.Lambda<BookingState>
  implements kotlin.jvm.functions.Function1<AppEvent, BookingState>
{
  public static final ProfileMapper INSTANCE = new ProfileMapper();
  
  ProfileMapper()
  {
    super(1);
  }
  
  @Override
  public final BookingState invoke(AppEvent event)
  {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(event, "it");
    return event.getState();
  }
}
