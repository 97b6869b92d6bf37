/*
 * Shows a long info toast with the localized trip-added-to-calendar text. It uses the context
 * captured at construction, not the receiver it is invoked on.
 */
package com.dalrotia.mdp.webview.util;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.config.remote.ResourceStore;

final class TripAddedToast extends Lambda implements Function1 {
    final Context context;

    @Override
    public Object invoke(Object o) {
        this.showAddedToast((Context)o);
        return Unit.INSTANCE;
    }

    public final void showAddedToast(Context receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // 1 is Toast.LENGTH_LONG.
        es.dmoral.toasty.Toasty.info(this.context, ResourceStore.companion.get("tx_merciapps_calendar_your_trip_added"), 1, false).show();
    }

    TripAddedToast(Context context) {
        super(1);
        this.context = context;
    }
}
