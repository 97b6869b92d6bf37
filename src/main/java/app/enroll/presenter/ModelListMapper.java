/*
 * Builds the function that EnrollPresenter.registerBus hands to the store. It calls a on the input
 * with ListItemToModel.instance, then b on that result with ModelEquality.instance, and it rejects
 * a null input.
 */
package app.enroll.presenter;

final class ModelListMapper extends kotlin.jvm.internal.Lambda<k.d.q<app.booking.state.EnrollState>> implements kotlin.jvm.functions.Function1<k.d.q<app.state.AppEvent>, k.d.q<app.booking.state.EnrollState>> {
  public static final app.enroll.presenter.ModelListMapper instance = new app.enroll.presenter.ModelListMapper();

  @Override
  public final k.d.q<app.booking.state.EnrollState> invoke(k.d.q<app.state.AppEvent> it) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
    return it.a(app.enroll.presenter.ListItemToModel.instance).b(app.enroll.presenter.ModelEquality.instance);
  }

  ModelListMapper() {
    super(1);
  }
}
