/*
 * Turns incoming Firebase messages into shown notifications and stores refreshed push tokens.
 * onMessageReceived copies the message data, turns it into a PushNotification through
 * PushPayloadKt.parsePayload, attaches both to an activity intent inside a PendingIntent, and
 * posts the notification on a per-package channel. onTokenRefreshed saves a non-empty token to
 * PreferenceStore. The class keeps no per-message state and is used through INSTANCE.
 */
package app.push3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import app.booking.state.PushMessage;
import app.prefs.PreferenceStore;
import app.push2.PushPayloadKt;

import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class DefaultPushHandler implements PushHandler {
    private static final String notificationProvider = "";
    public static final DefaultPushHandler INSTANCE = new DefaultPushHandler();

    private DefaultPushHandler() {
    }

    public void onMessageReceived(RemoteMessage message, Context context) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(context, "context");
        ArrayMap<String, String> payload = new ArrayMap<>();
        payload.putAll(message.getData());
        PushNotification notification = PushPayloadKt.parsePayload(new PushMessage(), payload);
        // The tap opens MainActivity, which reads the PushNotification extra (or the plain keys).
        Intent intent = new Intent().setClassName(context, "com.dalrotia.mdesmdp.activities.MainActivity");
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.putExtra("PushNotification", notification);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast keeps the clock's low 32 bits. The value serves as both the request code and
        // the notification id, so each message gets its own notification and FLAG_UPDATE_CURRENT
        // does not overwrite an earlier one's extras.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String channelId = context.getPackageName() + ".push";
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Repeat calls for an existing channel id keep that
        // channel's settings.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // An empty title falls back to pageTitle and an empty body to alert. For example, title ""
        // with pageTitle "Offers" shows "Offers".
        String title = notification.getTitle().isEmpty() ? notification.getPageTitle() : notification.getTitle();
        String text = notification.getBody().isEmpty() ? notification.getAlert() : notification.getBody();
        // Uses the app icon when one is set (non-zero), else a system chat icon. BigTextStyle
        // shows the whole text when expanded, and auto-cancel removes the notification on tap.
        manager.notify(id, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    public void onTokenRefreshed(String token, Context context, Map<String, ? extends Object> props) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(props, "props");
        // An empty token (AppInitializer's start-up call) leaves the stored one as it is.
        if (!token.isEmpty()) {
            PreferenceStore.getPreferences().edit().putString("FCM_TOKEN", token).apply();
        }
    }
}
