package app.boardingpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdp.boardingpasspage.boardingpassdetailspage.BoardingPassDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.AnalyticsTracker;
import app.boardingpass.upcoming.BoardingPassFragment;
import app.bridge.DeviceInfoHolder;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import app.state.AppEvent;
import app.storage.DatabaseHolder;
import kotlin.Unit;

/** Stored passes list under Upcoming on the boarding passes page; a tap opens their details. */
@RunWith(RobolectricTestRunner.class)
public class BoardingPassPageTest {
    private static final String STORED = "[{\"id\":\"DL123\",\"source\":\"CDG\",\"destination\":\"JFK\","
            + "\"departureTimeMillis\":4102444800000,\"departureDate\":\"01JAN2100\",\"pnr\":\"ABC123\",\"passengerCount\":1,"
            + "\"boardingPasses\":[{\"firstName\":\"JOHN\",\"lastName\":\"DOE\",\"seat\":\"12A\",\"flight\":\"DL123\","
            + "\"source\":\"CDG\",\"sourceCity\":\"Paris\",\"destination\":\"JFK\",\"destinationCity\":\"New York\","
            + "\"departureDateTime\":\"01JAN2100 1030\",\"pnr\":\"ABC123\",\"paxId\":\"P1\"}]}]";

    private static void idle(AtomicBoolean until) throws InterruptedException {
        for (int i = 0; i < 300 && (until == null || !until.get()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void storedPassShowsUnderUpcomingAndOpensItsDetails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        idle(loaded);
        AtomicBoolean saved = new AtomicBoolean();
        AnalyticsTracker.Companion.saveValue("DB_SSCI_BOARDINGPASS", STORED, () -> { saved.set(true); return Unit.INSTANCE; });
        idle(saved);

        AppCompatActivity activity = Robolectric.buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BoardingPassFragment()).commitNow();
        idle(null);

        RecyclerView list = activity.findViewById(ResourceIds.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertTrue(containsText(card, "JFK"));
        card.performClick();

        // The app's navigation handler opens the pass's details in the main activity's container.
        idle(null);
        Fragment details = activity.getSupportFragmentManager().findFragmentById(ResourceIds.container);
        assertTrue(details instanceof BoardingPassDetailsFragment);
        View root = details.requireView();
        assertTrue(containsText(root, "JOHN"));
        assertTrue(containsText(root, "12A"));
    }
}
