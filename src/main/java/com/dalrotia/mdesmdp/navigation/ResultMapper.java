package com.dalrotia.mdesmdp.navigation;

import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared instance serves every call. It maps an AppEvent to its NavigationEvent for
 * SubscriptionMapper.
 */
final class ResultMapper extends Lambda<NavigationEvent> implements Function1<AppEvent, NavigationEvent> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final NavigationEvent invoke(AppEvent it) {
        return it.getNavigationEvent();
    }

    ResultMapper() {
        super(1);
    }
}
