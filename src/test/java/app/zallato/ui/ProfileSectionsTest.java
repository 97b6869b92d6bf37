package app.zallato.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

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
import app.search.callbacks.FragmentCallbacks;
import app.voucher.ProfileData;
import kotlin.Pair;
import kotlin.Unit;

/** The profile's sections show the signed-in member's profile from the loyalty server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSectionsTest extends LoyaltyScreenTest {

    /** Signs in as the login screen does; the profile comes back as login stored it under DB_USERPROFILES. */
    private static ProfileData signIn() throws Exception {
        new ProfileManager(RuntimeEnvironment.getApplication(), "").login("100200300", "1234", "LOGIN_REQ", null);
        AtomicReference<String> profiles = new AtomicReference<>();
        await(() -> {
            AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });
        return new Gson().fromJson(profiles.get(), ProfileData[].class)[0];
    }

    /** Signs out as the profile's logout does, so no stored profile outlasts the test. */
    @After
    public void signOut() throws Exception {
        clearStoredProfiles();
    }

    /** Opens a section with the profile as the profile screen's tile hands it over (FragmentNavigator.openProfileSection). */
    private static <T extends Fragment> T openSection(T section, ProfileData profile) {
        section.setArguments(BundleKt.bundleOf(new Pair<>("PROFILE_DATA", profile)));
        return open(section);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void sectionsShowTheSignedInMembersProfile() throws Exception {
        ProfileData profile = signIn();

        PersonalInformationFragment personal = openSection(PersonalInformationFragment.Companion.newInstance(new FragmentCallbacks() { }), profile);
        assertEquals("Ann", text(personal, app.res.ResourceIds.firstNameValue));
        assertEquals("12 Apr 1985", text(personal, app.res.ResourceIds.dobValue));
        assertEquals("100200300", text(personal, app.res.ResourceIds.ffNumberValue));

        ContactDetailsFragment contact = openSection(ContactDetailsFragment.Companion.newInstance(null), profile);
        assertEquals("+44 7700 900123", text(contact, app.res.ResourceIds.mobileNumberValue));
        assertEquals("NW1 6XE", text(contact, app.res.ResourceIds.postCodeValue));
        assertEquals("_", text(contact, app.res.ResourceIds.addressLine2Value));
        assertEquals(View.VISIBLE, contact.requireView().findViewById(app.res.ResourceIds.baAddressCountryFlag).getVisibility());

        PassportDetailsFragment passport = openSection(PassportDetailsFragment.factory.newInstance(null), profile);
        assertEquals("P1234567", text(passport, app.res.ResourceIds.passportNumberValue));
        assertEquals("14 Jan 2030", text(passport, app.res.ResourceIds.expiryDateValue));

        PreferencesFragment preferences = openSection(PreferencesFragment.FACTORY.create(null), profile);
        assertEquals("Aisle", text(preferences, app.res.ResourceIds.seatValue));
        assertEquals("No", text(preferences, app.res.ResourceIds.consentEStatementValue));
    }
}
