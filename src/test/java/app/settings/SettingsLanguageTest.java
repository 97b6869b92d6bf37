/*
 * Drives the phone app from launch to its main screen and stores a trip, a boarding pass and a
 * profile. It then switches the language to French in the settings, relaunches, and checks that
 * the tab bar and settings show French and that all three stored values read back unchanged.
 * openSettings reaches the settings page through the last tab's menu and waits for its language
 * value to fill in. pickFrench opens the language picker, filters it and taps the French row,
 * which withText finds by walking the view tree. The stored values are deleted in a finally block
 * whatever the outcome.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AnalyticsTracker;
import app.res.ResourceIds;
import app.ui.socialmenu.SocialMenuFragment;
import com.dalrotia.mdesmdp.PhoneScreen;
import com.dalrotia.mdesmdp.ViewIds;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdp.uiKitCommon.customButton.MoreButton;
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageTest {

    @Test
    public void frenchInTheSettingsRelaunchesInFrenchWithTheUsersTripsPassesAndProfileKept() {
        PhoneScreen.passLaunchPages(PhoneScreen.launch());
        MainActivity main = PhoneScreen.openMain();
        // What the user has from earlier: a trip, a boarding pass and the signed-in member's profile.
        Map<String, String> userData = new LinkedHashMap<>();
        userData.put("DB_TRIPLIST", "{\"trips\":[{\"bookingRef\":\"ABC123\",\"lastName\":\"SMITH\"}]}");
        userData.put("DB_SSCI_BOARDINGPASS", "[{\"boardingPasses\":[{\"passengerId\":\"P1\",\"flightId\":\"F1\"}]}]");
        userData.put("DB_USERPROFILES", "[{\"firstName\":\"Ann\",\"miles\":\"42500\"}]");
        AtomicInteger stored = new AtomicInteger();
        // Each write's callback bumps the counter, and the wait that follows ends when every entry
        // has confirmed; with three entries it waits for stored to reach 3.
        userData.forEach((key, value) -> AnalyticsTracker.INSTANCE.write(key, value, () -> { stored.incrementAndGet(); return Unit.INSTANCE; }));
        PhoneScreen.waitUntil(() -> stored.get() == userData.size());

        try {
            SettingsFragment settings = openSettings(main, "Settings");
            assertEquals("English", ((TextView) settings.requireView().findViewById(ResourceIds.languageValue)).getText().toString());
            pickFrench(settings);

            PhoneScreen.passLaunchPages(PhoneScreen.relaunch());
            MainActivity relaunched = PhoneScreen.openMain();
            assertTrue(PhoneScreen.texts(relaunched.findViewById(ViewIds.bottomBar)).contains("Plus"));
            SettingsFragment french = openSettings(relaunched, "Paramètres");
            assertEquals("Langue", ((TextView) french.requireView().findViewById(ResourceIds.languageLabel)).getText().toString());
            assertEquals("Français", ((TextView) french.requireView().findViewById(ResourceIds.languageValue)).getText().toString());
            Map<String, String> kept = new LinkedHashMap<>();
            // Reads every key back. The map fills only as callbacks arrive, so the wait below
            // compares sizes before the maps are compared, and Map.equals ignores order.
            userData.keySet().forEach(key -> AnalyticsTracker.INSTANCE.read(key, value -> { kept.put(key, value); return Unit.INSTANCE; }));
            PhoneScreen.waitUntil(() -> kept.size() == userData.size());
            assertEquals(userData, kept);
        } finally {
            // The store outlives a test.
            userData.keySet().forEach(key -> AnalyticsTracker.INSTANCE.delete(key, null));
        }
    }

    /** Taps the More tab, then its Settings tile (titled in the app's language). */
    private static SettingsFragment openSettings(MainActivity main, String tile) {
        BottomNavigationComponent tabs = main.findViewById(ViewIds.bottomBar);
        // Clicks the child at index MAX_TABS - 1, the last tab slot of the bar.
        tabs.getChildAt(BottomNavigationComponent.MAX_TABS - 1).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof SocialMenuFragment);
        LinearLayout menu = PhoneScreen.shown(main, ViewIds.container).requireView().findViewById(ViewIds.moreMenu);
        // The menu tiles are added after the fragment shows, so this waits until at least one
        // exists.
        PhoneScreen.waitUntil(() -> menu.getChildCount() > 0);
        // Matches each tile's description against the given title, which depends on the language:
        // "Settings" before the switch, "Paramètres" after it.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (tile.contentEquals(((MoreButton) menu.getChildAt(i)).getOptionDescription().getText())) menu.getChildAt(i).performClick();
        }
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof SettingsFragment);
        SettingsFragment settings = (SettingsFragment) PhoneScreen.shown(main, ViewIds.container);
        TextView language = settings.requireView().findViewById(ResourceIds.languageValue);
        // The language value is filled in after the view exists; empty text means it has not been
        // set yet.
        PhoneScreen.waitUntil(() -> language.getText().length() > 0);
        return settings;
    }

    /** The language row opens the list picker; the user types "fr" and taps French. */
    private static void pickFrench(SettingsFragment page) {
        page.requireView().findViewById(ResourceIds.languageSelectorContainer).performClick();
        PhoneScreen.waitUntil(() -> page.getParentFragmentManager().findFragmentByTag("SETTINGS_LANG_SELECTION") != null);
        DialogFragment picker = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("SETTINGS_LANG_SELECTION");
        // The picker is a dialog, so its rows live under the dialog window's decor view rather
        // than under the fragment's own view.
        View root = picker.getDialog().getWindow().getDecorView();
        AirportDialogFragment.getAutoCompleteView((AirportDialogFragment) picker).getSearchBoxEditText().setText("fr");
        // The explicit measure and layout at 1080 by 1920 lets the filtered list create its rows
        // before withText searches them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View french = withText(root, "Français");
        // The matching text view sits inside the row, so the click goes to its grandparent, as a
        // tap on the row would.
        assertNotNull(french);
        ((View) french.getParent().getParent()).performClick();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the string exactly, or null when none does. contentEquals lets styled
     * CharSequence text match a plain String.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
