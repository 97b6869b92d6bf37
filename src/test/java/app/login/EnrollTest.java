package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.remote.ResourceStore;
import app.enroll.presenter.EnrollPresenter;
import app.enroll.view.EnrollFragment;
import app.enroll.view.PasswordPage;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

@RunWith(RobolectricTestRunner.class)
public class EnrollTest extends LoyaltyScreenTest {
    private EnrollFragment page;

    /** The page leaves the screen, so it stops following the app's store, which outlives a test. */
    @After
    public void closePage() {
        if (page != null) page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
    }

    private static View field(EnrollPresenter presenter, String id) throws Exception {
        for (JSONObject item : presenter.getJsonItems()) if (item.getString("id").equals(id)) return (View) item.get("VIEW");
        throw new AssertionError("no field " + id);
    }

    private static void type(EnrollPresenter presenter, String id, String text) throws Exception {
        ((TextInput) field(presenter, id)).getTextInputEditText().setText(text);
    }

    /** The server's profile of a member, signed in with id and PIN. */
    private static JSONObject login(String id, String pin) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ResourceStore.getValue("host") + "/merciClientWS/api/mobile/alms/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"id\":\"" + id + "\",\"pin\":\"" + pin + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Step 1: title from the action sheet, names, date of birth from the picker. */
    private static void fillStepOne(EnrollFragment page, EnrollPresenter presenter, String firstName) throws Exception {
        await(() -> presenter.titleList != null && presenter.titleList.size() == 3 && !presenter.getJsonItems().isEmpty());
        page.onActivityResult(1122, Activity.RESULT_OK, new Intent().putExtra("selection_key", 1));
        type(presenter, "FIRST_NAME", firstName);
        type(presenter, "LAST_NAME", "Lovelace");
        field(presenter, "DATE_OF_BIRTH").performClick();
        presenter.getDatePicker().updateDate(1990, 2, 5);
        presenter.getDatePicker().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> presenter.getAdditionalInfo().equals("1990-03-05"));
    }

    @Test
    public void aMissingMandatoryFieldShowsTheMandatoryMessageAndKeepsTheStep() throws Exception {
        page = open(EnrollFragment.Companion.newInstance(null));
        EnrollPresenter presenter = page.getPresenter();
        fillStepOne(page, presenter, "");
        page.getPrimaryButton().performClick();
        assertEquals(ResourceStore.getLocalization("tx_merciapps_loyalty_fill_mandatory_fields"),
                ((TextInput) field(presenter, "FIRST_NAME")).getErrorText().getText().toString());
        assertEquals("", ((TextInput) field(presenter, "LAST_NAME")).getErrorText().getText().toString());
        assertEquals(1, presenter.getStepCount());
    }

    @Test
    public void theFormTakesItsListsFromTheServerAndAFilledFormEnrolsTheMember() throws Exception {
        page = open(EnrollFragment.Companion.newInstance(null));
        EnrollPresenter presenter = page.getPresenter();
        fillStepOne(page, presenter, "Ada");
        page.getPrimaryButton().performClick();
        await(() -> presenter.getStepCount() == 2);
        assertEquals(ResourceStore.getLocalization("tx_merciapps_loyalty_enroll_contact"), page.getTitleView().getText().toString());

        // Step 2: e-mail, phone, country of residence (its states come from the server).
        type(presenter, "EMAIL", "ada@example.com");
        type(presenter, "PHONE_NUMBER", "5550100");
        page.onActivityResult(1234, Activity.RESULT_OK, new Intent().putExtra("airport", "US#United States"));
        await(() -> presenter.getStateList() != null && presenter.getStateList().size() == 2);
        page.getPrimaryButton().performClick();
        await(() -> presenter.getStepCount() == 3);

        // Step 3: the PIN, then register.
        PasswordPage pin = (PasswordPage) field(presenter, "password");
        pin.getPasswordInput().getTextInputEditText().setText("13579");
        pin.getConfirmPasswordInput().getTextInputEditText().setText("13579");
        page.getPrimaryButton().performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        String toast = ShadowToast.getTextOfLatestToast();
        String memberId = toast.substring(toast.lastIndexOf(' ') + 1);
        JSONObject profile = login(memberId, "13579");
        assertEquals("OK", profile.getString("status"));
        assertTrue(profile.toString(), profile.toString().contains("Ada Lovelace"));
    }
}
