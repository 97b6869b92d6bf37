/*
 * Splash fragment that decides whether stored app data can be reused. Once its view exists, it
 * runs the creation callback and then compares a stored data flag and version with the running app
 * version. On a match it requests site parameters through AnalyticsTracker; otherwise it reloads
 * data through SessionLoader. onProcessingCompleted saves the flag and version and fires the
 * completion callback. onCreateView must run first because it stores the context the loader uses.
 */
package com.dalrotia.mdp.splashscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.util.FeatureFlags;
import app.bridge.DeviceInfoHolder;
import app.core.shared.config.build.loader.SessionLoader;
import app.res.LayoutIds;
import app.res.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class SplashFragment extends Fragment {
    public SplashScreenView splashScreenView;

    private HashMap viewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast expects the view with id splashScreen in the inflated layout to be a
        // SplashScreenView.
        SplashScreenView anInterface = (SplashScreenView) findCachedView(ResourceIds.splashScreen);

        splashScreenView = anInterface;

        // The creation callback is optional and runs before the version check starts any loading.
        Function0<Unit> object = onFragmentCreated;
        if (object != null) {
            object.invoke();
        }
        checkStoredVersion();
    }

    // Loads site parameters when stored data matches the current app version, otherwise reloads app data
    private final void checkStoredVersion() {
        // A missing flag reads as false, which on its own sends a fresh install to the reload
        // path. Example: with the flag true and 42 stored, a current version parsing to 42 reuses
        // the data and 43 reloads it.
        final boolean dataStatus = PreferenceStore.Companion.getPreferences().getBoolean("DB_DATA_IS_PRESENT", false);
        final int storedVersion = PreferenceStore.Companion.getPreferences().getInt("storedAppVersion", -1);

        if (dataStatus && FeatureFlags.parseVersion(DeviceInfoHolder.getAppVersion()) == storedVersion) {
            loadSiteParams();
            return;
        }
        SessionLoader loader = SessionLoader.INSTANCE;
        // This field is set in onCreateView, which the fragment lifecycle runs before
        // onViewCreated.
        Context context = this.safeContext;
        loader.load(context, DeviceInfoHolder.getDataSource(), new AppDataLoader(this));
        return;
    }

    private final void loadSiteParams() {
        SiteParamsHandler siteParam = new SiteParamsHandler(this);
        AnalyticsTracker.INSTANCE.request("siteParams", siteParam);
    }

    public static final Factory FACTORY = new Factory();

    public Function0<Unit> onFragmentCreated;

    public Function0<Unit> onFragmentProcessingCompleted;

    public Function0<Unit> onFragmentProcessingFailed;

    /**
     * Static entry point that ProcessingCompletedReference calls with its bound fragment.
     */
    public static final void onProcessingCompleted(SplashFragment fragment) {
        fragment.storeVersionAndComplete();
    }

    private final void storeVersionAndComplete() {
        SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
        editor.putBoolean("DB_DATA_IS_PRESENT", true);
        editor.putInt("storedAppVersion", Integer.parseInt(DeviceInfoHolder.getAppVersion()));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next check sees both keys; the callback fires only after both are set.
        editor.apply();
        onFragmentProcessingCompleted.invoke();
    }

    /**
     * The constructor is private, so FACTORY is the only instance.
     */
    public static final class Factory {
        private Factory() {
        }

        public final SplashFragment create(Function0<Unit> onFragmentCreatedCallback, Function0<Unit> onFragmentProcessingCompletedCallback, Function0<Unit> onFragmentProcessingFailedCallback) {
            SplashFragment fragment = new SplashFragment();
            fragment.setOnFragmentCreated(onFragmentCreatedCallback);
            fragment.setOnFragmentProcessingCompleted(onFragmentProcessingCompletedCallback);
            fragment.setOnFragmentProcessingFailed(onFragmentProcessingFailedCallback);
            return fragment;
        }
    }

    public final void setOnFragmentProcessingCompleted(Function0<Unit> p0) {
        this.onFragmentProcessingCompleted = p0;
    }

    public final void setOnFragmentProcessingFailed(Function0<Unit> p0) {
        this.onFragmentProcessingFailed = p0;
    }

    public final Function0<Unit> getOnFragmentProcessingFailed() {
        return this.onFragmentProcessingFailed;
    }

    public final void setOnFragmentCreated(Function0<Unit> p0) {
        this.onFragmentCreated = p0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        // This throws when the fragment has no context, because the loading step needs one.
        if (context == null) {
            throw new NullPointerException();
        }
        safeContext = context;
        View targetView = inflater.inflate(LayoutIds.fragment_mdp_splash, container, false);
        return targetView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops lookups after the view is recreated from returning views
        // of the destroyed hierarchy.
        clearViewCache();
    }

    public View findCachedView(int i) {
        // The map is created on first use, and on a miss the id is looked up in the root view. The
        // result is null when no view exists, and a null result is looked up again on the next
        // call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(i);
        if (view == null) {
            View view2 = getView();

            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;

        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public SplashFragment() {}

    public Context safeContext;
}
