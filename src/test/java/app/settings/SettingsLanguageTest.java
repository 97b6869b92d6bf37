package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.DeviceInfoHolder;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.login.LoyaltyScreenTest;
import app.prefs.PreferenceStore;
import app.res.ResourceIds;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageTest extends LoyaltyScreenTest {

    @Test
    public void pickingFrenchStoresItAndRestartsIntoFrenchLabels() throws Exception {
        SettingsFragment page = open(SettingsFragment.Companion.create(null, null));
        TextView language = page.requireView().findViewById(ResourceIds.languageValue);
        await(() -> "English".contentEquals(language.getText()));

        // The language row opens the list picker; the user types "fr" and taps French.
        page.requireView().findViewById(ResourceIds.languageSelectorContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("SETTINGS_LANG_SELECTION");
        assertNotNull(picker);
        View root = picker.getDialog().getWindow().getDecorView();
        com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment.getAutoCompleteView((com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment) picker)
                .getSearchBoxEditText().setText("fr");
        layout(root);
        View french = withText(root, "Français");
        assertNotNull(french);
        ((View) french.getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("FR", PreferenceStore.getPreferences().getString("LANGUAGE", ""));
        assertEquals("RESTART", EventBus.getInstance().getState().getNavigationEvent().getAction());

        // The restart loads the app data of the stored language; settings then read in French.
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfoHolder.setLanguage(PreferenceStore.getPreferences().getString("LANGUAGE", ""));
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        SettingsFragment french2 = open(SettingsFragment.Companion.create(null, null));
        TextView languageLabel = french2.requireView().findViewById(ResourceIds.languageLabel);
        await(() -> "Langue".contentEquals(languageLabel.getText()));
        assertEquals("Français", ((TextView) french2.requireView().findViewById(ResourceIds.languageValue)).getText().toString());
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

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
