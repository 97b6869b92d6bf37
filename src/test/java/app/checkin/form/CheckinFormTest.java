package app.checkin.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import app.bridge.DeviceInfoHolder;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import app.state.AppEvent;
import app.storage.DatabaseHolder;
import k.d.i_2;
import kotlin.Unit;

/** The check-in tab: a booking reference and last name open the check-in pages the config selects. */
@RunWith(RobolectricTestRunner.class)
public class CheckinFormTest {
    private static void idle(AtomicBoolean until) throws InterruptedException {
        for (int i = 0; i < 300 && (until == null || !until.get()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void submittingABookingReferenceOpensTheCheckinPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        idle(loaded);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CheckinFragment()).commitNow();
        idle(null);

        NavigationEvent[] opened = new NavigationEvent[1];
        i_2<AppEvent> navigation = state -> {
            if (state != null && state.getNavigationEvent() != null) opened[0] = state.getNavigationEvent();
        };
        EventBus.getStore().subscribe(navigation, q -> q);
        ((TextInput) activity.findViewById(ResourceIds.bookingReference)).getTextInputEditText().setText("ABC123");
        ((TextInput) activity.findViewById(ResourceIds.lastName)).getTextInputEditText().setText("DOE");
        activity.findViewById(ResourceIds.checkinActionButton).performClick();
        idle(null);
        EventBus.getStore().unsubscribe(navigation);
        controller.destroy();

        assertEquals("DOE", PreferenceStore.getPreferences().getString("CHECKIN_LAST_NAME", ""));
        NavigationEvent event = opened[0];
        assertEquals("WEB_VIEW", event.getAction());
        Bundle args = event.getBundle();
        assertEquals("SSCI", args.getString("WV_TYPE"));
        assertEquals("CHECK-IN", args.getString("WV_SOURCE"));
        String url = args.getString("WV_REQ_URL");
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/checkin?"));
        assertTrue(url, url.contains("REC_LOC=ABC123") && url.contains("LAST_NAME=DOE"));
    }
}
