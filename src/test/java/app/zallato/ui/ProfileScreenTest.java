package app.zallato.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AnalyticsTracker;
import app.login.LoyaltyScreenTest;
import app.profile.session.ProfileManager;
import kotlin.Unit;

/** The profile screen shows the signed-in member's card, tier and miles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest extends LoyaltyScreenTest {

    @After
    public void signOut() throws Exception {
        clearStoredProfiles();
    }

    @Test
    public void profileCardShowsTheMembersTierAndMiles() throws Exception {
        // Signs in as the login screen does; the profile screen reads what login stored.
        new ProfileManager(RuntimeEnvironment.getApplication(), "").login("100200300", "1234", "LOGIN_REQ", null);
        AtomicReference<String> profiles = new AtomicReference<>();
        await(() -> {
            AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });

        ProfileFragment page = open(ProfileFragment.Companion.newInstance(null, null));
        await(() -> "Ann Smith".contentEquals(page.getProfileName().getText()));
        assertEquals("Silver", page.getMileBox().getTierValue().getText().toString());
        assertEquals("42500", page.getMileBox().getMilesValue().getText().toString().replace(",", ""));
    }
}
