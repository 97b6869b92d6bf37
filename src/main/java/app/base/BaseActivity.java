/*
 * Base activity that, on creation, makes its own resources follow the locale held by the
 * application context's resources. It also timestamps each visible session: onStart hands the
 * current time to JsonUtils as the session start, and onStop stores the current time in shared
 * preferences under session_pause_timestamp.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PreferenceStore;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {
    /**
     * Copies the application context's locale onto this activity's resources configuration, which
     * is where AndroidUtils.updateDefaultLocale writes the chosen locale, so views built
     * afterwards read strings in that language. The Configuration object is changed in place and
     * updateConfiguration is not called.
     */
    private final void updateLocale() {
        Configuration configuration;
        // API 24 and up copy the whole LocaleList; older versions have only the single locale
        // field, which is handled below.
        if (Build.VERSION.SDK_INT >= 24) {
            Resources resources = getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            configuration = resources.getConfiguration();
            Context applicationContext = getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
            Resources resources2 = applicationContext.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources2, "applicationContext.resources");
            Configuration configuration2 = resources2.getConfiguration();
            Intrinsics.checkExpressionValueIsNotNull(configuration2, "applicationContext.resources.configuration");
            configuration.setLocales(configuration2.getLocales());
            return;
        }
        Resources resources3 = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources3, "resources");
        configuration = resources3.getConfiguration();
        Context applicationContext2 = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext2, "applicationContext");
        Resources resources4 = applicationContext2.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources4, "applicationContext.resources");
        configuration.locale = resources4.getConfiguration().locale;
    }

    @Override
    public void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
        updateLocale();
    }

    @Override
    protected void onStart() {
        super.onStart();
        JsonUtils.setSessionStartTimestamp(System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences.Editor edit = PreferenceStore.Companion.getPreferences().edit();
        Intrinsics.checkExpressionValueIsNotNull(edit, "editor");
        // apply() writes in the background, so onStop does not wait on disk I/O; the value goes to
        // the store returned by PreferenceStore.
        edit.putLong("session_pause_timestamp", System.currentTimeMillis());
        edit.apply();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        updateLocale();
    }
}
