package app.login;

import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge.DeviceInfoHolder;
import app.bus.EventBus;
import app.home.HomeFragment;
import app.login.navigation.LoginFragment;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.res.ResourceIds;
import app.zallato.ui.ProfileFragment;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;

/** Signing in from the home's profile click, then out from the profile screen, back to the home. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends LoyaltyScreenTest {

    /** The home tab's first welcome line once the home tab fills the navigator's container, else null. */
    private static String welcome(FragmentManager fragments) {
        if (!(fragments.findFragmentById(ResourceIds.container) instanceof HomeFragment)) return null;
        HomeFragment home = (HomeFragment) fragments.findFragmentById(ResourceIds.container);
        return home.getView() == null ? null : ((TextView) home.requireView().findViewById(ResourceIds.welcome_text1)).getText().toString();
    }

    private static void navigate(AppCompatActivity activity, String action) {
        EventBus.getInstance().b(new NavigationEvent("HOME", action, new WeakReference<>(activity), null));
    }

    @Test
    public void logOutFromTheProfileReturnsToTheLoggedOutHome() throws Exception {
        FragmentNavigator.Companion.setCurrentTag("");
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        await(() -> "Welcome text 1".equals(welcome(fragments)));

        // Signed out, the home's profile click opens the login screen.
        navigate(activity, "PROFILE_CLICK");
        await(() -> fragments.findFragmentById(ResourceIds.container) instanceof LoginFragment);
        LoginFragment login = (LoginFragment) fragments.findFragmentById(ResourceIds.container);
        login.getEmailTextInput().getTextInputEditText().setText("100200300");
        login.getPasswordTextInput().getTextInputEditText().setText("1234");
        login.loginButton.performClick();
        await(() -> String.valueOf(welcome(fragments)).endsWith(" Ann"));

        // The member's profile, as the navigator opens it; its sign-out button logs out.
        navigate(activity, "VIEW_PROFILE");
        await(() -> fragments.findFragmentById(ResourceIds.container) instanceof ProfileFragment);
        ((ProfileFragment) fragments.findFragmentById(ResourceIds.container)).getLogoutButton().performClick();

        await(() -> "Welcome text 1".equals(welcome(fragments)));
        assertFalse(DeviceInfoHolder.isConsent());
    }
}
