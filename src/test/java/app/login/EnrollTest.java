/*
 * Drives the enrolment form that the login page's register button opens, from its first step to
 * registration. openEnrolment must run first in each test, because it sets page, which pick and
 * fillStepOne read. Form fields are found by their id among the presenter's JSON items. List
 * pickers are answered by laying out the picker's view and tapping the row that shows a code. A
 * registration is checked by signing in against the test server with the member id at the end of
 * the success toast.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.auth.LoginActivity;
import app.config.remote.ResourceStore;
import app.enroll.presenter.EnrollPresenter;
import app.enroll.view.ActionSheetFragment;
import app.enroll.view.AutoCompleteView;
import app.enroll.view.EnrollFragment;
import app.enroll.view.PasswordPage;
import app.login.navigation.LoginFragment;
import app.res.ResourceIds;
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

@RunWith(RobolectricTestRunner.class)
public class EnrollTest extends LoyaltyScreenTest {
    /**
     * Null until openEnrolment runs; pick and fillStepOne look in its parent fragment manager for
     * the pickers the form opens.
     */
    private EnrollFragment page;

    /** The login page the home header's icon opens, then its register button. */
    private EnrollPresenter openEnrolment() throws Exception {
        LoginActivity host = tapHeaderIcon();
        ((LoginFragment) screen(host)).registerButton.performClick();
        // The fragment can be current before its view is created, so the view is awaited too
        // before the page is used.
        await(() -> screen(host) instanceof EnrollFragment && screen(host).getView() != null);
        page = (EnrollFragment) screen(host);
        return page.getPresenter();
    }

    private static View field(EnrollPresenter presenter, String id) throws Exception {
        // Returns the view of the first item whose id matches, in the presenter's item order; the
        // view is kept in the item under the VIEW key, and a field that is not there ends in the
        // AssertionError below, which names the id.
        for (JSONObject item : presenter.getJsonItems()) if (item.getString("id").equals(id)) return (View) item.get("VIEW");
        throw new AssertionError("no field " + id);
    }

    /**
     * Only for text fields: the view must be a TextInput, or the cast fails.
     */
    private static void type(EnrollPresenter presenter, String id, String text) throws Exception {
        ((TextInput) field(presenter, id)).getTextInputEditText().setText(text);
    }

    /** Lays the list out on a phone screen, then taps the row showing [text] in the view [id]. */
    private static void tapRow(View list, int id, String text) throws Exception {
        // A one-slot array carries the found row out of the lambda, which cannot assign a local
        // variable.
        View[] row = new View[1];
        await(() -> {
            // Measure and layout run again on each try, so rows the list has added since the last
            // try are laid out and can be found; the exact specs fix a 1080 by 1920 pixel screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            row[0] = find(list, id, text);
            return row[0] != null;
        });
        View item = row[0];
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // Runs the tasks the tap posted to the main thread, so the picked value shows before the
        // caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, int id, String text) {
        // Depth-first, and the first match wins; an id of 0 accepts any view id, and contentEquals
        // compares the shown CharSequence, styled or not, with the text.
        if (view instanceof TextView && (id == 0 || view.getId() == id) && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the field, then the entry with this code in the list picker it opens; the field shows the entry's name. */
    private void pick(EnrollPresenter presenter, String id, String tag, String code, String name) throws Exception {
        // The tap opens the picker as a dialog fragment under tag in the page's parent fragment
        // manager, which is why that manager is polled for it.
        field(presenter, id).performClick();
        await(() -> page.getParentFragmentManager().findFragmentByTag(tag) != null);
        // The row is matched by its code in the code view, e.g. US, and the field must then show
        // the entry's name, e.g. United States.
        tapRow(AirportDialogFragment.getAutoCompleteView((AirportDialogFragment) page.getParentFragmentManager().findFragmentByTag(tag)), ResourceIds.code, code);
        assertEquals(name, ((AutoCompleteView) field(presenter, id)).getAutoCompleteValue().getText().toString());
    }

    /** Step 1: title from the action sheet, names, date of birth from the picker, nationality from its list. */
    private void fillStepOne(EnrollPresenter presenter, String firstName) throws Exception {
        // Field lookups need the form items and the title sheet needs its three titles, so both
        // are awaited before any field is touched.
        await(() -> presenter.titleList != null && presenter.titleList.size() == 3 && !presenter.getJsonItems().isEmpty());
        field(presenter, "TITLE").performClick();
        await(() -> page.getParentFragmentManager().findFragmentByTag("TITLE_SELECTION") instanceof ActionSheetFragment);
        // The action sheet's rows are searched with id 0, so any text view showing Mrs matches.
        tapRow(((Fragment) page.getParentFragmentManager().findFragmentByTag("TITLE_SELECTION")).requireView(), 0, "Mrs");
        type(presenter, "FIRST_NAME", firstName);
        type(presenter, "LAST_NAME", "Lovelace");
        field(presenter, "DATE_OF_BIRTH").performClick();
        // The picker counts months from 0, so 2 is March and the presenter's value reads
        // 1990-03-05.
        presenter.getDatePicker().updateDate(1990, 2, 5);
        presenter.getDatePicker().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> presenter.getAdditionalInfo().equals("1990-03-05"));
        pick(presenter, "NATIONALITY", "ENROLL_NATIONALITY_SELECTION", "GB", "British");
    }

    @Test
    public void aMissingMandatoryFieldShowsTheMandatoryMessageAndKeepsTheStep() throws Exception {
        EnrollPresenter presenter = openEnrolment();
        // An empty first name is the only missing mandatory field; the rest of step one is filled.
        fillStepOne(presenter, "");
        page.getPrimaryButton().performClick();
        assertEquals(ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields"),
                ((TextInput) field(presenter, "FIRST_NAME")).getErrorText().getText().toString());
        // Only the empty field is marked: the filled last name shows an empty error text, and the
        // form stays on step 1.
        assertEquals("", ((TextInput) field(presenter, "LAST_NAME")).getErrorText().getText().toString());
        assertEquals(1, presenter.getStepCount());
    }

    @Test
    public void aMemberEnrolsThroughTheFormAndItsListPickers() throws Exception {
        EnrollPresenter presenter = openEnrolment();
        fillStepOne(presenter, "Ada");
        page.getPrimaryButton().performClick();
        await(() -> presenter.getStepCount() == 2);
        assertEquals(ResourceStore.getLocalization("tx_merciapps_loyalty_enroll_contact"), page.getTitleView().getText().toString());

        // Step 2: e-mail, phone with its country code, country of residence, then its state and city (from the server).
        type(presenter, "EMAIL", "ada@example.com");
        pick(presenter, "PHONE_NUMBER_COUNTRY", "ENROLL_PHONE_NUMBER_COUNTRY_SELECTION", "1", "United States (+1)");
        type(presenter, "PHONE_NUMBER", "5550100");
        pick(presenter, "RESIDENCE_COUNTRY", "ENROLL_COUNTRY_SELECTION", "US", "United States");
        // The states come from the server once the residence country is picked, so their picker is
        // used only after both have loaded; the cities are awaited the same way after the state.
        await(() -> presenter.getStateList() != null && presenter.getStateList().size() == 2);
        pick(presenter, "RESIDENCE_STATE", "ENROLL_STATE_SELECTION", "NY", "New York");
        await(() -> presenter.getCityList() != null && presenter.getCityList().size() == 2);
        pick(presenter, "RESIDENCE_CITY", "ENROLL_CITY_SELECTION", "BUFFALO", "Buffalo");
        page.getPrimaryButton().performClick();
        await(() -> presenter.getStepCount() == 3);

        // Step 3: the PIN, then register.
        PasswordPage pin = (PasswordPage) field(presenter, "password");
        pin.getPasswordInput().getTextInputEditText().setText("13579");
        pin.getConfirmPasswordInput().getTextInputEditText().setText("13579");
        page.getPrimaryButton().performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        String toast = ShadowToast.getTextOfLatestToast();
        // The member id is everything after the toast's last space; a toast ending in " 123" gives
        // 123.
        String memberId = toast.substring(toast.lastIndexOf(' ') + 1);
        JSONObject profile = almsCall("login", "{\"id\":\"" + memberId + "\",\"pin\":\"13579\"}");
        assertEquals("OK", profile.getString("status"));
        // Title, nationality and name are only checked for being present in the profile's text;
        // the title is stored as MRS although the row tapped was Mrs.
        assertTrue(profile.toString(), profile.toString().contains("\"title\":\"MRS\"") && profile.toString().contains("\"nationality\":\"GB\"")
                && profile.toString().contains("Ada Lovelace"));
        // What she entered, under the names the profile screens read.
        assertEquals("19900305", profile.getString("dateOfBirth"));
        assertEquals("ada@example.com", profile.getString("email"));
        // The phone is stored as the picked country code with a plus, then a space and the number:
        // 1 and 5550100 give +1 5550100.
        assertEquals("+1 5550100", profile.getJSONObject("contactDetails").getString("mobileNumber"));
        // City, state and country are joined in that order, so all three names picked in step 2
        // must come back in the address details.
        assertEquals("Buffalo, New York, United States", profile.getJSONObject("addressDetails").getString("city") + ", "
                + profile.getJSONObject("addressDetails").getString("state") + ", " + profile.getJSONObject("addressDetails").getString("country"));
    }

    @Test
    public void aPhoneCountryPickedAfterTheResidenceLeavesTheResidenceCountrysCities() throws Exception {
        EnrollPresenter presenter = openEnrolment();
        fillStepOne(presenter, "Ada");
        page.getPrimaryButton().performClick();
        await(() -> presenter.getStepCount() == 2);
        // The residence country is picked and its states are loaded before the phone country
        // changes to the United Kingdom; the state and city pickers must still offer New York and
        // Buffalo afterwards.
        pick(presenter, "RESIDENCE_COUNTRY", "ENROLL_COUNTRY_SELECTION", "US", "United States");
        await(() -> presenter.getStateList() != null && presenter.getStateList().size() == 2);
        pick(presenter, "PHONE_NUMBER_COUNTRY", "ENROLL_PHONE_NUMBER_COUNTRY_SELECTION", "44", "United Kingdom (+44)");
        pick(presenter, "RESIDENCE_STATE", "ENROLL_STATE_SELECTION", "NY", "New York");
        await(() -> presenter.getCityList() != null && presenter.getCityList().size() == 2);
        pick(presenter, "RESIDENCE_CITY", "ENROLL_CITY_SELECTION", "BUFFALO", "Buffalo");
    }

    @Test
    public void aPinOfExactlyTheMinimumLengthRegisters() throws Exception {
        EnrollPresenter presenter = openEnrolment();
        fillStepOne(presenter, "Ada");
        page.getPrimaryButton().performClick();
        await(() -> presenter.getStepCount() == 2);
        type(presenter, "EMAIL", "ada@example.com");
        type(presenter, "PHONE_NUMBER", "5550100");
        // Only the residence country is picked in step 2, with no state or city, and the form must
        // still move on to step 3.
        pick(presenter, "RESIDENCE_COUNTRY", "ENROLL_COUNTRY_SELECTION", "US", "United States");
        page.getPrimaryButton().performClick();
        await(() -> presenter.getStepCount() == 3);
        PasswordPage pin = (PasswordPage) field(presenter, "password");
        // A four-digit PIN, which the test's name takes as the minimum length, must still lead to
        // the success toast.
        pin.getPasswordInput().getTextInputEditText().setText("2468");
        pin.getConfirmPasswordInput().getTextInputEditText().setText("2468");
        page.getPrimaryButton().performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(ResourceStore.getLocalization("tx_merciapps_loyalty_enroll_success")));
    }
}
