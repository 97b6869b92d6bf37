/*
 * Takes a q of AppEvents, rejects null, and returns its a called with MilesRecordMapper, which
 * reads an event's DetailViewState. ClaimPresenter.subscribeMilesEvents hands this object to
 * EventBus.a.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.DetailViewState;
import app.state.AppEvent;

import k.d.q;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MilesRecordListMapper extends Lambda<q<DetailViewState>> implements Function1<q<AppEvent>, q<DetailViewState>> {
    public static final MilesRecordListMapper INSTANCE = new MilesRecordListMapper();

    @Override
    public final q<DetailViewState> invoke(q<AppEvent> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.a(MilesRecordMapper.INSTANCE);
    }

    MilesRecordListMapper() {
        super(1);
    }
}
