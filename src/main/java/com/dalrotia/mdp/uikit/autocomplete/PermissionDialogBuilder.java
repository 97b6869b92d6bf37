/*
 * Sets up the location permission dialog: an allow button running AllowPermissionAction, a deny
 * button running DenyPermissionAction, both labelled with strings from ResourceStore, and no
 * cancelling. Both actions reach the fragment through this builder's field.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import android.content.DialogInterface;
import app.config.remote.ResourceStore;

final class PermissionDialogBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final AirportDialogFragment fragment;

    PermissionDialogBuilder(AirportDialogFragment airportDialogFragment) {
        super(1);
        this.fragment = airportDialogFragment;
    }

    @Override
    public Object invoke(Object obj) {
        configureDialog((org.jetbrains.anko.AlertBuilder) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void configureDialog(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder) {
        builder.positiveButton(ResourceStore.companion.getString("tx_merciapps_allow"), new AllowPermissionAction(this));
        builder.negativeButton(ResourceStore.companion.getString("tx_merciapps_dont_allow"), new DenyPermissionAction(this));
        // With cancelling off, a back press or an outside touch cannot close the dialog, so only
        // the two buttons end it.
        builder.setCancelable(false);
    }
}
