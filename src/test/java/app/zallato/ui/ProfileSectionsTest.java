/*
 * Robolectric test that opens the profile, then opens the personal, contact, passport and
 * preferences sections in turn from their tiles, checking the member's values in each. Between
 * sections it returns to the profile with a back press, or with the page header's icon for contact
 * details, because the next section opens from a profile tile.
 */
package app.zallato.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.LoginActivity;
import app.login.LoyaltyScreenTest;
import app.res.ResourceIds;

/** The profile's sections, each from its tile, show the signed-in member's profile from the loyalty server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSectionsTest extends LoyaltyScreenTest {

    /**
     * Reads the text of the view with this id; requireView throws if the fragment has no view, and
     * a missing id fails when its text is read.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void sectionsShowTheSignedInMembersProfile() throws Exception {
        LoginActivity host = openProfile();

        Fragment personal = openSection(host, ProfileFragment::getPersonalInformationTile);
        assertEquals("Ann", text(personal, ResourceIds.firstNameValue));
        assertEquals("12 Apr 1985", text(personal, ResourceIds.dobValue));
        assertEquals("100200300", text(personal, ResourceIds.ffNumberValue));
        // Going back returns to the profile so the next tile can be reached.
        host.onBackPressed();

        Fragment contact = openSection(host, ProfileFragment::getContactDetailsTile);
        assertEquals("+44 7700 900123", text(contact, ResourceIds.mobileNumberValue));
        assertEquals("NW1 6XE", text(contact, ResourceIds.postCodeValue));
        // An empty second address line is expected to show as an underscore.
        assertEquals("_", text(contact, ResourceIds.addressLine2Value));
        // The address country flag must be visible for this member.
        assertEquals(View.VISIBLE, contact.requireView().findViewById(ResourceIds.baAddressCountryFlag).getVisibility());
        // The header's back icon returns to the profile.
        ((com.dalrotia.mdp.uikit.pageheader.PageHeader) contact.requireView().findViewById(ResourceIds.pageHeader)).getPageHeaderIcon().performClick();

        Fragment passport = openSection(host, ProfileFragment::getPassportDetailsTile);
        assertEquals("P1234567", text(passport, ResourceIds.passportNumberValue));
        assertEquals("14 Jan 2030", text(passport, ResourceIds.expiryDateValue));
        host.onBackPressed();

        Fragment preferences = openSection(host, ProfileFragment::getPreferencesTile);
        assertEquals("Aisle", text(preferences, ResourceIds.seatValue));
        assertEquals("No", text(preferences, ResourceIds.consentEStatementValue));
    }
}
