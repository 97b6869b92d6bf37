/*
 * Maps each AppEvent to its EnrollState through getEnrollState. ModelListMapper passes the shared
 * instance to a, and a null event is rejected before the lookup.
 */
package app.enroll.presenter;

final class ListItemToModel extends kotlin.jvm.internal.Lambda<app.booking.state.EnrollState> implements kotlin.jvm.functions.Function1<app.state.AppEvent, app.booking.state.EnrollState> {
  public static final app.enroll.presenter.ListItemToModel instance = new app.enroll.presenter.ListItemToModel();

  @Override
  public final app.booking.state.EnrollState invoke(app.state.AppEvent it) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
    return it.getEnrollState();
  }

  ListItemToModel() {
    super(1);
  }
}
