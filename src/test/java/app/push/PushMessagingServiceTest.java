/*
 * Drives the push messaging service under Robolectric. A built message goes through
 * onMessageReceived, the one posted notification is read back from the shadow notification
 * manager, and its content intent starts MainActivity as a tap would. Tests then read the
 * application's queue of started activities, stored preferences or event bus state to see the
 * result. That queue is shared across calls, so tests that inspect it drain it first. The base
 * class supplies the server, the app data load and the sign-out after each test.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import app.bus.EventBus;
import app.login.LoyaltyScreenTest;
import app.prefs.PreferenceStore;
import app.push3.PushNotification;
import app.res.ResourceIds;
import app.trips.list.TripListPageFragment;
import app.settings.SettingsFragment;

import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;
import com.dalrotia.mdp.webview.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/** Push: a message is shown as a notification, and its tap opens what it points to. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest extends LoyaltyScreenTest {

    /**
     * Every test starts from this message: title and body feed the notification, and page-title
     * comes back as the web view's title.
     */
    private static RemoteMessage.Builder message() {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Spring sale")
                .addData("body", "Fares from 49")
                .addData("page-title", "Offers");
    }

    /**
     * cta-type picks the in-app web view (internal-url) or the browser (external-url), as the
     * tests below check; cta-action carries the URL.
     */
    private static RemoteMessage promo(String ctaType, String url) {
        return message().addData("notification-identifier", "promo").addData("cta-type", ctaType)
                .addData("cta-action", url).build();
    }

    /** The message arrives through the messaging service; returns the notification it posts. */
    private static Notification receive(RemoteMessage message) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Clearing first means the single-notification check below counts only this message's
        // notification.
        manager.cancelAll();
        // Builds the service through its lifecycle and calls the callback directly, so no message
        // is delivered through the messaging library.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(message);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** Taps the notification: MainActivity opens with its intent, and the first tab shows. */
    private static MainActivity tap(Notification notification) throws InterruptedException {
        // The saved intent is what the pending intent would launch; MainActivity is built with it
        // as the system would build it on a tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Resets the navigator's shared tag so the activity opens its first tab and not the one an
        // earlier test left.
        FragmentNavigator.Companion.setCurrentTag("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentById(ResourceIds.container) != null);
        return main;
    }

    /** Forgets the activities started before. */
    private static void forgetStarted() {
        // getNextStartedActivity removes each intent it returns, so the condition alone empties
        // the queue and the loop body stays empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** The first activity started since, of that class (null: one with no class, as a browser link). */
    private static Intent started(String className) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Consumes intents in start order and drops those that don't match, so a later call never
        // sees intents skipped here.
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            // An intent with no component is implicit, as a browser view intent is; a null
            // className asks for exactly that case.
            if (next.getComponent() == null ? className == null : next.getComponent().getClassName().equals(className)) return next;
        }
        return null;
    }

    @Test
    public void receivedMessageShowsNotificationOpeningMainActivityWithPayload() {
        Notification shown = receive(promo("internal-url", "http://127.0.0.1/promo"));

        assertEquals("Spring sale", shadowOf(shown).getContentTitle().toString());
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.dalrotia.mdesmdp.activities.MainActivity", intent.getComponent().getClassName());
        // The whole payload travels as one parcelable extra named PushNotification.
        PushNotification payload = intent.getParcelableExtra("PushNotification");
        assertEquals("internal-url", payload.getCtaType());
        assertEquals("http://127.0.0.1/promo", payload.getCtaAction());
    }

    @Test
    public void newTokenIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        Robolectric.setupService(PushMessagingService.class).onNewToken("token-1");
        // The empty default makes a missing token fail as a mismatch.
        assertEquals("token-1", PreferenceStore.getPreferences().getString("FCM_TOKEN", ""));
    }

    @Test
    public void openingMainActivityWithThePromoIntentOpensWebViewActivityWithThePromoUrl() throws Exception {
        // Drains earlier starts so started() below finds only what this tap launched.
        forgetStarted();
        tap(receive(promo("internal-url", "http://127.0.0.1/promo")));

        Intent web = started(WebViewActivity.class.getName());
        assertEquals("http://127.0.0.1/promo", web.getStringExtra("WV_REQ_URL"));
        assertEquals("Offers", web.getStringExtra("WV_TITLE"));
    }

    @Test
    public void anExternalPromoOpensTheBrowser() throws Exception {
        forgetStarted();
        tap(receive(promo("external-url", "https://www.example.com/offers")));

        Intent browser = started(null);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/offers", browser.getDataString());
    }

    @Test
    public void anExpiredCardNotificationIsNotStored() throws Exception {
        // Removed first so the first check sees only what this test's messages store.
        PreferenceStore.getPreferences().edit().remove("PUSH_NOTIFICATION_CUSTOM_CARD_URL").commit();
        // The first card's expiry has passed, so nothing is stored; the second's lies ahead, so
        // its URL is saved.
        tap(receive(message().addData("CARD_URL", "http://127.0.0.1/card/old").addData("CARD_EXPIRY", "20200101 10:00 +0000").build()));
        assertEquals("", PreferenceStore.getPreferences().getString("PUSH_NOTIFICATION_CUSTOM_CARD_URL", ""));

        tap(receive(message().addData("CARD_URL", "http://127.0.0.1/card/new").addData("CARD_EXPIRY", "20991231 23:59 +0000").build()));
        assertEquals("http://127.0.0.1/card/new", PreferenceStore.getPreferences().getString("PUSH_NOTIFICATION_CUSTOM_CARD_URL", ""));
    }

    @Test
    public void theDestinationExtraOpensThatTab() throws Exception {
        // Built directly rather than from a notification: the destination extra alone must select
        // the trips tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("intent_key_destination", "MYTRIPS");
        FragmentNavigator.Companion.setCurrentTag("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        await(() -> main.getSupportFragmentManager().findFragmentById(ResourceIds.container) instanceof TripListPageFragment);
    }

    @Test
    public void thePromotionsSwitchTurnsPushOnAndOff() throws Exception {
        // open builds its own MainActivity outside start(), so the base class's teardown does not
        // destroy this one.
        SettingsFragment page = open(SettingsFragment.Companion.create(null, null));
        Switch promotions = page.requireView().findViewById(ResourceIds.notificationToggleSwitch);

        // No looper idle runs between a toggle and its check, so the switch's listener must update
        // the bus state at once.
        promotions.setChecked(false);
        assertFalse(EventBus.getInstance().getState().getBookingState().isPushEnabled());
        promotions.setChecked(true);
        assertTrue(EventBus.getInstance().getState().getBookingState().isPushEnabled());
    }
}
