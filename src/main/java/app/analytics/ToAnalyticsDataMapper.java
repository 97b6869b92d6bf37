/*
 * Kotlin function object that maps one AppEvent to the StateChange it carries;
 * ToAnalyticsQueryMapper passes its single INSTANCE to a.
 */
package app.analytics;

import app.state.AppEvent;
import app.shared.data.state.StateChange;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ToAnalyticsDataMapper extends Lambda<StateChange> implements Function1<AppEvent, StateChange> {

    public static final ToAnalyticsDataMapper INSTANCE = new ToAnalyticsDataMapper();

    @Override
    public final StateChange invoke(AppEvent it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getStateChange();
    }

    ToAnalyticsDataMapper() {
        // Arity one, matching the single AppEvent parameter of invoke.
        super(1);
    }
}
