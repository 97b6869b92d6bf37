/*
 * Handles the deny button of the location permission dialog set up by PermissionDialogBuilder.
 * Unlike AllowPermissionAction, it only closes the dialog held by the fragment and requests no
 * permission.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DenyPermissionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final PermissionDialogBuilder dialogHolder;

    DenyPermissionAction(PermissionDialogBuilder permissionDialogBuilder) {
        super(1);
        this.dialogHolder = permissionDialogBuilder;
    }

    @Override
    public Object invoke(Object obj) {
        onDenyClicked((DialogInterface) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onDenyClicked(DialogInterface dialogInterface) {
        AlertDialog permissionDialog = AirportDialogFragment.getPermissionDialog(this.dialogHolder.fragment);
        // The fragment's dialog may be null, and then nothing happens.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }
}
