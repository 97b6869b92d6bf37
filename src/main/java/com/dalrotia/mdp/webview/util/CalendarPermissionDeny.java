/*
 * Handles the negative button of the calendar permission dialog. It dismisses the dialog
 * CalendarHelper is tracking and stores false under "allow_access_calendar" in the shared
 * preferences. When the activity has a focused view, it also shows a snackbar with the localized
 * access-denied text and the settings label.
 */
package com.dalrotia.mdp.webview.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import app.style.ViewStyler;

final class CalendarPermissionDeny extends Lambda implements Function1 {
    final CalendarPermissionDialog dialogBuilder;

    @Override
    public Object invoke(Object o) {
        this.onClick((DialogInterface)o);
        return Unit.INSTANCE;
    }

    public final void onClick(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        AlertDialog dialog = CalendarHelper.getCurrentDialog(CalendarHelper.INSTANCE);
        if (dialog != null) {
            dialog.dismiss();
        }

        SharedPreferences.Editor editor = PreferenceStore.instance.getPrefs().edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
        editor.putBoolean("allow_access_calendar", false);
        // apply writes the preference in the background, so the click handler is not blocked by
        // disk work.
        editor.apply();
        // With no focused view there is nothing to anchor the snackbar to, so none is shown.
        View currentFocus = this.dialogBuilder.activity.getCurrentFocus();
        if (currentFocus != null) {
            ViewStyler.showSnackbar(currentFocus, this.dialogBuilder.context, ResourceStore.companion.get("tx_merciapps_calendar_access_denied"), ResourceStore.companion.get("tx_merciapps_settings"));
        }

    }

    CalendarPermissionDeny(CalendarPermissionDialog dialogBuilder) {
        super(1);
        this.dialogBuilder = dialogBuilder;
    }
}
