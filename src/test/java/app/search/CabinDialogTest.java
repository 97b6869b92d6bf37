/*
 * Loads app data, hosts a Target fragment in a bare activity and shows the cabin dialog with three
 * cabins, targeting Target with request code 3. Clicking the restricted First row must leave
 * Target without a result, while clicking the Business row delivers an intent whose selection_key
 * is that row's index, 1. Results reach the test only through Target's onActivityResult.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bridge.DeviceInfoHolder;
import app.cabin.dialog.CabinDialogFragment;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import app.search.model.CabinObject;
import app.search.model.PaxObject;
import kotlin.Unit;

/** The cabin dialog: a restricted cabin can't be picked; an open one goes back to the search page. */
@RunWith(RobolectricTestRunner.class)
public class CabinDialogTest {
    /**
     * Catches what the dialog sends back; result stays null until onActivityResult runs, which the
     * first assertion relies on.
     */
    public static class Target extends Fragment {
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = data;
        }
    }

    /**
     * Sleeps and idles in 10 ms steps for up to 300 rounds: given a flag it stops once the flag is
     * set, given null it always runs all 300, about three seconds. It never fails on timeout.
     */
    private static void idle(AtomicBoolean until) throws InterruptedException {
        for (int i = 0; i < 300 && (until == null || !until.get()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lays the list out on each call so the rows exist as child views; the index counts from the
     * first row shown.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    @Test
    public void restrictedCabinIsNotPickedOpenOneIs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        idle(loaded);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Target target = new Target();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, target).commitNow();
        ArrayList<CabinObject> cabins = new ArrayList<>();
        cabins.add(new CabinObject("Y", "Economy", false, ""));
        cabins.add(new CabinObject("J", "Business", false, ""));
        // Only this cabin carries the true flag and a restriction code, making it the row that
        // must not be picked.
        cabins.add(new CabinObject("F", "First", true, "restrictedByPaxTypeCabinClassRestriction"));
        ArrayList<PaxObject> paxList = new ArrayList<>();
        paxList.add(new PaxObject("ADT", "Adults", "12+", 1, true, false, "", false, false, false));
        CabinDialogFragment dialog = CabinDialogFragment.Companion.newInstance(cabins, paxList, 0, new FragmentCallbacks() { });
        // Routes the dialog's result to Target.onActivityResult; Target ignores the request code
        // 3.
        dialog.setTargetFragment(target, 3);
        dialog.show(activity.getSupportFragmentManager(), "cabin_dialog");
        idle(null);

        RecyclerView list = dialog.requireView().findViewById(ResourceIds.cabin_list_view);
        row(list, 2).performClick();
        idle(null);
        assertNull(target.result);
        row(list, 1).performClick();
        idle(null);
        // Expects 1, the Business row's index; the -1 default makes a missing extra fail the
        // check.
        assertEquals(1, target.result.getIntExtra("selection_key", -1));
    }
}
