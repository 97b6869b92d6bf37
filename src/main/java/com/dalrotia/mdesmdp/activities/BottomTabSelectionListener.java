/*
 * Reacts to a bottom-tab selection by blanking the saved tab and tab-state preference entries,
 * reloading the global search list, and navigating to the chosen button with the back stack
 * cleared. It then posts a TAB_CLICK store action carrying the button. It holds only the
 * BottomTabsUpdater that created it and reaches the activity through that owner.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.SharedPreferences;

import app.bus.EventBus;
import app.prefs.PreferenceStore;
import app.store.actions.StoreAction;
import app.config.SearchManagement;
import app.mdp.core.model.data.button.CustomButton;
import com.dalrotia.mdesmdp.navigation.FragmentNavigator;

final class BottomTabSelectionListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final BottomTabsUpdater owner;

    @Override
    public Object invoke(Object o) {
        onCustomButtonSelected((CustomButton) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void onCustomButtonSelected(final CustomButton customButton) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(customButton, "customButton");
        SharedPreferences.Editor edit = PreferenceStore.Companion.getPreferences().edit();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(edit, "editor");
        edit.putString(MainActivity.getTabKey(this.owner.activity), "");
        edit.putString(MainActivity.getTabStateKey(this.owner.activity), "");
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so reads later in the same process already see the blank values.
        edit.apply();
        SearchManagement.instance.load(this.owner.activity, BottomTabClickLogger.INSTANCE);
        // The CLEAR_STACK flag is passed to the navigator as a one-entry map alongside the button.
        MainActivity.getNavigator(this.owner.activity).dispatchCustomButton(customButton,
                kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair[]{new kotlin.Pair("CLEAR_STACK", Boolean.valueOf(true))}), null);
        EventBus.getDefault().post(new StoreAction("TAB_CLICK", customButton));
    }

    BottomTabSelectionListener(BottomTabsUpdater bottomTabsUpdater) {
        super(1);
        this.owner = bottomTabsUpdater;
    }
}
