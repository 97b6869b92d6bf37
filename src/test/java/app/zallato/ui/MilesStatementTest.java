package app.zallato.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;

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
import app.voucher.ProfileData;
import kotlin.Unit;

/** The miles statement opened from the profile shows the signed-in member's balance and tier. */
@RunWith(RobolectricTestRunner.class)
public class MilesStatementTest extends LoyaltyScreenTest {

    @After
    public void signOut() throws Exception {
        clearStoredProfiles();
    }

    @Test
    public void statementShowsTheMembersBalanceAndTier() throws Exception {
        new ProfileManager(RuntimeEnvironment.getApplication(), "").login("100200300", "1234", "LOGIN_REQ", null);
        AtomicReference<String> profiles = new AtomicReference<>();
        await(() -> {
            AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });

        // The navigator hands the profile over as PROFILE_DATA.
        Bundle arguments = new Bundle();
        arguments.putParcelable("PROFILE_DATA", new Gson().fromJson(profiles.get(), ProfileData[].class)[0]);
        ZallaToFragment page = ZallaToFragment.Factory.create(null);
        page.setArguments(arguments);
        open(page);

        assertEquals("42500", page.getMemberBalanceValue().getText().toString());
        assertEquals("3000", page.getTierMilesValue().getText().toString());
        assertEquals("Silver", page.getTierValue().getText().toString());
        // This month's activities come back from the server and fill the list.
        await(() -> page.getRecyclerViewMonthList().getAdapter() != null);
    }
}
