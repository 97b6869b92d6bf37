package com.dalrotia.mdesmdp.navigation;

import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns an AppEvent subscription into a NavigationEvent one by passing ResultMapper to a. It is
 * stateless, so a single instance is shared.
 */
final class SubscriptionMapper extends Lambda<k.d.q<NavigationEvent>> implements Function1<k.d.q<AppEvent>, k.d.q<NavigationEvent>> {
    public static final SubscriptionMapper INSTANCE = new SubscriptionMapper();

    @Override
    public final k.d.q<NavigationEvent> invoke(k.d.q<AppEvent> subscription) {
        return subscription.a(ResultMapper.INSTANCE);
    }

    SubscriptionMapper() {
        super(1);
    }
}
