/*
 * Tests the home tab's deal cards under Robolectric. `openHomeWithDeals` signs out, marks the
 * device online, and starts the main activity. It waits for the home fragment in the container,
 * then lays the page out until at least one `CustomCardView` appears. The tests tap cards and read
 * either the navigation event in `EventBus` or the next started activity; the third test feeds two
 * deals straight to the parser. `home` is shared with `closeHomeTab`, which removes the fragment
 * after each test.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bus.EventBus;
import app.login.LoyaltyScreenTest;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.ui.card.CustomCardView;

/** The dynamic home's deal cards: fetched by their card service (run as the device's job scheduler runs it) and opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class DealCardTest extends LoyaltyScreenTest {

    /**
     * Set by `openHomeWithDeals` and read by the tests and the teardown; it stays null in a test
     * that never opens the home tab.
     */
    private HomeFragment home;

    @After
    public void closeHomeTab() {
        // `commitNow` removes the fragment synchronously, so it is gone before the next test
        // starts.
        if (home != null) home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
    }

    /** The deal cards under the view, in tree order. */
    private static List<CustomCardView> dealCards(View view) {
        List<CustomCardView> found = new ArrayList<>();
        // Depth-first and in tree order. Because of the else, a card's own children are not
        // searched, so a card nested inside another is not collected.
        if (view instanceof CustomCardView) found.add((CustomCardView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(dealCards(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Opens the home tab online (the rules show the deals, whose card service posts the base facts to the server's customCard) until its deal cards show. */
    private View openHomeWithDeals() throws Exception {
        // Signs out by clearing the static consent flag.
        app.bridge.DeviceInfoHolder.setConsent(false);
        // A sticky broadcast stays in place and reaches receivers that register later, so the
        // activity started below sees the connectivity change.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
        androidx.fragment.app.FragmentManager fragments = org.robolectric.Robolectric
                .buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class).setup().get().getSupportFragmentManager();
        await(() -> fragments.findFragmentById(app.res.ResourceIds.container) instanceof HomeFragment);
        home = (HomeFragment) fragments.findFragmentById(app.res.ResourceIds.container);
        View page = home.requireView();
        await(() -> {
            // Cards arrive after the data does, and pagers add their pages only when laid out.
            // Each poll therefore lays the page out again on a 1080-wide, at most 4000-tall screen
            // before counting cards.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            page.layout(0, 0, 1080, 4000);
            return !dealCards(page).isEmpty();
        });
        return page;
    }

    @Test
    public void aDealCardOpensItsPageInTheWebView() throws Exception {
        // In tree order the first card is the stack's first deal.
        CustomCardView deal = dealCards(openHomeWithDeals()).get(0);
        assertTrue(HomeTabTest.texts(deal).toString(), HomeTabTest.texts(deal).contains("Paris for less"));
        // The banner loads into the card's width (Picasso hands it over after a short delay), and the texts lie on the card's ground.
        await(() -> {
            // Each poll moves the main looper's clock 250 ms, so the delayed image hand-over can
            // run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            return deal.getTopLayoutImage().getDrawable() != null;
        });
        // The banner fills the card's width, and the ground is at least as tall as the text's
        // bottom edge.
        assertEquals(deal.getWidth(), deal.getTopLayoutImage().getWidth());
        assertTrue(deal.getDhpCustomCard().getHeight() >= deal.getCustomCardTextContent2Text1().getBottom());

        deal.performClick();
        // A tap publishes a navigation event in the bus's state rather than starting an activity.
        // Its URL ends with the deal's banner path.
        NavigationEvent opened = EventBus.getInstance().getState().getNavigationEvent();
        assertEquals("WEB_VIEW", opened.getAction());
        assertTrue(opened.getBundle().getString("WV_REQ_URL").endsWith("/images/CDG.png"));

        // The next deal opens its booking page the same way.
        ((CardViewPager) deal.getParent()).setCurrentItem(1);
        // Paging is asynchronous, so the test waits until a card with that title exists before
        // tapping it.
        await(() -> dealCards(home.requireView()).stream().anyMatch(c -> HomeTabTest.texts(c).contains("New York sale")));
        dealCards(home.requireView()).stream().filter(c -> HomeTabTest.texts(c).contains("New York sale")).findFirst().get().performClick();
        opened = EventBus.getInstance().getState().getNavigationEvent();
        assertEquals("WEB_VIEW", opened.getAction());
        assertTrue(opened.getBundle().getString("WV_REQ_URL").endsWith("/Override.action?B_LOCATION=LHR&E_LOCATION=JFK"));
    }

    /**
     * The `ShadowPlayLocation` shadows stand in for the location settings, fused provider and
     * places lookup. `Places.known` holds the addresses the test places into it.
     */
    @Test
    @Config(shadows = {ShadowPlayLocation.Settings.class, ShadowPlayLocation.Fused.class, ShadowPlayLocation.Places.class})
    public void theNearbyPartnerCardOpensTheMapOfThePartnerInTheCityTheDeviceIsIn() throws Exception {
        // The device is in Paris, and the app may read its location.
        Address paris = new Address(Locale.FRANCE);
        // The expected map URI carries these address coordinates, "48.8566,2.3522", not the fix's
        // 48.86 and 2.34. Its query ends with the locality, "Paris".
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        paris.setLocality("Paris");
        paris.setCountryCode("FR");
        ShadowPlayLocation.Places.known.add(paris);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.86);
        fix.setLongitude(2.34);
        // Stamped with the current time, so the fix counts as fresh.
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        View page = openHomeWithDeals();
        // The home asks for the location: the user allows it in the app's prompt, then in the device's.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the permission request start; Robolectric records it as a started activity
        // whose intent names the permissions asked for.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(names).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Granting on the application makes later permission checks pass. The result then
        // delivered marks each entry of its two-element array as `PERMISSION_GRANTED`.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Shadows.shadowOf(home.requireActivity()).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
        // After the grant, the app stores that location access is allowed.
        assertTrue(app.prefs.PreferenceStore.getPreferences().getBoolean("ALLOW_ACCESS_LOCATION", false));
        // The partner card is the stack's third: the user swipes to it.
        CardViewPager stack = (CardViewPager) dealCards(page).get(0).getParent();
        // Index 2 is the stack's third card.
        stack.setCurrentItem(2);
        await(() -> dealCards(page).stream().anyMatch(c -> HomeTabTest.texts(c).contains("Partners near you")));
        CustomCardView card = dealCards(page).stream().filter(c -> HomeTabTest.texts(c).contains("Partners near you")).findFirst().get();
        // The city is known once the location has been decoded; until then a tap says no partner is known.
        await(() -> {
            // Until the location is decoded a tap starts nothing, so the tap repeats each poll.
            // `peek` leaves the intent in place, and `getNextStartedActivity` below takes it.
            card.performClick();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent map = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Spaces in "Partner lounge Paris" become "+" in the query.
        assertEquals("geo:48.8566,2.3522?q=Partner+lounge+Paris", map.getDataString());
    }

    @Test
    public void aDealWithANumberInItsRequestParamsIsKeptWithTheDealsAfterIt() throws Exception {
        // The three `%s` fill the title, `cardId` and the `adults` value inside the escaped
        // `requestParams` JSON.
        String deal = "{\"display\":{\"title\":\"%s\",\"cardId\":\"%s\",\"banner\":\"/images/CDG.png\",\"priority\":\"1\",\"primaryMessage\":\"From 89 EUR\"},"
                + "\"action\":{\"pageId\":\"bookaflight\",\"params\":[{\"key\":\"requestParams\",\"value\":\"{\\\"adults\\\":%s}\"}]}}";
        // `cardContent` is a JSON string holding the array, not an array. The first deal's
        // `adults` is the number 2 and the second's is the string "1".
        String data = new org.json.JSONObject().put("cardContent", "[" + String.format(deal, "Paris", "B1", "2") + "," + String.format(deal, "Rome", "B2", "\\\"1\\\"") + "]").toString();
        List<app.shared.core.feature.model.card.CustomCard2> cards = app.boardingpass.parser.DealCardParser.instance.parseDeals(data, "deals");
        // Both deals come back; the numeric 2 is read out as the string "2".
        assertEquals(2, cards.size());
        assertEquals("2", cards.get(0).getAction().getTravelParams().get("adults"));
    }
}
