package com.dalrotia.mdp.uikit.autocomplete;

import app.state.AppEvent;
import app.booking.state.HomeState;

/**
 * Stateless singleton that builds the HomeState stream from the AppEvent stream.
 */
final class SearchResultsTransform extends g.g.b.l_2<k.d.q<HomeState>> implements g.g.a.l_2<k.d.q<AppEvent>, k.d.q<HomeState>> {
    public static final SearchResultsTransform INSTANCE = new SearchResultsTransform();

    SearchResultsTransform() {
        super(1);
    }

    @Override
    public final k.d.q<HomeState> a(k.d.q<AppEvent> subscription) {
        // AirportToResultMapper is applied through a, then SearchResultEqualityCheck through b.
        return subscription.a(AirportToResultMapper.INSTANCE).b(SearchResultEqualityCheck.INSTANCE);
    }
}
