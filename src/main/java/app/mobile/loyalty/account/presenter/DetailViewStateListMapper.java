/*
 * Takes a q of AppEvents, rejects null, and returns its a called with DetailViewStateMapper, whose
 * invoke reads an event's DetailViewState. RetroClaimPresenter.attachRetro hands this object to
 * EventBus.a together with the presenter.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.DetailViewState;
import app.state.AppEvent;

import k.d.q;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DetailViewStateListMapper extends Lambda<q<DetailViewState>> implements Function1<q<AppEvent>, q<DetailViewState>> {
    public static final DetailViewStateListMapper INSTANCE = new DetailViewStateListMapper();

    @Override
    public final q<DetailViewState> invoke(q<AppEvent> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.a(DetailViewStateMapper.INSTANCE);
    }

    DetailViewStateListMapper() {
        super(1);
    }
}
