package com.dalrotia.mdp.uikit.autocomplete;

/**
 * No-argument callable that runs checkForLocationSettings on the fragment given to the
 * constructor.
 */
final class CheckLocationSettingsReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function0 {
    CheckLocationSettingsReference(AirportDialogFragment fragment) {
        super(0, fragment);
    }

    @Override
    public Object a() {
        checkLocationSettings();
        return kotlin.Unit.INSTANCE;
    }

    public final void checkLocationSettings() {
        AirportDialogFragment.checkForLocationSettings((AirportDialogFragment) this.c);
    }

    @Override
    public final String f() {
        return "checkForLocationSettings";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer g() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AirportDialogFragment.class);
    }

    @Override
    public final String h() {
        // "()V" is the JVM descriptor for no arguments and a void return.
        return "checkForLocationSettings()V";
    }
}
