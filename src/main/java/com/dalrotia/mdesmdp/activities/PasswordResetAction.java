/*
 * Clears the saved password entry and dismisses MainActivity's progress dialog if one exists. When
 * the Boolean argument is true, it also navigates to the CONFIRM_PASSWORD_FRAGMENT destination
 * with the params map given at construction.
 */
package com.dalrotia.mdesmdp.activities;

import android.content.SharedPreferences;

import app.prefs.PreferenceStore;
import app.dialog.ProgressDialogWrapper;

import java.util.HashMap;

final class PasswordResetAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final MainActivity activity;

    final HashMap params;

    @Override
    public Object invoke(Object o) {
        // The argument is unboxed, so a null passed to invoke throws NullPointerException before
        // any preference is touched.
        clearPasswordAndNotify(((Boolean) o).booleanValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void clearPasswordAndNotify(boolean goToPasswordConf) {
        SharedPreferences.Editor edit = PreferenceStore.Companion.getPreferences().edit();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(edit, "editor");
        edit.putString(MainActivity.getPasswordKey(this.activity), "");
        edit.apply();
        ProgressDialogWrapper progressDialog = MainActivity.getProgressDialog(this.activity);
        // A null dialog is skipped, so this also works when no progress dialog was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (goToPasswordConf) {
            // The same params map is forwarded on every call, so entries changed elsewhere before
            // the call reach the destination.
            MainActivity.getNavigator(this.activity).navigateToDestination("", "CONFIRM_PASSWORD_FRAGMENT", this.params, null);
        }
    }

    PasswordResetAction(MainActivity mainActivity, HashMap hashMap) {
        super(1);
        this.activity = mainActivity;
        this.params = hashMap;
    }
}
