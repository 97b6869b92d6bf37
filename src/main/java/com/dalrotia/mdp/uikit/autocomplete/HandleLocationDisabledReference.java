package com.dalrotia.mdp.uikit.autocomplete;

/**
 * No-argument callable that runs handleLocationDisabled on the fragment given to the constructor.
 */
final class HandleLocationDisabledReference extends g.g.b.j_2 implements g.g.a.a_2 {
    HandleLocationDisabledReference(AirportDialogFragment fragment) {
        super(0, fragment);
    }

    @Override
    public Object a() {
        onLocationDisabled();
        return g.t.a;
    }

    public final void onLocationDisabled() {
        AirportDialogFragment.handleLocationDisabled((AirportDialogFragment) this.c);
    }

    @Override
    public final String f() {
        return "handleLocationDisabled";
    }

    @Override
    public final g.k.e_2 g() {
        return g.g.b.r.a(AirportDialogFragment.class);
    }

    @Override
    public final String h() {
        // "()V" is the JVM descriptor for no arguments and a void return.
        return "handleLocationDisabled()V";
    }
}
