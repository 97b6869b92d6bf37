package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.login.navigation.LoginFragment;
import app.prefs.PreferenceStore;
import app.storage.DatabaseHolder;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import kotlin.Unit;
import server.AirlineServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginFragment login;

    @BeforeClass
    public static void startServer() throws Exception {
        AirlineServer.start(8089);
    }

    @AfterClass
    public static void stopServer() {
        AirlineServer.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void openLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()), () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        login = LoginFragment.create(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
    }

    private void signIn(String id, String pin) {
        login.getEmailTextInput().getTextInputEditText().setText(id);
        login.getPasswordTextInput().getTextInputEditText().setText(pin);
        login.loginButton.performClick();
    }

    @Test
    public void memberPinStoresEncryptedCredentialsAndProfile() throws Exception {
        signIn("100200300", "1234");
        AtomicReference<String> profiles = new AtomicReference<>();
        await(() -> {
            AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });
        assertTrue(profiles.get(), profiles.get().contains("\"firstName\":\"Ann\"") && profiles.get().contains("\"miles\":\"42500\""));
        assertEquals("100200300", PreferenceStore.Companion.getPreferences().getString("user_name", ""));
        String pin = PreferenceStore.Companion.getPreferences().getString("user_pwd", "");
        assertTrue(pin.length() > 0);
        assertNotEquals("1234", pin);
        assertTrue(DeviceInfoHolder.isConsent());
    }

    @Test
    public void wrongPinShowsTheServersMessage() throws Exception {
        signIn("100200300", "9999");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid member ID or PIN", ShadowToast.getTextOfLatestToast());
    }
}
