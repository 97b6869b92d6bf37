/*
 * Drives the passenger-count dialog under Robolectric. Each test loads the app data for a chosen
 * language, builds an activity holding a bare target fragment, and shows the dialog with one adult
 * and no infants. It then taps the infants' plus button twice, taps Done, and reads the list
 * handed back to the target. The two tests compare the infant count returned with and without a
 * companion rule. After every step the main looper is idled, so that posted work runs before the
 * next view lookup.
 */
package app.search;

import static org.junit.Assert.assertEquals;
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

import app.brasaren.BrasaRenView;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import app.search.model.PaxInfoType;
import app.search.model.PaxObject;
import app.search.paxlist.PaxDialogFragment;
import kotlin.Unit;

/** The passenger dialog: the companion rule (restrictCompanionPax "INF:ADT") keeps infants at most the adults. */
@RunWith(RobolectricTestRunner.class)
public class PaxDialogTest {
    /**
     * Gets the dialog's answer through onActivityResult, because the dialog is given this fragment
     * as its target. result stays null until the dialog delivers.
     */
    public static class Target extends Fragment {
        Intent result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = data;
        }
    }

    /**
     * Each round sleeps 10 ms and then runs every queued main-looper task. There are at most 300
     * rounds (about three seconds), and the loop stops early once the flag turns true. With null
     * there is no flag, so all 300 rounds run.
     */
    private static void idle(AtomicBoolean until) throws InterruptedException {
        for (int i = 0; i < 300 && (until == null || !until.get()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static BrasaRenView row(RecyclerView list, int index) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind and attach
        // its rows; without this, getChildAt finds no child. The cast expects each row to be a
        // BrasaRenView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (BrasaRenView) list.getChildAt(index);
    }

    @Test
    public void infantsCannotOutnumberAdults() throws Exception {
        // The GB data carries the companion rule, so the second tap is refused once infants would
        // pass the single adult: the count goes 0, then 1, then stays 1.
        assertEquals(1, infantsAfterTwoTaps("GB"));
    }

    /** The French app data has no companion rule (restrictCompanionPax ""): the dialog opens and infants are free. */
    @Test
    public void withNoCompanionRuleInfantsAreNotLimited() throws Exception {
        // With no rule, both taps count: 0, then 1, then 2.
        assertEquals(2, infantsAfterTwoTaps("FR"));
    }

    /** One adult; the infants' plus is tapped twice and Done: the infants the dialog hands back. */
    private static int infantsAfterTwoTaps(String language) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        // The language is set before getDataSource is read, so it decides which asset, and
        // therefore which companion rule, gets loaded.
        DeviceInfoHolder.setLanguage(language);
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        // Waits for the load callback to set the flag, for up to about three seconds.
        idle(loaded);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Target target = new Target();
        // commitNow attaches the target at once, so it is already in the fragment manager when the
        // dialog is pointed at it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, target).commitNow();
        ArrayList<PaxObject> paxList = new ArrayList<>();
        // The adult row is put first and the infant row second, so index 1 is the row the taps
        // below reach, and the returned list keeps this order.
        paxList.add(new PaxObject("ADT", "Adults", "12+", 1, true, false, "", false, false, false));
        paxList.add(new PaxObject("INF", "Infants", "0-2", 0, false, false, "", false, false, false));
        PaxDialogFragment dialog = PaxDialogFragment.Factory.newInstance(paxList, new ArrayList<PaxInfoType>(), new FragmentCallbacks() { });
        // Target records the result intent whatever the request code is.
        dialog.setTargetFragment(target, 2);
        dialog.show(activity.getSupportFragmentManager(), "pax_dialog");
        idle(null);

        RecyclerView list = dialog.requireView().findViewById(ResourceIds.pax_list_View);
        // The row is fetched again before each tap because the adapter may rebind its rows after a
        // count changes.
        row(list, 1).getCounterView().getPlusButtonView().performClick();
        idle(null);
        row(list, 1).getCounterView().getPlusButtonView().performClick();
        idle(null);
        dialog.requireView().findViewById(ResourceIds.done_button).performClick();
        idle(null);

        // Index 0 is checked to still hold one adult, so only the infant count can differ between
        // the two tests.
        ArrayList<PaxObject> chosen = target.result.getParcelableArrayListExtra("pax_list_key");
        assertEquals(1, chosen.get(0).getCount());
        return chosen.get(1).getCount();
    }
}
