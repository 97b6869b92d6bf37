package com.dalrotia.mdesmdp.navigation;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.bus.EventBus;
import app.dialog.ProgressDialogWrapper;
import app.mobile.core.domain.event.navigation.NavigationEvent;

import java.lang.ref.WeakReference;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Ends the "DP" profile load of TripUtils.openProfile: the progress dialog goes, and the profile
 * screen opens under the given title once a stored profile is there.
 */
final class ProfileLoadCallback extends Lambda<Unit> implements Function1<String, Unit> {
    final ProgressDialogWrapper progressDialog;
    final String title;
    final Context context;

    ProfileLoadCallback(ProgressDialogWrapper progressDialog, String title, Context context) {
        super(1);
        this.progressDialog = progressDialog;
        this.title = title;
        this.context = context;
    }

    @Override
    public Unit invoke(String profiles) {
        progressDialog.dismiss();
        if (profiles != null && profiles.length() > 0) {
            EventBus.getDefault().post(new NavigationEvent("", "VIEW_PROFILE",
                    new WeakReference<>((AppCompatActivity) context),
                    androidx.core.os.BundleKt.bundleOf(TuplesKt.to("WV_TITLE", title))));
        }
        return Unit.INSTANCE;
    }
}
