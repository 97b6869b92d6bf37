package app.enroll.presenter;

/**
 * Picks the enrollment state out of each app event on the bus.
 */
final class ListItemToModel extends g.g.b.l_2<app.booking.state.EnrollState> implements g.g.a.l_2<app.state.AppEvent, app.booking.state.EnrollState> {
  public static final app.enroll.presenter.ListItemToModel instance = new app.enroll.presenter.ListItemToModel();

  @Override
  public final app.booking.state.EnrollState a(app.state.AppEvent it) {
    g.g.b.k_2.b(it, "it");
    return it.getEnrollState();
  }

  ListItemToModel() {
    super(1);
  }
}
