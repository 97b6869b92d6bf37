package app.quavaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.remote.ResourceStore;
import app.login.LoyaltyScreenTest;
import kotlin.Unit;

/** The reset link the app was opened with is checked with the loyalty server before the new password screen. */
@RunWith(RobolectricTestRunner.class)
public class QuavaRoValidatorTest extends LoyaltyScreenTest {

    /** Asks for a reset link as the forgotten-password screen does; the hash is the one the mailed link carries. */
    private static String resetLinkHash(String memberId) throws Exception {
        almsCall("forgotPassword", new JSONObject().put("id", memberId).toString());
        return mailedLink(memberId).split("hash=")[1];
    }

    private static boolean validate(String hash) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Boolean> valid = new AtomicReference<>();
        new QuavaRoValidator(context).validate(hash, ok -> { valid.set(ok); return Unit.INSTANCE; });
        await(() -> valid.get() != null);
        return valid.get();
    }

    @Test
    public void aMailedLinkIsValidAndAnUnknownOneIsRefused() throws Exception {
        assertTrue(validate(resetLinkHash("100200300")));

        assertFalse(validate("not-a-mailed-hash"));
        assertEquals(ResourceStore.getText("tx_merciapps_loyalty_request_failed"), ShadowToast.getTextOfLatestToast());
    }
}
