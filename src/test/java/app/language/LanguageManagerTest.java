package app.language;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import app.bus.EventBus;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    /** What the settings language picker does with a newly picked language (SettingsFragment.updateLanguage). */
    @Test
    public void changingTheLanguageStoresItAndRestartsTheActivity() {
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        LanguageManager.INSTANCE.changeLanguage("FR", activity);

        assertEquals("FR", PreferenceStore.getPreferences().getString("LANGUAGE", ""));
        NavigationEvent event = EventBus.getInstance().getState().getNavigationEvent();
        assertEquals("RESTART", event.getAction());
        assertEquals(activity, event.getActivityRef().get());
    }
}
