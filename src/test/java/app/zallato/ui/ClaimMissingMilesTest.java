package app.zallato.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AnalyticsTracker;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.init.AppInitializer;
import app.login.LoyaltyScreenTest;
import app.mobile.loyalty.account.presenter.ProfileImagePresenter;
import app.profile.session.ProfileManager;
import app.search.callbacks.FragmentCallbacks;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import kotlin.Unit;

/** A signed-in member claims a flown flight: flight number, date picked, submitted, credited. */
@RunWith(RobolectricTestRunner.class)
public class ClaimMissingMilesTest extends LoyaltyScreenTest {

    @After
    public void signOut() throws Exception {
        clearStoredProfiles();
    }

    @Test
    public void claimForAFlownFlightIsCredited() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileManager session = new ProfileManager(context, "");
        session.login("100200300", "1234", "LOGIN_REQ", null);
        AppInitializer.getInstance().loginService = session;
        // The profile screens put the stored profile into the state; the claim form reads the member from it.
        AtomicReference<String> stored = new AtomicReference<>();
        await(() -> {
            AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { stored.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return stored.get() != null;
        });
        new ProfileImagePresenter().loadProfileImage();
        await(() -> !EventBus.getInstance().getState().getDetailViewState().getProfiles().isEmpty());

        RetroClaimMilesFragment page = open(RetroClaimMilesFragment.Companion.newInstance(new FragmentCallbacks() { }));
        await(() -> page.getStateHandler().getFields().size() == 4);
        Map<String, Object> views = new HashMap<>();
        for (JSONObject field : page.getStateHandler().getFields()) views.put(field.getString("id"), field.get("VIEW"));
        assertEquals("100200300", ((TextInput) views.get("MEMBER_ID")).getTextInputEditText().getText().toString());

        ((TextInput) views.get("FLIGHT_NUMBER")).getTextInputEditText().setText("XX101");
        ((DynamicFieldSelectorView) views.get("FLIGHT_DATE")).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        page.getClaimMiles().performClick();
        String credited = ResourceStore.getLocalization("tx_merciapps_loyalty_claim_miles_success");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(credited, ShadowToast.getTextOfLatestToast());
    }
}
