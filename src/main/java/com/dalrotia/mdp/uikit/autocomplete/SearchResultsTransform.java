/*
 * Shapes the store's AppEvent stream for SearchResultSubscriber, which hands this single instance
 * to the store in subscribe.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import app.state.AppEvent;
import app.booking.state.HomeState;

final class SearchResultsTransform extends kotlin.jvm.internal.Lambda<k.d.q<HomeState>> implements kotlin.jvm.functions.Function1<k.d.q<AppEvent>, k.d.q<HomeState>> {
    public static final SearchResultsTransform INSTANCE = new SearchResultsTransform();

    SearchResultsTransform() {
        super(1);
    }

    @Override
    public final k.d.q<HomeState> invoke(k.d.q<AppEvent> subscription) {
        // AirportToResultMapper goes in first and SearchResultEqualityCheck second, so the check
        // compares HomeState values rather than events.
        return subscription.a(AirportToResultMapper.INSTANCE).b(SearchResultEqualityCheck.INSTANCE);
    }
}
