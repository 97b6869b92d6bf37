/*
 * Chains two calls on the incoming q: a with DetailViewMapper, which reads an event's
 * DetailViewState, then b on that result with DetailViewStateEquality.
 * ProfileImagePresenter.attachProfileImage hands this object to EventBus.a along with the
 * presenter.
 */
package app.mobile.loyalty.account.presenter;

import app.booking.state.DetailViewState;
import app.state.AppEvent;

import k.d.q;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DistinctDetailViewStateMapper extends Lambda<q<DetailViewState>> implements Function1<q<AppEvent>, q<DetailViewState>> {
    public static final DistinctDetailViewStateMapper INSTANCE = new DistinctDetailViewStateMapper();

    @Override
    public final q<DetailViewState> invoke(q<AppEvent> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it.a(DetailViewMapper.INSTANCE).b(DetailViewStateEquality.INSTANCE);
    }

    DistinctDetailViewStateMapper() {
        super(1);
    }
}
