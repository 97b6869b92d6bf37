package com.dalrotia.mdesmdp.activities;

import android.content.SharedPreferences;

import app.common.core.bus.AppEventBus;
import app.common.core.data.storage.prefs.PreferenceStore;
import app.common.core.domain.events.actions.StoreAction;
import app.config.SearchManagement;
import app.mdp.core.model.data.button.CustomButton;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;

final class BottomTabSelectionListener extends g.g.b.l_2 implements g.g.a.l_2 {
    final BottomTabsUpdater owner;

    @Override
    public Object a(Object o) {
        onCustomButtonSelected((CustomButton) o);
        return g.t.a;
    }

    /**
     * Stored tab and tab state are blanked before the search list reloads and the button is
     * dispatched, so the chosen tab starts fresh. CLEAR_STACK is sent as true.
     */
    public final void onCustomButtonSelected(final CustomButton customButton) {
        g.g.b.k_2.b(customButton, "customButton");
        SharedPreferences.Editor edit = PreferenceStore.Companion.getPreferences().edit();
        g.g.b.k_2.a(edit, "editor");
        edit.putString(MainActivity.getTabKey(this.owner.activity), "");
        edit.putString(MainActivity.getTabStateKey(this.owner.activity), "");
        edit.apply();
        SearchManagement.Companion.load(this.owner.activity, BottomTabClickLogger.INSTANCE);
        FragmentNavigator.dispatchCustomButton$default(MainActivity.getNavigator(this.owner.activity), customButton,
                g.a.C.a(new g.k_2[]{new g.k_2("CLEAR_STACK", Boolean.valueOf(true))}), null, 4, null);
        // The TAB_CLICK event is posted last, after navigation has been dispatched.
        AppEventBus.getDefault().post(new StoreAction("TAB_CLICK", customButton));
    }

    BottomTabSelectionListener(BottomTabsUpdater bottomTabsUpdater) {
        super(1);
        this.owner = bottomTabsUpdater;
    }
}
