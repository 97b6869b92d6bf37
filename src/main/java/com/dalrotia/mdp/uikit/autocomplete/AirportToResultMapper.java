package com.dalrotia.mdp.uikit.autocomplete;

import app.state.AppEvent;
import app.booking.state.HomeState;

/**
 * Stateless singleton that takes the HomeState from each AppEvent.
 */
final class AirportToResultMapper extends g.g.b.l_2<HomeState> implements g.g.a.l_2<AppEvent, HomeState> {
    public static final AirportToResultMapper INSTANCE = new AirportToResultMapper();

    AirportToResultMapper() {
        super(1);
    }

    @Override
    public final HomeState a(AppEvent appEvent) {
        return appEvent.getHomeState();
    }
}
