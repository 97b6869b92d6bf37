/*
 * Pulls the DetailViewState out of an AppEvent after rejecting a null event.
 * DistinctDetailViewStateMapper passes it to the a method of its incoming q, and its body matches
 * DetailViewStateMapper and MilesRecordMapper.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.DetailViewState;
import app.state.AppEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DetailViewMapper extends Lambda<DetailViewState> implements Function1<AppEvent, DetailViewState> {
    public static final DetailViewMapper INSTANCE = new DetailViewMapper();

    @Override
    public final DetailViewState invoke(AppEvent it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.getDetailViewState();
    }

    DetailViewMapper() {
        super(1);
    }
}
