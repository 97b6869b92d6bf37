/*
 * Callable reference to the fragment's checkForLocationSettings, bound to the fragment given at
 * construction and kept as the receiver. Calling invoke runs the check on that fragment and
 * returns Unit. The name, owner and signature methods describe the referenced function to Kotlin
 * reflection.
 */
package com.dalrotia.mdp.uikit.autocomplete;

final class CheckLocationSettingsReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function0 {
    CheckLocationSettingsReference(AirportDialogFragment fragment) {
        super(0, fragment);
    }

    @Override
    public Object invoke() {
        checkLocationSettings();
        return kotlin.Unit.INSTANCE;
    }

    public final void checkLocationSettings() {
        AirportDialogFragment.checkForLocationSettings((AirportDialogFragment) this.receiver);
    }

    @Override
    public final String getName() {
        return "checkForLocationSettings";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AirportDialogFragment.class);
    }

    @Override
    public final String getSignature() {
        // The signature names a method that takes no arguments and returns void.
        return "checkForLocationSettings()V";
    }
}
