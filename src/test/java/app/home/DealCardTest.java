package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bus.EventBus;
import app.login.LoyaltyScreenTest;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.ui.card.CustomCardView;

/** The dynamic home's deal cards: fetched by their card service (run as the device's job scheduler runs it) and opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class DealCardTest extends LoyaltyScreenTest {

    private HomeFragment home;

    @After
    public void closeHomeTab() {
        if (home != null) home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
    }

    /** The deal cards under the view, in tree order. */
    private static List<CustomCardView> dealCards(View view) {
        List<CustomCardView> found = new ArrayList<>();
        if (view instanceof CustomCardView) found.add((CustomCardView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(dealCards(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void aDealCardOpensItsPageInTheWebView() throws Exception {
        app.bridge.DeviceInfoHolder.setConsent(false);
        // Online: the rules show the deals, whose card service posts the base facts to the server's customCard.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
        androidx.fragment.app.FragmentManager fragments = org.robolectric.Robolectric
                .buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class).setup().get().getSupportFragmentManager();
        await(() -> fragments.findFragmentById(app.res.ResourceIds.container) instanceof HomeFragment);
        home = (HomeFragment) fragments.findFragmentById(app.res.ResourceIds.container);
        View page = home.requireView();
        await(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            page.layout(0, 0, 1080, 4000);
            return !dealCards(page).isEmpty();
        });
        CustomCardView deal = dealCards(page).get(0);
        assertTrue(HomeTabTest.texts(deal).toString(), HomeTabTest.texts(deal).contains("Paris for less"));

        deal.performClick();
        NavigationEvent opened = EventBus.getInstance().getState().getNavigationEvent();
        assertEquals("WEB_VIEW", opened.getAction());
        assertTrue(opened.getBundle().getString("WV_REQ_URL").endsWith("/images/CDG.png"));
    }
}
