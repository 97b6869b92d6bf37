/*
 * Wraps the fragment's updateCheckinUI method as a one-argument function for callers that pass in
 * a CheckinObject. The name, owner and signature methods report which method is wrapped.
 */
package app.checkin.form;

import app.checkin.CheckinObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class CheckinUiUpdater extends FunctionReference implements Function1 {
  @Override public Object invoke(Object o) {
    // A value that is not a CheckinObject fails here with a ClassCastException.
    updateCheckinUI2((CheckinObject) o);
    return Unit.INSTANCE;
  }

  public final void updateCheckinUI2(CheckinObject p1) {
    // Null is rejected with an exception before the fragment is touched.
    Intrinsics.checkParameterIsNotNull(p1, "p1");
    // receiver is the fragment given to the constructor.
    CheckinFragment.callUpdateCheckinUI((CheckinFragment) receiver, p1);
  }

  CheckinUiUpdater(CheckinFragment checkinFragment) {
    super(1, checkinFragment);
  }

  @Override public final String getName() { return "updateCheckinUI"; }

  @Override public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(CheckinFragment.class);
  }

  @Override public final String getSignature() { return "updateCheckinUI(Lcom/dalrotia/mdp/reduxAppStore/models/checkin/CheckinObject;)V"; }
}
