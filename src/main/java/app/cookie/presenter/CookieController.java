package app.cookie.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.SwitchCompat;

import app.config.remote.ResourceStore;
import app.cookie.view.CookieViews;
import app.prefs.PreferenceStore;

import com.dalrotia.mdp.uiKitCommon.toggleinfoview.ToggleInfoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Logic of the cookie preference screen: the texts, the five cookie categories (the first, the
 * strictly necessary cookies, is always on), and accept, which stores the choice and the time until
 * which the screen is not shown again (COOKIE_PREFERENCE_INTERVAL), then dismisses the screen.
 */
public final class CookieController {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final long DEFAULT_INTERVAL_DAYS = 180;

    private final Context context;
    private final CookieViews views;

    public CookieController(Context context, CookieViews views) {
        this.context = context;
        this.views = views;
    }

    public void bind() {
        views.getCookieHeader().getPageHeaderText().setText(ResourceStore.getText("tx_merciapps_cookie_pref_page_header"));
        views.getCookieTitle().setText(ResourceStore.getText("tx_merciapps_cookie_title"));
        views.getCookieContent().setText(ResourceStore.getText("tx_merciapps_cookie_content"));
        views.getPageFooter().setText(ResourceStore.getText("tx_merciapps_cookie_footer"));
        views.getAcceptCookies().setText(ResourceStore.getText("tx_merciapps_accept_cookies"));
        ToggleInfoView[] toggles = toggles();
        SharedPreferences preferences = PreferenceStore.getPreferences();
        for (int i = 0; i < toggles.length; i++) {
            toggles[i].getToggleText().setText(ResourceStore.getText("tx_merciapps_cookie_" + NAMES[i]));
            toggles[i].getToggleSwitch().setChecked(i == 0 || preferences.getBoolean(key(i), false));
        }
        toggles[0].getToggleSwitch().setEnabled(false);
        views.getAcceptCookies().setOnClickListener(view -> accept());
    }

    private static final String[] NAMES = {"one", "two", "three", "four", "five"};

    private static String key(int index) {
        return "COOKIE_PREFERENCE_" + (index + 1);
    }

    private ToggleInfoView[] toggles() {
        return new ToggleInfoView[]{views.getCookieOne(), views.getCookieTwo(), views.getCookieThree(),
                views.getCookieFour(), views.getCookieFive()};
    }

    /** Stores each category's choice and when the screen is due again, then dismisses it. */
    public void accept() {
        SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
        ToggleInfoView[] toggles = toggles();
        for (int i = 0; i < toggles.length; i++) {
            SwitchCompat toggle = toggles[i].getToggleSwitch();
            editor.putBoolean(key(i), toggle.isChecked());
        }
        editor.putLong("COOKIE_PREFERENCE_INTERVAL", System.currentTimeMillis() + intervalDays() * DAY_MS);
        editor.commit();
        Function0<Unit> dismiss = views.getDismissCallback();
        if (dismiss != null) {
            dismiss.invoke();
        }
    }

    /** Days until the screen is shown again: config "cookiePreferenceInterval", else 180. */
    private long intervalDays() {
        try {
            return Long.parseLong(ResourceStore.getConfigValue("cookiePreferenceInterval").trim());
        } catch (NumberFormatException e) {
            return DEFAULT_INTERVAL_DAYS;
        }
    }
}
