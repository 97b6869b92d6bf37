package app.enroll.presenter;

/**
 * Turns the app event stream into enrollment states and compares consecutive states with
 * ModelEquality.
 */
final class ModelListMapper extends g.g.b.l_2<k.d.q<app.booking.state.EnrollState>> implements g.g.a.l_2<k.d.q<app.state.AppEvent>, k.d.q<app.booking.state.EnrollState>> {
  public static final app.enroll.presenter.ModelListMapper instance = new app.enroll.presenter.ModelListMapper();

  @Override
  public final k.d.q<app.booking.state.EnrollState> a(k.d.q<app.state.AppEvent> it) {
    g.g.b.k_2.b(it, "it");
    // ListItemToModel runs first, so ModelEquality only ever compares enrollment states.
    return it.a(app.enroll.presenter.ListItemToModel.instance).b(app.enroll.presenter.ModelEquality.instance);
  }

  ModelListMapper() {
    super(1);
  }
}
