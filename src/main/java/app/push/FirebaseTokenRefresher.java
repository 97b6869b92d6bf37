/*
 * Thread body that PushManager.setPushEnabled runs: with enabled set it asks FirebaseInstanceId
 * for the current token, otherwise it deletes the instance ID.
 */
package app.push;

import com.google.firebase.iid.FirebaseInstanceId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

final class FirebaseTokenRefresher extends Lambda implements Function0 {
  final boolean enabled;

  @Override
  public Object invoke() {
    refreshToken();
    return Unit.INSTANCE;
  }

  public final void refreshToken() {
    if(this.enabled) {
      FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
      // The returned token is not used here.
      instanceId.getToken();
    } else {
      try {
        // deleteInstanceId is a blocking call, so it belongs on a worker thread like this one; any
        // exception is logged as its text only and is not rethrown.
        FirebaseInstanceId.getInstance().deleteInstanceId();
      } catch(Exception e) {
        Timber.e(e.toString());
      }
    }

  }

  FirebaseTokenRefresher(boolean enabled) {
    super(0);
    this.enabled = enabled;
  }
}
