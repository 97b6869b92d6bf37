/*
 * Singleton function that PushManager registers with EventBus. It turns a q of AppEvent into a q
 * of BookingState by giving ItemToValueMapper.INSTANCE to the input's a method and then calling
 * a() on that result.
 */
package app.push;

import app.booking.state.BookingState;
import app.state.AppEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import k.d.q;

final class ObservableMapper extends Lambda<q<BookingState>> implements Function1<q<AppEvent>, q<BookingState>> {
  public static final ObservableMapper INSTANCE;

  @Override
  public final q<BookingState> invoke(q<AppEvent> it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    return it.a(ItemToValueMapper.INSTANCE).a();
  }

  ObservableMapper() {
    super(1);
  }

  static {
    ObservableMapper instance = new ObservableMapper();
    INSTANCE = instance;
  }
}
