package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.image.util.TripCardView;
import app.images.ImageKeyResolver;
import app.login.LoyaltyScreenTest;
import com.dalrotia.merci.np.R;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;

/** Destination images on the home tab: a trip card whose destination has no bundled drawable gets the image service's URL. */
@RunWith(RobolectricTestRunner.class)
public class DestinationImageTest extends LoyaltyScreenTest {

    private HomeFragment home;
    private Disposable updates;

    /** Nobody signed in, and no image known yet: the resolver's map and DB_IMAGE_MAP outlive a test. */
    @Before
    public void noImagesKnown() {
        DeviceInfoHolder.setConsent(false);
        ImageKeyResolver.clear(new HashMap<>());
        AnalyticsTracker.Storage.save("DB_IMAGE_MAP", "{}");
    }

    @After
    public void closeHomeTab() {
        if (updates != null) updates.dispose();
        if (home != null) home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
    }

    /** The carousel's card for the airport, as the page finds it by its tag, or null while there is none. */
    private static TripCardView tripCard(ViewGroup cards, String airport) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View child = cards.getChildAt(i);
            if (child instanceof CardViewPager && child.findViewWithTag(airport) instanceof TripCardView) {
                return child.findViewWithTag(airport);
            }
        }
        return null;
    }

    @Test
    public void aTripToADestinationWithNoBundledImageShowsTheImageServicesUrlSavedAsTheImageMap() throws Exception {
        long departure = System.currentTimeMillis() + 5L * 24 * 3600 * 1000;
        AnalyticsTracker.Storage.save("DB_TRIPLIST", "{\"trips\":[{\"bookingRef\":\"DEF456\",\"lastName\":\"SMITH\","
                + "\"depAirportIATA\":\"LHR\",\"arrAirportIATA\":\"FRA\",\"bDatetimeGMT\":\"" + departure
                + "\",\"eDatetimeGMT\":\"" + (departure + 3600000) + "\"}]}");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Listening before the page does: when the image service answers, the device has drawn the carousel, and the
        // card the page will look for is noted before the page has the answer.
        AtomicReference<TripCardView> answered = new AtomicReference<>();
        updates = ImageKeyResolver.Companion.getImageUpdates().subscribe(images -> {
            View page = home == null ? null : home.getView();
            if (page == null || !images.containsValue("FRA") || answered.get() != null) return;
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            page.layout(0, 0, 1080, 4000);
            answered.set(tripCard(page.findViewById(R.id.layout_for_injection), "FRA"));
        });
        com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
        FragmentManager fragments = Robolectric.buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class)
                .setup().get().getSupportFragmentManager();
        await(() -> fragments.findFragmentById(app.res.ResourceIds.container) instanceof HomeFragment);
        home = (HomeFragment) fragments.findFragmentById(app.res.ResourceIds.container);

        // The card had no image of its own; the page hands it the answer, and its image is loaded from the URL.
        await(() -> answered.get() != null);
        assertNotNull(answered.get().getTopLayoutImage().getDrawable());
        String url = ImageKeyResolver.resolveImage(home.requireContext(), "FRA", true);
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/images/FRA\\.png"));
        AtomicReference<String> saved = new AtomicReference<>();
        AnalyticsTracker.Storage.load("DB_IMAGE_MAP", value -> { saved.set(value); return Unit.INSTANCE; });
        await(() -> saved.get() != null);
        assertEquals(url, new JSONObject(saved.get()).getString("FRA"));
    }
}
