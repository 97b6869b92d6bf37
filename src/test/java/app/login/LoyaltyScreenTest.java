package app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.auth.LoginActivity;
import app.bridge.DeviceInfoHolder;
import app.home.HomeFragment;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.profile.session.ProfileManager;
import app.res.ResourceIds;
import app.theme.ColorConfig;
import app.zallato.ui.ProfileFragment;
import app.storage.DatabaseHolder;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;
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

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Signs out as the profile's logout does: the stored profile and sign-in answer are removed (the storage outlives a test). */
    public static void clearStoredProfiles() throws InterruptedException {
        AtomicBoolean cleared = new AtomicBoolean();
        app.analytics.AnalyticsTracker.clearTable("DB_USERPROFILES", () -> Unit.INSTANCE);
        app.analytics.AnalyticsTracker.clearTable("DB_USERPROFILES_RESPONSE", () -> { cleared.set(true); return Unit.INSTANCE; });
        await(cleared::get);
        DeviceInfoHolder.setConsent(false);
    }

    /** A member signed in as the login page signs in (the stored profile is there once this returns). */
    public static void signedIn() throws InterruptedException {
        new ProfileManager(RuntimeEnvironment.getApplication(), "").login("100200300", "1234", "LOGIN_REQ", null);
        AtomicReference<String> profiles = new AtomicReference<>();
        await(() -> {
            app.analytics.AnalyticsTracker.INSTANCE.load("DB_USERPROFILES", value -> { profiles.set(value); return Unit.INSTANCE; });
            shadowOf(Looper.getMainLooper()).idle();
            return profiles.get() != null;
        });
    }

    /** A member signed in, the app's start, then the header icon, which opens the member's profile. */
    public static LoginActivity openProfile() throws InterruptedException {
        signedIn();
        LoginActivity host = tapHeaderIcon();
        await(() -> screen(host) instanceof ProfileFragment && screen(host).getView() != null);
        return host;
    }

    /** The profile's tile opens its section in the same host (back returns to the profile). */
    public static Fragment openSection(LoginActivity host, Function<ProfileFragment, View> tile) throws InterruptedException {
        await(() -> screen(host) instanceof ProfileFragment && screen(host).getView() != null);
        Fragment profile = screen(host);
        tile.apply((ProfileFragment) profile).performClick();
        await(() -> screen(host) != profile && screen(host) != null && screen(host).getView() != null);
        return screen(host);
    }

    /** The screens leave and nobody stays signed in: the app's store and storage outlive a test. */
    @After
    public void closeScreensAndSignOut() throws InterruptedException {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) started.get(i).pause().stop().destroy();
        }
        started.clear();
        // The request queue outlives a test too: an answer still under way (a profile refresh, the
        // profile's miles) would reach the next test's screens.
        for (String tag : new ArrayList<>(app.request.SessionManager.getCurrent().getRequestStates().keySet())) {
            app.request.SessionManager.getCurrent().cancelPendingRequests(tag);
        }
        clearStoredProfiles();
    }

    /** Starts the activity as the system does for the intent; it is closed when the test ends. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The screen in the activity's container. */
    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    /** The next activity the app asked the system to start (a tap that starts one), started as the system would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", next != null && type.getName().equals(next.getComponent().getClassName()));
        return start(type, next);
    }

    /** The app as a user starts it: the main activity, whose first tab is the home. */
    public static MainActivity openHome() throws InterruptedException {
        FragmentNavigator.Companion.setCurrentTag("");
        MainActivity main = start(MainActivity.class, null);
        await(() -> screen(main) instanceof HomeFragment && screen(main).getView() != null);
        return main;
    }

    /** The app's start, then the home header's user icon. */
    public static LoginActivity tapHeaderIcon() throws InterruptedException {
        return tapHeaderIcon(openHome());
    }

    /** The home header's user icon, which opens the login host: the login page, or signed in the profile. */
    public static LoginActivity tapHeaderIcon(MainActivity main) throws InterruptedException {
        ((HomeFragment) screen(main)).pageHeader.getPageHeaderIcon().performClick();
        LoginActivity login = startNext(LoginActivity.class);
        await(() -> screen(login) != null && screen(login).getView() != null);
        return login;
    }

    /** The loyalty server's answer to a call made as the app makes it (the member's own steps outside the app). */
    public static JSONObject almsCall(String endpoint, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ResourceStore.getValue("host") + "/merciClientWS/api/mobile/alms/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The link in the last mail the server sent the member (its mailbox in the server's data dir). */
    public static String mailedLink(String memberId) throws Exception {
        String mail = new String(Files.readAllBytes(Paths.get("stubs/server/data/mailbox", memberId)), StandardCharsets.UTF_8);
        return mail.substring(mail.indexOf("dalrotia://")).trim();
    }

    /** Runs the main looper until the condition holds (network answers come back there). */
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
