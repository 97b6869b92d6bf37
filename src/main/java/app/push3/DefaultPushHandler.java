package app.push3;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class DefaultPushHandler implements PushHandler {
    private static final String notificationProvider = "";
    /**
     * Single shared instance; the private constructor blocks any other.
     */
    public static final DefaultPushHandler INSTANCE = new DefaultPushHandler();

    private DefaultPushHandler() {
    }

    /**
     * Throws if message or context is null.
     */
    public void onMessageReceived(RemoteMessage message, Context context) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Throws if token, context or props is null.
     */
    public void onTokenRefreshed(String token, Context context, Map<String, ? extends Object> props) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(props, "props");
    }
}
