/*
 * Configures the calendar permission dialog with ResourceStore labels. Its positive button runs
 * CalendarPermissionGrant and its negative button runs CalendarPermissionDeny. Each handler gets
 * this object, so it can read the trip key, activity and context captured here.
 */
package com.dalrotia.mdp.webview.util;

import android.content.Context;
import android.content.DialogInterface;

import com.dalrotia.mdp.webview.WebViewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.config.remote.ResourceStore;

final class CalendarPermissionDialog extends Lambda implements Function1 {
    final String tripKey;
    final WebViewActivity activity;
    final Context context;

    @Override
    public Object invoke(Object o) {
        this.buildDialog((org.jetbrains.anko.AlertBuilder)o);
        return Unit.INSTANCE;
    }

    public final void buildDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder) {
        Intrinsics.checkParameterIsNotNull(builder, "$receiver");
        builder.positiveButton(ResourceStore.companion.get("tx_merciapps_allow"), new CalendarPermissionGrant(this));
        builder.negativeButton(ResourceStore.companion.get("tx_merciapps_dont_allow"), new CalendarPermissionDeny(this));
        // Turned off so that a back press or an outside tap does not dismiss the dialog without a
        // choice.
        builder.setCancelable(false);
    }

    CalendarPermissionDialog(String tripKey, WebViewActivity activity, Context context) {
        super(1);
        this.tripKey = tripKey;
        this.activity = activity;
        this.context = context;
    }
}
