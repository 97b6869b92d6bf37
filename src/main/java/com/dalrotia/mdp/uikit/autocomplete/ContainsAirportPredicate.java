/*
 * Predicate that tests whether a code string is a key of the fragment's route airport map, boxing
 * the answer for Kotlin function calls.
 */
package com.dalrotia.mdp.uikit.autocomplete;

final class ContainsAirportPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final AirportDialogFragment fragment;

    ContainsAirportPredicate(AirportDialogFragment airportDialogFragment) {
        super(1);
        this.fragment = airportDialogFragment;
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(containsAirport((String) obj));
    }

    public final boolean containsAirport(String str) {
        // Only keys are checked, so a code counts whatever value it maps to.
        return AirportDialogFragment.getRouteAirportMap(this.fragment).containsKey(str);
    }
}
