package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceStore;
import app.push3.PushNotification;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Test
    public void receivedMessageShowsNotificationOpeningMainActivityWithPayload() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Spring sale")
                .addData("body", "Fares from 49")
                .addData("page-title", "Offers")
                .addData("cta-type", "internal-url")
                .addData("cta-action", "http://127.0.0.1/promo")
                .build());

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Spring sale", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent intent = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.dalrotia.mdesmdp.activities.MainActivity", intent.getComponent().getClassName());
        PushNotification payload = intent.getParcelableExtra("PushNotification");
        assertEquals("internal-url", payload.getCtaType());
        assertEquals("http://127.0.0.1/promo", payload.getCtaAction());
    }

    @Test
    public void newTokenIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        Robolectric.setupService(PushMessagingService.class).onNewToken("token-1");
        assertEquals("token-1", PreferenceStore.getPreferences().getString("FCM_TOKEN", ""));
    }
}
