package app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.theme.ColorConfig;
import app.storage.DatabaseHolder;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import kotlin.Unit;
import server.AirlineServer;

/** The loyalty screens' tests: the server replacement on the app data's port and the app data loaded. */
public abstract class LoyaltyScreenTest {
    private static int port;

    /** On a free port (tests of other checkouts may hold 8089); the app data is pointed at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        port = AirlineServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        AirlineServer.stop();
    }

    /** Runs the main looper until the condition holds (network answers come back there). */
    /** Signs out as the profile's logout does: the stored profile is removed (the storage outlives a test). */
    public static void clearStoredProfiles() throws InterruptedException {
        AtomicBoolean cleared = new AtomicBoolean();
        app.analytics.AnalyticsTracker.clearTable("DB_USERPROFILES", () -> { cleared.set(true); return Unit.INSTANCE; });
        await(cleared::get);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void loadAppData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.dalrotia.mdesmdp.PhoneScreen.startProviders();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        DeviceInfoHolder.setLanguage("GB");
        ColorConfig.apply(JsonUtils.readAsset(context, "colors.json"), JsonUtils.readAsset(context, "fonts.json"));
        AtomicBoolean loaded = new AtomicBoolean();
        String appData = JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource()).replace("127.0.0.1:8089", "127.0.0.1:" + port);
        ResourceStore.initAppData(appData, () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded::get);
    }

    /** Shows the screen over the app's main activity, which hosts the navigator's screens. */
    public static <T extends Fragment> T open(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(com.dalrotia.mdesmdp.activities.MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
