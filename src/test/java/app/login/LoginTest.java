/*
 * Signs in on the login page that the home header opens and checks what a sign-in leaves behind:
 * the stored profile, the stored credentials, the consent flag and the start of the home activity.
 * signIn is shared by the tests and returns right after the tap, so each caller waits for the
 * result it checks. Other tests cover a restart that keeps the stored sign-in, a wrong PIN that
 * shows the server's message, and empty fields that are refused before anything is sent.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AnalyticsTracker;
import app.auth.LoginActivity;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.login.navigation.LoginFragment;
import app.prefs.PreferenceStore;
import app.zallato.ui.ProfileFragment;
import com.dalrotia.mdesmdp.activities.MainActivity;
import kotlin.Unit;

/** Signing in on the login page the home header's user icon opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoyaltyScreenTest {

    /** Types the member id and PIN on the login page the header icon opened, and taps log in. */
    public static LoginFragment signIn(LoginActivity host, String id, String pin) {
        // Expects the host to be showing the login page; the tap's effects are not waited for
        // here.
        LoginFragment login = (LoginFragment) screen(host);
        login.getEmailTextInput().getTextInputEditText().setText(id);
        login.getPasswordTextInput().getTextInputEditText().setText(pin);
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void memberPinStoresEncryptedCredentialsAndProfileAndReturnsHome() throws Exception {
        LoginActivity host = tapHeaderIcon();
        signIn(host, "100200300", "1234");
        AtomicReference<String> profiles = new AtomicReference<>();
        // The profile store answers through a callback, so each try asks again and runs the main
        // looper, where that callback may be delivered, before it checks.
        await(() -> {
            AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });
        assertTrue(profiles.get(), profiles.get().contains("\"firstName\":\"Ann\"") && profiles.get().contains("\"miles\":\"42500\""));
        assertEquals("100200300", PreferenceStore.Companion.getPreferences().getString("user_name", ""));
        String pin = PreferenceStore.Companion.getPreferences().getString("user_pwd", "");
        assertTrue(pin.length() > 0);
        // A non-empty stored PIN that differs from the typed one shows that the PIN is not kept as
        // typed.
        assertNotEquals("1234", pin);
        assertTrue(DeviceInfoHolder.isConsent());
        // Signed in, the app goes back to its home.
        android.content.Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("HOME", home.getStringExtra("intent_key_destination"));
    }

    @Test
    public void aRestartKeepsTheMemberSignedInAndRefreshesTheProfile() throws Exception {
        signedIn();
        // Baseline for the refresh check below; it is 0 if no refresh time was stored.
        long signedInAt = PreferenceStore.getPreferences().getLong("LAST_PROFILE_REFRESH_TIME", 0L);
        // A new process: what the app held in memory is gone, the storage stays.
        DeviceInfoHolder.setConsent(false);
        // A short pause, so a refresh after the restart records a later time than the baseline.
        Thread.sleep(5);
        MainActivity main = openHome();
        await(DeviceInfoHolder::isConsent);
        await(() -> PreferenceStore.getPreferences().getLong("LAST_PROFILE_REFRESH_TIME", 0L) > signedInAt);
        // The home, built before the refresh, greets her by name.
        await(() -> ((android.widget.TextView) screen(main).requireView().findViewById(app.res.ResourceIds.welcome_text1)).getText().toString()
                .equals(ResourceStore.getLocalizedString("tx_merci_text_booking_home_welcome") + " Ann"));
        // With the member signed in, the header icon leads to the profile page rather than the
        // login page.
        LoginActivity host = tapHeaderIcon(main);
        await(() -> screen(host) instanceof ProfileFragment);
    }

    @Test
    public void wrongPinShowsTheServersMessage() throws Exception {
        signIn(tapHeaderIcon(), "100200300", "9999");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's text as sent, and consent stays off after a failed sign-in.
        assertEquals("Invalid member ID or PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceInfoHolder.isConsent());
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() throws Exception {
        // With an empty id and PIN, both fields show their required message straight after the
        // tap, with no waiting.
        LoginFragment login = signIn(tapHeaderIcon(), "", "");
        assertEquals(ResourceStore.getString("tx_merciapps_username_required"), login.getEmailTextInput().getErrorText().getText().toString());
        assertEquals(ResourceStore.getString("tx_merciapps_password_required"), login.getPasswordTextInput().getErrorText().getText().toString());
        // Running the pending main-thread tasks first means that a request's toast or a navigation
        // would have appeared before the checks that neither did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
