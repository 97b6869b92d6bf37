/*
 * Robolectric tests of the social menu fragment's row of tiles. The first test builds six custom
 * buttons as JSON and loads them into the app data until the global list cache holds them. It then
 * attaches the fragment and checks that only the buttons beyond the bottom bar become tiles, and
 * that tapping a tile hands its button to the callback given to create. The second test loads the
 * app data from the data source asset, attaches the fragment, recreates the activity and waits for
 * the rebuilt menu to show tiles again.
 */
package app.ui.socialmenu;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.login.LoyaltyScreenTest;
import app.mdp.core.model.data.button.CustomButton;
import app.res.ResourceIds;
import app.service.cache.GlobalListCache;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.uiKitCommon.customButton.MoreButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SocialMenuFragmentTest {

    @Test
    public void buttonsPastTheBottomBarAreTilesAndATapOpensItsDestination() throws InterruptedException {
        StringBuilder buttons = new StringBuilder();
        String[] names = {"HOME", "BOOKFLIGHT", "RETRIEVE", "BOARDINGPASS", "FLIFO", "SETTING"};
        for (String name : names) {
            // The separator is skipped only while the builder is empty, so the objects join with
            // commas; SETTING becomes one object whose title is "setting", the lowercased text
            // checked later.
            buttons.append(buttons.length() == 0 ? "" : ",")
                    .append("{\"id\":\"").append(name).append("\",\"name\":\"").append(name).append("\",\"title\":\"").append(name.toLowerCase())
                    .append("\",\"type\":\"").append(name).append("\"}");
        }
        List<CustomButton> opened = new ArrayList<>();
        // Each tapped button is recorded; the lambda returns Unit.INSTANCE because it implements a
        // Kotlin function type from Java.
        SocialMenuFragment fragment = SocialMenuFragment.create(null, button -> {
            opened.add(button);
            return Unit.INSTANCE;
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app's own start loads the app data's lists in the background too; this list is set
        // again until it is the one in memory.
        String appData = "{\"LABEL\":{\"tx_merciapps_more\":\"More\"},\"PARAMETER\":{},\"ERROR\":{},"
                + "\"BASE_PARAM\":{},\"GLOBAL_LIST\":{\"customButtons\":[" + buttons + "]}}";
        // Idling the main looper 50 times with 10 ms sleeps gives about half a second for work
        // already queued to post its results.
        for (int i = 0; i < 50; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The loop stops once the cached list's text contains the quoted "setting" title, at most
        // 500 tries; String.valueOf turns a missing entry into "null", which keeps the loop going
        // instead of throwing.
        for (int i = 0; i < 500 && !String.valueOf(GlobalListCache.getInstance().get("customButtons")).contains("\"setting\""); i++) {
            ResourceStore.Companion.initAppData(appData, null);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        LinearLayout menu = fragment.requireView().findViewById(ResourceIds.moreMenu);
        // Five fit the bar only without a More tab: four tabs and More, so the last two come here.
        assertEquals(2, menu.getChildCount());
        // Index 1 is the second of the two tiles, the sixth button, SETTING.
        MoreButton settings = (MoreButton) menu.getChildAt(1);
        assertEquals("setting", ((TextView) settings.getOptionDescription()).getText().toString());
        settings.performClick();
        // One click must produce exactly one callback call.
        assertEquals(1, opened.size());
        assertEquals("SETTING", opened.get(0).getType());
    }

    @Test
    public void theMenuShowsItsTilesAgainAfterTheActivityIsRecreated() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // A one-element array lets the lambda set a flag that the test reads, since captured
        // locals must stay effectively final.
        boolean[] loaded = new boolean[1];
        ResourceStore.initAppData(JsonUtils.readAsset(controller.get(), DeviceInfoHolder.getDataSource()), () -> {
            loaded[0] = true;
            return Unit.INSTANCE;
        });
        LoyaltyScreenTest.await(() -> loaded[0]);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SocialMenuFragment.create(null, button -> Unit.INSTANCE)).commitNow();

        // Recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment, so the next line looks it up by container id instead of reusing the old
        // reference.
        controller.recreate();

        LinearLayout menu = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).requireView().findViewById(ResourceIds.moreMenu);
        LoyaltyScreenTest.await(() -> menu.getChildCount() > 0);
        // Without an assertion, the check is that a click on the restored tile does not throw.
        menu.getChildAt(0).performClick();
    }
}
