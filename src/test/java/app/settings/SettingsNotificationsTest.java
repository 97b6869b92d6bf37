/*
 * Opens the settings page with notifications blocked, turns the promotions switch on, and answers
 * the resulting permission request with a refusal. It then checks that an alert with the
 * access-denied label appears and that the switch stays on. open and await come from the inherited
 * screen test.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.remote.ResourceStore;
import app.login.LoyaltyScreenTest;
import app.res.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationsTest extends LoyaltyScreenTest {

    @Test
    public void turningPromotionsOnAsksForNotificationsAndARefusalOffersTheSystemSettings() throws Exception {
        // Android 13 and later: the app may not show notifications until the user allows them.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications blocked, the switch starts off and its tap has to ask for the
        // permission.
        shadowOf(notifications).setNotificationsEnabled(false);
        SettingsFragment page = open(SettingsFragment.Companion.create(null, null));
        Switch promotions = page.requireView().findViewById(ResourceIds.notificationToggleSwitch);
        await(() -> !promotions.isChecked());

        promotions.performClick();
        // The permission request shows up as a started activity whose extras name what is asked
        // for.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(names));
        // receiveResult hands the activity a result for that request: a single PERMISSION_DENIED,
        // matching the single permission name.
        shadowOf(page.requireActivity()).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
        // The dialog appears only after the result is processed, so it is awaited rather than read
        // at once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(ResourceStore.getLabel("tx_merciapps_notification_access_denied"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(promotions.isChecked());
    }
}
