package app.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.AnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.crypto.Cipher;
import app.crypto.EncryptionCallback;
import app.prefs.PreferenceStore;
import app.storage.DatabaseHolder;
import app.util.FeatureFlags;
import kotlin.Unit;

/** The stores and data the whole app reads: key/value store, app data asset, credentials. */
@RunWith(RobolectricTestRunner.class)
public class SharedServicesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceStore.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
    }

    /** Runs the main looper until the flag is set (store callbacks come back there). */
    private static void await(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not called", done.get());
    }

    @Test
    public void savedTripListIsReadBackAndAMissingKeyReadsNull() throws Exception {
        // As SaveTripListCallback writes and LaunchActivity reads the trip list.
        AnalyticsTracker.Companion.putValue$default(AnalyticsTracker.Companion, "DB_TRIPLIST", "[{\"pnr\":\"ABC123\"}]", null, 4, null);
        AtomicReference<String> stored = new AtomicReference<>();
        AtomicReference<String> missing = new AtomicReference<>("not called");
        AtomicBoolean done = new AtomicBoolean();
        AnalyticsTracker.INSTANCE.load("DB_TRIPLIST", value -> { stored.set(value); return Unit.INSTANCE; });
        AnalyticsTracker.INSTANCE.load("LOW_FARE_DATA", value -> { missing.set(value); done.set(true); return Unit.INSTANCE; });
        await(done);
        assertEquals("[{\"pnr\":\"ABC123\"}]", stored.get());
        assertNull(missing.get());
    }

    @Test
    public void appDataAssetGivesLabelsSettingsAndGlobalLists() throws Exception {
        DeviceInfoHolder.setLanguage("GB");
        String appData = JsonUtils.readAsset(context, DeviceInfoHolder.getDataSource());
        AtomicBoolean loaded = new AtomicBoolean();
        ResourceStore.initAppData(appData, () -> { loaded.set(true); return Unit.INSTANCE; });
        await(loaded);
        assertEquals("My trips", ResourceStore.LocalizedStrings.getString("tx_merciapps_my_trips"));
        assertTrue(FeatureFlags.isEnabled(ResourceStore.getSetting("enableCookieConsent")));
        assertEquals("127.0.0.1:8089", ResourceStore.getValue("host"));
        assertTrue(!ResourceStore.isDataLost());

        AtomicReference<Object> cabins = new AtomicReference<>();
        AtomicBoolean received = new AtomicBoolean();
        ResourceStore.Companion.subscribe("cabinClasses", list -> { cabins.set(list); received.set(true); return Unit.INSTANCE; });
        await(received);
        assertTrue(cabins.get().toString().contains("Economy"));

        // The settings are also stored for the next start, which reads them back from the store.
        AtomicReference<String> siteParams = new AtomicReference<>();
        AtomicBoolean read = new AtomicBoolean();
        AnalyticsTracker.INSTANCE.request("siteParams", value -> { siteParams.set(value); read.set(true); return Unit.INSTANCE; });
        await(read);
        assertTrue(siteParams.get().contains("enableInstantSearch"));
    }

    @Test
    public void encryptedCredentialDecryptsToTheSameText() throws Exception {
        byte[] pin = "4711-secret".getBytes(StandardCharsets.UTF_8);
        AtomicReference<byte[]> result = new AtomicReference<>();
        EncryptionCallback keep = new EncryptionCallback() {
            @Override
            public void onSuccess(String reqTag, byte[] data) {
                result.set(data);
            }

            @Override
            public void onError(String reqTag, String error) {
                throw new AssertionError(error);
            }
        };
        Cipher.process(context, "ENCRYPTION", pin, keep);
        // Stored as ProfileManager and OAuthResponseHandler store it: Base64 text in the prefs.
        String stored = Base64.encodeToString(result.get(), Base64.DEFAULT);
        assertNotEquals("4711-secret", new String(result.get(), StandardCharsets.UTF_8));
        Cipher.process(context, "DECRYPTION", Base64.decode(stored, Base64.DEFAULT), keep);
        assertArrayEquals(pin, result.get());
    }
}
