/*
 * Singleton push entry point that forwards received messages and token updates to
 * DefaultPushHandler. As an i_2 of BookingState it is registered with EventBus, through
 * ObservableMapper, when the class is first initialized. Each non-null state passed to a starts a
 * thread that fetches or deletes the Firebase instance ID according to isPushEnabled.
 */
package app.push;

import android.content.Context;

import app.booking.state.BookingState;
import app.bus.EventBus;
import app.push3.DefaultPushHandler;
import app.push3.PushHandler;
import com.google.firebase.messaging.RemoteMessage;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import k.d.i_2;

public final class PushManager implements PushHandler, i_2<BookingState> {
  private static final String TAG = "FIREBASE";
  private final DefaultPushHandler delegate = DefaultPushHandler.INSTANCE;
  public static final PushManager INSTANCE;

  private PushManager() {
  }

  @Override
  public void a(BookingState bookingState) {
    if (bookingState != null) {
      INSTANCE.setPushEnabled(bookingState.isPushEnabled());
    }
  }

  public void setPushEnabled(boolean enabled) {
    // The thread starts at once, is not a daemon and keeps the default name and priority; each
    // call makes its own thread, so calls made close together have no set order.
    kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new FirebaseTokenRefresher(enabled));
  }

  public void handleMessage(RemoteMessage message, Context context) {
    Intrinsics.checkParameterIsNotNull(message, "message");
    Intrinsics.checkParameterIsNotNull(context, "context");
    delegate.onMessageReceived(message, context);
  }

  public void trackEvent(String token, Context context, Map<String, ?> props) {
    Intrinsics.checkParameterIsNotNull(token, "token");
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(props, "props");
    delegate.onTokenRefreshed(token, context, props);
  }

  static {
    PushManager instance = new PushManager();
    // INSTANCE is assigned before registering, so the bus receives the finished singleton rather
    // than null.
    INSTANCE = instance;
    EventBus.getInstance().register(INSTANCE, ObservableMapper.INSTANCE);
  }
}
