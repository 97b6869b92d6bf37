package com.dalrotia.mdesmdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrotia.mdesmdp.activities.LaunchActivity;
import com.dalrotia.mdesmdp.activities.MainActivity;
import com.dalrotia.mdp.launchpage.LaunchPageFragment;

import app.cookie.fragment.CookiePreferenceFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** What the phone's tests and its start command share: starting the app as the launcher does, and its screen. */
public final class PhoneScreen {
    private PhoneScreen() {
    }

    /** A device starts the manifest's content providers with the process (Picasso's hands it its context). */
    public static void startProviders() {
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.dalrotia.merci.np.com.squareup.picasso");
    }

    /** Starts LaunchActivity with the launcher's intent and lets it run until it shows a page or leaves. */
    public static LaunchActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Runs the app until it ends its process to start anew (Runtime.exit after its relaunch intent),
     * then starts the activity it asked for, as the device does. The host's process goes on, so what
     * the app keeps in memory stays.
     */
    public static LaunchActivity relaunch() {
        AtomicBoolean ended = new AtomicBoolean();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                ended.set(true);
                throw new SecurityException("the app ended its process");
            }
        });
        try {
            waitUntil(ended::get);
        } catch (SecurityException processEnded) {
            // The device starts the app anew from here.
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue("the app did not end its process", ended.get());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        return launch(started);
    }

    /** Starts LaunchActivity with the intent (the launcher's, a tapped link's, or a relaunch's) until it shows a page or leaves. */
    public static LaunchActivity launch(Intent intent) {
        // The navigator's current tab lives as long as the process; each test starts a fresh app.
        com.dalrotia.mdesmdp.navigation.FragmentNavigator.Companion.setCurrentTag("");
        startProviders();
        Intent launcher = intent.setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        waitUntil(() -> activity.isFinishing() || !(shown(activity, ViewIds.containerLaunch)
                instanceof com.dalrotia.mdp.splashscreen.SplashFragment));
        return activity;
    }

    /** Runs the main looper (and lets the storage threads work) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static Fragment shown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** Confirms the launch page (the default country and language) and accepts the cookie screen. */
    public static void passLaunchPages(LaunchActivity activity) {
        if (shown(activity, ViewIds.containerLaunch) instanceof LaunchPageFragment) {
            ((LaunchPageFragment) shown(activity, ViewIds.containerLaunch)).requireView()
                    .findViewById(ViewIds.confirm_button).performClick();
            waitUntil(() -> !(shown(activity, ViewIds.containerLaunch) instanceof LaunchPageFragment));
        }
        if (shown(activity, ViewIds.containerLaunch) instanceof CookiePreferenceFragment) {
            ((CookiePreferenceFragment) shown(activity, ViewIds.containerLaunch)).getAcceptCookies().performClick();
            waitUntil(activity::isFinishing);
        }
    }

    /** Starts the MainActivity the launch screens asked for and waits until its first tab shows. */
    public static MainActivity openMain() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        waitUntil(() -> shown(activity, ViewIds.container) != null);
        return activity;
    }

    /** Every visible text of the view tree, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
