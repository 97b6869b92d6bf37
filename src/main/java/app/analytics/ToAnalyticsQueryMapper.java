/*
 * Kotlin function object, handed to EventBus.subscribe along with FirebaseAnalyticsTracker, that
 * turns a q of AppEvent into a q of StateChange. Its single INSTANCE is stateless and shared.
 */
package app.analytics;

import app.state.AppEvent;
import app.shared.data.state.StateChange;

import k.d.q;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ToAnalyticsQueryMapper extends Lambda<q<StateChange>> implements Function1<q<AppEvent>, q<StateChange>> {

    public static final ToAnalyticsQueryMapper INSTANCE = new ToAnalyticsQueryMapper();

    @Override
    public final q<StateChange> invoke(q<AppEvent> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Passes ToAnalyticsDataMapper to the first a, then calls a with no arguments on that
        // result.
        return it.a(ToAnalyticsDataMapper.INSTANCE).a();
    }

    ToAnalyticsQueryMapper() {
        super(1);
    }
}
