/*
 * Callable reference to the fragment's handleLocationDisabled, bound to the fragment passed in as
 * receiver; invoke runs it on that fragment and returns Unit.
 */
package com.dalrotia.mdp.uikit.autocomplete;

final class HandleLocationDisabledReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function0 {
    HandleLocationDisabledReference(AirportDialogFragment fragment) {
        super(0, fragment);
    }

    @Override
    public Object invoke() {
        onLocationDisabled();
        return kotlin.Unit.INSTANCE;
    }

    public final void onLocationDisabled() {
        // The receiver is cast back to AirportDialogFragment because FunctionReference stores it
        // as Object.
        AirportDialogFragment.handleLocationDisabled((AirportDialogFragment) this.receiver);
    }

    @Override
    public final String getName() {
        return "handleLocationDisabled";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AirportDialogFragment.class);
    }

    @Override
    public final String getSignature() {
        // The name and signature must match the referenced method for reflection to describe it;
        // this one takes no arguments and returns void.
        return "handleLocationDisabled()V";
    }
}
