package com.dalrotia.mdp.uikit.autocomplete;

/**
 * No-argument callable that runs checkForLocationSettings on the fragment given to the
 * constructor.
 */
final class CheckLocationSettingsReference extends g.g.b.j_2 implements g.g.a.a_2 {
    CheckLocationSettingsReference(AirportDialogFragment fragment) {
        super(0, fragment);
    }

    @Override
    public Object a() {
        checkLocationSettings();
        return g.t.a;
    }

    public final void checkLocationSettings() {
        AirportDialogFragment.checkForLocationSettings((AirportDialogFragment) this.c);
    }

    @Override
    public final String f() {
        return "checkForLocationSettings";
    }

    @Override
    public final g.k.e_2 g() {
        return g.g.b.r.a(AirportDialogFragment.class);
    }

    @Override
    public final String h() {
        // "()V" is the JVM descriptor for no arguments and a void return.
        return "checkForLocationSettings()V";
    }
}
