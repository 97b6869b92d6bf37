package app.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

/**
 * Firebase messaging entry point (declared in the manifest with MESSAGING_EVENT): each message
 * and each new token is handed to PushManager.
 */
public final class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushManager.INSTANCE.handleMessage(message, this);
    }

    @Override
    public void onNewToken(String token) {
        PushManager.INSTANCE.trackEvent(token, this, Collections.<String, Object>emptyMap());
    }
}
