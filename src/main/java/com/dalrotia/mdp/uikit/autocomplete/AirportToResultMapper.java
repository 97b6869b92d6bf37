/*
 * Function that picks the HomeState out of an app event; SearchResultsTransform passes its single
 * shared instance into the chain on the store's event stream.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import app.state.AppEvent;
import app.booking.state.HomeState;

final class AirportToResultMapper extends kotlin.jvm.internal.Lambda<HomeState> implements kotlin.jvm.functions.Function1<AppEvent, HomeState> {
    public static final AirportToResultMapper INSTANCE = new AirportToResultMapper();

    AirportToResultMapper() {
        super(1);
    }

    @Override
    public final HomeState invoke(AppEvent appEvent) {
        return appEvent.getHomeState();
    }
}
