/*
 * Equality test for two HomeState values that SearchResultsTransform passes into the chain after
 * the mapper. Two nulls count as equal, and a null never equals a non-null state.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import app.booking.state.HomeState;

final class SearchResultEqualityCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final SearchResultEqualityCheck INSTANCE = new SearchResultEqualityCheck();

    SearchResultEqualityCheck() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return Boolean.valueOf(areSameResult((HomeState) obj, (HomeState) obj2));
    }

    /**
     * Example: (null, null) gives true, (null, s) gives false, and (s, t) gives s.equals(t).
     */
    public final boolean areSameResult(HomeState homeState, HomeState homeState2) {
        // For a non-null first state, the answer comes from Intrinsics.areEqual.
        return homeState != null ? kotlin.jvm.internal.Intrinsics.areEqual(homeState, homeState2) : homeState2 == null;
    }
}
