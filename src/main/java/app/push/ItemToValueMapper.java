/*
 * Stateless singleton function that takes an AppEvent and returns its BookingState;
 * ObservableMapper uses INSTANCE for this event-to-state step.
 */
package app.push;

import app.booking.state.BookingState;
import app.state.AppEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ItemToValueMapper extends Lambda<BookingState> implements Function1<AppEvent, BookingState> {
  public static final ItemToValueMapper INSTANCE;

  @Override
  public final BookingState invoke(AppEvent it) {
    // A null event throws here and never reaches getState.
    Intrinsics.checkParameterIsNotNull(it, "it");
    return it.getState();
  }

  ItemToValueMapper() {
    super(1);
  }

  static {
    ItemToValueMapper instance = new ItemToValueMapper();
    INSTANCE = instance;
  }
}
