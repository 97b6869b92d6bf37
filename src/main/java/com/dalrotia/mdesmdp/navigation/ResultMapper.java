package com.dalrotia.mdesmdp.navigation;

import app.mdp.core.model.state.app.BookingState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared instance serves every call. It maps an AppEvent to its BookingState for
 * SubscriptionMapper.
 */
final class ResultMapper extends Lambda<BookingState> implements Function1<AppEvent, BookingState> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final BookingState invoke(AppEvent it) {
        return it.getState();
    }

    ResultMapper() {
        super(1);
    }
}
