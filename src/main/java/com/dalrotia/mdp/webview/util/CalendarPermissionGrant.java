/*
 * Handles the positive button of the calendar permission dialog. It dismisses the dialog
 * CalendarHelper tracks, saves the trip key, and requests read and write calendar permissions for
 * the activity.
 */
package com.dalrotia.mdp.webview.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CalendarPermissionGrant extends Lambda implements Function1 {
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

        // The key is saved before the request because the answer comes later, through the
        // activity's permission result callback with request code 3.
        CalendarHelper.INSTANCE.saveTripKey(this.dialogBuilder.tripKey);
        ActivityCompat.requestPermissions(this.dialogBuilder.activity, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 3);
    }

    CalendarPermissionGrant(CalendarPermissionDialog dialogBuilder) {
        super(1);
        this.dialogBuilder = dialogBuilder;
    }
}
