/*
 * Robolectric test that opens the claim-missing-miles section from the profile and waits for its
 * four fields. It checks that the member id is prefilled, enters a flight number, picks yesterday
 * in the date picker, submits, and expects the localized success toast.
 */
package app.zallato.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.remote.ResourceStore;
import app.login.LoyaltyScreenTest;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

/** A signed-in member claims a flown flight: flight number, date picked, submitted, credited. */
@RunWith(RobolectricTestRunner.class)
public class ClaimMissingMilesTest extends LoyaltyScreenTest {

    @Test
    public void claimForAFlownFlightIsCredited() throws Exception {
        RetroClaimMilesFragment page = (RetroClaimMilesFragment) openSection(openProfile(), ProfileFragment::getClaimMissingMilesTile);
        // The fields list fills after the page opens, so the test polls until it holds four
        // entries before reading their views.
        await(() -> page.getStateHandler().getFields().size() == 4);
        Map<String, Object> views = new HashMap<>();
        // Each field's "id" maps to the view stored under "VIEW"; a repeated id would keep the
        // last view.
        for (JSONObject field : page.getStateHandler().getFields()) views.put(field.getString("id"), field.get("VIEW"));
        assertEquals("100200300", ((TextInput) views.get("MEMBER_ID")).getTextInputEditText().getText().toString());

        ((TextInput) views.get("FLIGHT_NUMBER")).getTextInputEditText().setText("XX101");
        ((DynamicFieldSelectorView) views.get("FLIGHT_DATE")).performClick();
        // Yesterday is taken from the current clock, so the date is always in the past;
        // Calendar.add crosses months, for example 1 March gives the last day of February.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH and the picker's month are both zero-based, so the value passes through
        // unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-thread work lets the picked date reach the field before
        // submitting.
        shadowOf(Looper.getMainLooper()).idle();

        page.getClaimMiles().performClick();
        String credited = ResourceStore.getLocalization("tx_merciapps_loyalty_claim_miles_success");
        // The toast comes after the submit completes, so the test polls for it.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(credited, ShadowToast.getTextOfLatestToast());
    }
}
