/*
 * Handles the allow button of the location permission dialog set up by PermissionDialogBuilder. It
 * closes the dialog held by the fragment, stores the fine location permission on the fragment and
 * asks the system for it through the fragment. The answer then arrives in the fragment's
 * permission result callback with request code 1.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class AllowPermissionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final PermissionDialogBuilder dialogHolder;

    AllowPermissionAction(PermissionDialogBuilder permissionDialogBuilder) {
        super(1);
        this.dialogHolder = permissionDialogBuilder;
    }

    @Override
    public Object invoke(Object obj) {
        // The clicked dialog interface is passed on but not read.
        onAllowClicked((DialogInterface) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onAllowClicked(DialogInterface dialogInterface) {
        AlertDialog permissionDialog = AirportDialogFragment.getPermissionDialog(this.dialogHolder.fragment);
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        // The array is written and then read back through the fragment's accessors, so the request
        // uses what the fragment holds, and a null read throws NullPointerException.
        AirportDialogFragment.setPermissions(this.dialogHolder.fragment, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        AirportDialogFragment airportDialogFragment = this.dialogHolder.fragment;
        String[] permissions = AirportDialogFragment.getPermissions(airportDialogFragment);
        if (permissions != null) {
            airportDialogFragment.requestPermissions(permissions, 1);
        } else {
            throw new NullPointerException();
        }
    }
}
