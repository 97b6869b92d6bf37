/*
 * Process-wide singleton that brings up app services at startup and fronts login through a
 * ProfileManager. init must be called once with the application context. It runs storage, locale,
 * theme, analytics, service and cache setup in a fixed order, because later steps read preferences
 * and the language that earlier steps set. setLoginService must run before getLoginService,
 * refreshProfile or login, which otherwise throw UninitializedPropertyAccessException.
 */
package app.init;

import android.content.Context;

import app.analytics.FirebaseAnalyticsTracker;
import app.bridge.DeviceInfoHolder;
import app.init.services.ServiceInitializer;
import app.profile.session.ProfileManager;
import app.push.PushManager;
import app.request.RequestClient;
import app.storage.DatabaseHolder;
import app.service.ResourceLoader;
import app.prefs.PreferenceStore;
import app.theme.ColorConfig;
import app.style.color.ColorResolver;
import app.theme.resolver.ThemeLoader;
import app.util.AndroidUtils;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;
import com.dalrotia.mdp.androidCommon.mdpstorage.database.GlobalListDatabase;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.io.IOException;
import java.util.HashMap;

public final class AppInitializer {
    public static final Companion Companion = new Companion(null);
    private static final AppInitializer INSTANCE = new AppInitializer();
    /**
     * Null until setLoginService is called; the accessors below throw while it is null.
     */
    public ProfileManager loginService;

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Kotlin-style access point that returns the same instance as the static getInstance.
         */
        public final AppInitializer getInstance() {
            return AppInitializer.getInstance();
        }
    }

    public static final AppInitializer getInstance() {
        return INSTANCE;
    }

    private final void initNetwork(Context context) {
        FirebaseAnalyticsTracker.INSTANCE.initialize(context, "", new HashMap<>());
        PushManager.INSTANCE.trackEvent("", context, MapsKt.emptyMap());
    }

    private final void initLocale(Context context) {
        // The default is computed even when LANGUAGE is already stored, so the asset probe in
        // detectDefaultLanguage runs on every init.
        String language = PreferenceStore.INSTANCE.getPreferences().getString("LANGUAGE", detectDefaultLanguage(context));
        // getString may return null, which is turned into a NullPointerException that aborts the
        // rest of init.
        if (language == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        DeviceInfoHolder.setLanguage(language);
        // The country code falls back to IN when COUNTRY_SITE is missing.
        String countrySite = PreferenceStore.INSTANCE.getPreferences().getString("COUNTRY_SITE", "IN");
        if (countrySite == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        DeviceInfoHolder.setCountryCode(countrySite);
    }

    private final void initTheme(Context context) {
        String colorsJson = JsonUtils.readAsset(context, "colors.json");
        // Fonts are looked up per language, so language GB reads GB_fonts.json, and the lookup
        // falls back to fonts.json when that gives null.
        String fontsJson = JsonUtils.readAsset(context, DeviceInfoHolder.getLanguage() + "_fonts.json");
        if (fontsJson == null) {
            fontsJson = JsonUtils.readAsset(context, "fonts.json");
        }
        // If either file is missing, the theme step is skipped silently and color and font
        // settings stay unchanged.
        if (colorsJson != null && fontsJson != null) {
            ColorConfig.INSTANCE.apply(colorsJson, fontsJson);
            ColorResolver.resolve(context);
        }
    }

    public final ProfileManager getLoginService() {
        ProfileManager service = this.loginService;
        if (service != null) {
            return service;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginService");
        throw null;
    }

    public final void refreshProfile() {
        ProfileManager service = this.loginService;
        if (service != null) {
            service.refreshProfileNow();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginService");
            throw null;
        }
    }

    private final String detectDefaultLanguage(Context context) {
        String language;
        try {
            // The asset is opened only to test that it exists and is closed at once; success
            // selects GB, and an IOException selects US.
            context.getAssets().open("www/custom/json/GB_appdata.json").close();
            language = "GB";
        } catch (IOException e) {
            Timber.d(e, "Default languages not found");
            language = "US";
        }
        return language;
    }

    private final void initDatabases(Context context) {
        // A debug tree is planted on every call, so calling init twice duplicates log output.
        Timber.plant(new Timber.DebugTree());
        // Preferences must be initialized here before initLocale reads LANGUAGE and COUNTRY_SITE.
        PreferenceStore.INSTANCE.init(context);
        RequestClient.INSTANCE.init(context);
        DatabaseHolder.setDatabase(AppDatabase.Companion.getInstance(context));
        DatabaseHolder.setDatabase(GlobalListDatabase.Companion.getInstance(context));
        ResourceLoader.INSTANCE.load(context);
    }

    public final void setLoginService(ProfileManager loginService) {
        Intrinsics.checkParameterIsNotNull(loginService, "<set-?>");
        this.loginService = loginService;
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "applicationContext");
        try {
            DeviceInfoHolder.setRegistered(false);
            initDatabases(context);
            // Locale runs before theme because initTheme builds the font file name from the stored
            // language.
            initLocale(context);
            initTheme(context);
            initNetwork(context);
            ServiceInitializer.INSTANCE.init(context);
            // Uses the language chosen by initLocale to update the default locale.
            AndroidUtils.updateDefaultLocale(context, DeviceInfoHolder.getLanguage());
            JsonUtils.clearCache();
            JsonUtils.warmUp();
            ThemeLoader.INSTANCE.init(context);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public final void login(String username, String password, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(password, "password");
        ProfileManager service = this.loginService;
        if (service != null) {
            // The callback is wrapped in ForwardingCallback, so a null callback is allowed and the
            // Boolean result is passed through unchanged.
            ProfileManager.login(service, username, password, null, new ForwardingCallback(callback), 4, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginService");
            throw null;
        }
    }
}
