/*
 * Returns an AppEvent's DetailViewState after rejecting a null event, and MilesRecordListMapper
 * passes it to q's a. super(1) gives the Kotlin Lambda base an arity of one.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.DetailViewState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MilesRecordMapper extends Lambda<DetailViewState> implements Function1<AppEvent, DetailViewState> {
    public static final MilesRecordMapper INSTANCE = new MilesRecordMapper();

    @Override
    public final DetailViewState invoke(AppEvent it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getDetailViewState();
    }

    MilesRecordMapper() {
        super(1);
    }
}
