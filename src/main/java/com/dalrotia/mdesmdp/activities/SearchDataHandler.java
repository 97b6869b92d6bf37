/*
 * Handles the SearchData produced during launch: it posts the data on the event bus, then decides
 * how to leave the launch screen. If remote config enables country or language selection, users
 * who already saw the selection screen get the saved language and country applied and go straight
 * to the main activity. Other users are shown a LaunchPageFragment. If selection is off, the
 * activity applies its default country. In every case the default locale is then set to the
 * current language, and initializeDistil runs.
 */
package com.dalrotia.mdesmdp.activities;

import androidx.fragment.app.FragmentTransaction;

import com.dalrotia.mdp.launchpage.LaunchPageFragment;
import com.dalrotia.merci.np.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.bus.EventBus;
import app.bridge.DeviceInfoHolder;
import com.travel.app.booking.store.event.SearchDataEvent;
import app.search.model.SearchData;
import app.util.AndroidUtils;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;

final class SearchDataHandler extends Lambda implements Function1 {
    final FetchSearchDataAction owner;

    @Override
    public Object invoke(Object p) {
        handleSearchData((SearchData) p);
        return Unit.INSTANCE;
    }

    SearchDataHandler(FetchSearchDataAction fetchSearchDataAction) {
        super(1);
        this.owner = fetchSearchDataAction;
    }

    public final void handleSearchData(SearchData searchData) {
        Intrinsics.checkParameterIsNotNull(searchData, "searchData");
        EventBus.getInstance().post(new SearchDataEvent(searchData));
        // Each flag is a string. Only a case-insensitive "true" enables it, so a missing value
        // reads as false.
        if (Boolean.parseBoolean(ResourceStore.Companion.getValue("showCountrySelection")) || Boolean.parseBoolean(ResourceStore.Companion.getValue("showlanguageSelection"))) {
            if (PreferenceStore.Companion.getPreferences().getBoolean("isSelectionScreenShown", false)) {
                // GB and IN are used only when nothing is saved. The null check throws if
                // getString still returns null.
                String language = PreferenceStore.Companion.getPreferences().getString("LANGUAGE", "GB");
                if (language == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                DeviceInfoHolder.setLanguage(language);
                String country = PreferenceStore.Companion.getPreferences().getString("COUNTRY_SITE", "IN");
                if (country == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                DeviceInfoHolder.setCountryCode(country);
                LaunchActivity.startMainActivity(this.owner.activity);
            } else {
                // The fragment gets NoOpAction as its first action and a startMainActivity
                // reference as its second. It is kept on the activity so that the replace below
                // can read it back.
                LaunchActivity.access$setLaunchPageFragment$p(this.owner.activity, LaunchPageFragment.Companion.newInstance(NoOpAction.INSTANCE, new StartMainActivityRef(this.owner.activity)));
                FragmentTransaction transaction = this.owner.activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.containerLaunch, LaunchActivity.access$getLaunchPageFragment$p(this.owner.activity));
                // commitAllowingStateLoss lets the replace proceed even after the activity's state
                // is saved, though the change may be lost if that state is restored.
                transaction.commitAllowingStateLoss();
            }
        } else {
            LaunchActivity.access$applyDefaultCountry(this.owner.activity);
        }
        AndroidUtils.updateDefaultLocale(this.owner.activity, DeviceInfoHolder.getLanguage());
        LaunchActivity.access$initializeDistil(this.owner.activity);
    }
}
