/*
 * Shared Kotlin function that turns a k.d.q of AppEvent into a k.d.q of BookingState. It does this
 * by passing ProfileMapper to that object's a method and then calling a() on the result.
 */
package com.dalrotia.mdp.webview;

import app.booking.state.BookingState;
import app.state.AppEvent;

final class ProfileListMapper extends kotlin.jvm.internal.Lambda<k.d.q<BookingState>>
  implements kotlin.jvm.functions.Function1<k.d.q<AppEvent>, k.d.q<BookingState>>
{
  /**
   * The function holds no state, so one instance is shared.
   */
  public static final ProfileListMapper INSTANCE = new ProfileListMapper();
  
  ProfileListMapper()
  {
    super(1);
  }
  
  @Override
  public final k.d.q<BookingState> invoke(k.d.q<AppEvent> subscription)
  {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(subscription, "it");
    return subscription.a(ProfileMapper.INSTANCE).a();
  }
}
