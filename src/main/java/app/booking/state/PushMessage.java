package app.booking.state;

import app.push3.PushNotification;

/**
 * A received push message: PushPayloadKt.parsePayload fills its notification from the message's
 * data and returns it.
 */
public final class PushMessage {
    private final PushNotification notification = new PushNotification();

    public final PushNotification getNotification() {
        return this.notification;
    }
}
