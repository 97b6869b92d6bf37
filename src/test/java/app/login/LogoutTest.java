package app.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsTracker;
import app.auth.LoginActivity;
import app.bridge.DeviceInfoHolder;
import app.login.navigation.LoginFragment;
import app.zallato.ui.ProfileFragment;
import com.dalrotia.mdesmdp.activities.MainActivity;
import kotlin.Unit;

/** Signed in, the header icon opens the profile; its logout signs the member out and closes it, back to the home. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends LoyaltyScreenTest {

    @Test
    public void logOutFromTheProfileSignsOutAndTheIconOpensTheLoginPageAgain() throws Exception {
        signedIn();
        MainActivity main = openHome();
        LoginActivity host = tapHeaderIcon(main);
        await(() -> screen(host) instanceof ProfileFragment && screen(host).getView() != null);
        ((ProfileFragment) screen(host)).getLogoutButton().performClick();

        await(host::isFinishing);
        assertFalse(DeviceInfoHolder.isConsent());
        // Nothing of the member stays stored, so the next start is signed out too.
        AtomicBoolean read = new AtomicBoolean();
        AtomicReference<String> response = new AtomicReference<>();
        AnalyticsTracker.INSTANCE.load("DB_USERPROFILES_RESPONSE", value -> { response.set(value); read.set(true); return Unit.INSTANCE; });
        await(read::get);
        assertNull(response.get());
        assertTrue(screen(tapHeaderIcon(main)) instanceof LoginFragment);
    }
}
