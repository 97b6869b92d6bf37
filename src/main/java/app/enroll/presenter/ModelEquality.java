/*
 * Compares two EnrollState models for ModelListMapper. isSameModel is true when both are null or
 * when prev equals next; for example, null and a non-null model give false.
 */
package app.enroll.presenter;

final class ModelEquality extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final app.enroll.presenter.ModelEquality instance = new app.enroll.presenter.ModelEquality();

  @Override
  public Object invoke(Object p1, Object p2) {
    return isSameModel((app.booking.state.EnrollState)p1, (app.booking.state.EnrollState)p2);
  }

  public final boolean isSameModel(app.booking.state.EnrollState prev, app.booking.state.EnrollState next) {
    return prev != null ? kotlin.jvm.internal.Intrinsics.areEqual(prev, next) : next == null;
  }

  ModelEquality() {
    super(2);
  }
}
