package com.dalrotia.mdesmdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalrotia.mdesmdp.activities.LaunchActivity;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdp.launchpage.LaunchPageFragment;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;
import com.dalrotia.mdp.uiKitCommon.customButton.MoreButton;

import app.cookie.fragment.CookiePreferenceFragment;
import app.flightstatus.ui.FlightStatusFragment;
import app.ui.socialmenu.SocialMenuFragment;
import app.home.HomeFragment;
import app.prefs.PreferenceStore;
import app.search.page.SearchPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: launch screens, cookie consent, main shell and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallReachesTheFirstTab() {
        LaunchActivity launch = PhoneScreen.launch();
        PhoneScreen.passLaunchPages(launch);
        MainActivity main = PhoneScreen.openMain();
        assertTrue(PhoneScreen.shown(main, ViewIds.container) instanceof HomeFragment);
    }

    @Test
    public void launchPageStoresTheChosenCountryAndLanguage() {
        LaunchActivity launch = PhoneScreen.launch();
        LaunchPageFragment page = (LaunchPageFragment) PhoneScreen.shown(launch, ViewIds.containerLaunch);
        page.requireView().findViewById(ViewIds.field_selector_country).performClick();
        choose("United Kingdom");
        page.requireView().findViewById(ViewIds.field_selector_language).performClick();
        choose("English");
        page.requireView().findViewById(ViewIds.confirm_button).performClick();
        PhoneScreen.waitUntil(() -> !(PhoneScreen.shown(launch, ViewIds.containerLaunch) instanceof LaunchPageFragment));

        SharedPreferences prefs = PreferenceStore.getPreferences();
        assertEquals("GB", prefs.getString("COUNTRY_SITE", ""));
        assertEquals("GB", prefs.getString("LANGUAGE", ""));
        assertTrue(prefs.getBoolean("isSelectionScreenShown", false));
    }

    @Test
    public void cookieAcceptStoresTheChoiceAndOpensTheMainShell() {
        LaunchActivity launch = PhoneScreen.launch();
        launch.getSupportFragmentManager().findFragmentById(ViewIds.containerLaunch).requireView()
                .findViewById(ViewIds.confirm_button).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(launch, ViewIds.containerLaunch) instanceof CookiePreferenceFragment);
        CookiePreferenceFragment cookies = (CookiePreferenceFragment) PhoneScreen.shown(launch, ViewIds.containerLaunch);
        // The screen shows its texts: title, text, footer, the switches' labels (first and last) and the button's.
        assertEquals("Your cookie choices", cookies.getCookieTitle().getText().toString());
        assertTrue(cookies.getCookieContent().getText().length() > 0 && cookies.getPageFooter().getText().length() > 0);
        assertEquals("Strictly necessary cookies", cookies.getCookieOne().getToggleText().getText().toString());
        assertEquals("Social media cookies", cookies.getCookieFive().getToggleText().getText().toString());
        assertEquals("Accept and continue", cookies.getAcceptCookies().getText().toString());
        cookies.getCookieTwo().getToggleSwitch().setChecked(true);
        long before = System.currentTimeMillis();
        cookies.getAcceptCookies().performClick();

        SharedPreferences prefs = PreferenceStore.getPreferences();
        assertTrue(prefs.getBoolean("COOKIE_PREFERENCE_2", false));
        assertTrue(prefs.getLong("COOKIE_PREFERENCE_INTERVAL", 0L) > before);
        assertTrue(launch.isFinishing());
        PhoneScreen.openMain();
    }

    @Test
    public void tappingABottomTabOpensItsScreen() {
        PhoneScreen.passLaunchPages(PhoneScreen.launch());
        MainActivity main = PhoneScreen.openMain();
        BottomNavigationComponent tabs = main.findViewById(ViewIds.bottomBar);
        tabs.getChildAt(1).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof SearchPageFragment);
        assertTrue(PhoneScreen.shown(main, ViewIds.container) instanceof SearchPageFragment);
    }

    @Test
    public void theMoreTabListsTheButtonsPastTheBarAndATileOpensItsScreen() {
        PhoneScreen.passLaunchPages(PhoneScreen.launch());
        MainActivity main = PhoneScreen.openMain();
        BottomNavigationComponent tabs = main.findViewById(ViewIds.bottomBar);
        assertEquals(BottomNavigationComponent.MAX_TABS, tabs.getChildCount());
        tabs.getChildAt(BottomNavigationComponent.MAX_TABS - 1).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof SocialMenuFragment);
        LinearLayout menu = PhoneScreen.shown(main, ViewIds.container).requireView().findViewById(ViewIds.moreMenu);
        PhoneScreen.waitUntil(() -> menu.getChildCount() == 4);
        assertEquals("Flight status", ((MoreButton) menu.getChildAt(1)).getOptionDescription().getText().toString());
        menu.getChildAt(1).performClick();
        PhoneScreen.waitUntil(() -> PhoneScreen.shown(main, ViewIds.container) instanceof FlightStatusFragment);
    }

    /** Picks the entry with this text in the list dialog on screen. */
    private static void choose(String entry) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }
}
