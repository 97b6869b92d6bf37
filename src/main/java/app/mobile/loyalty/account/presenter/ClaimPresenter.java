/*
 * Relays detail-view states to screen callbacks and sends bus actions for a claim screen. Five
 * setters store optional callbacks. a() reads each non-null DetailViewState and calls them in a
 * fixed order: success or failure first, then the error handler with the state's message, then the
 * miles map and a count flag. subscribeMilesEvents passes the presenter with MilesRecordListMapper
 * to EventBus.a, and detach passes it alone to the same method. The request methods and
 * notifyMilesChanged each hand one new action object to EventBus.b.
 */
package app.mobile.loyalty.account.presenter;

import app.voucher.DateKey;
import app.voucher.MilesEntry;
import app.voucher.MonthKey;
import app.core.mobile.account.store.action.SetHeaderAction;
import app.core.mobile.account.store.action.SetItemsAction;
import app.core.mobile.account.store.action.ShowSelectedAction;
import app.core.mobile.account.store.action.ShowUnselectedAction;
import app.booking.state.DetailViewState;
import app.bus.EventBus;

import k.d.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ClaimPresenter implements i_2<DetailViewState> {
    /**
     * Every callback field is optional: a() skips any that is null, so a screen can set only the
     * ones it uses.
     */
    private Function1<? super String, Unit> errorHandler;
    private Function1<? super LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>>, Unit> milesCallback;
    private Function0<Unit> successCallback;
    private Function0<Unit> failureCallback;
    private Function1<? super Boolean, Unit> countCallback;

    /**
     * SetItemsAction is built with null here, and notifyMilesChanged is the only caller.
     */
    private final void notifyBusEvent() {
        EventBus.getInstance().b(new SetItemsAction(null));
    }

    public final void setErrorHandler(Function1<? super String, Unit> handler) {
        this.errorHandler = handler;
    }

    public final void setMilesCallback(Function1<? super LinkedHashMap<MonthKey, LinkedHashMap<DateKey,
            ArrayList<MilesEntry>>>, Unit> callback) {
        this.milesCallback = callback;
    }

    public final void detach() {
        EventBus.getInstance().a(this);
    }

    public final void requestRefresh() {
        EventBus.getInstance().b(new SetHeaderAction());
    }

    public final void requestReset() {
        EventBus.getInstance().b(new ShowSelectedAction());
    }

    public final void setOnFailure(Function0<Unit> callback) {
        this.failureCallback = callback;
    }

    public final void setOnSuccess(Function0<Unit> callback) {
        this.successCallback = callback;
    }

    public final void subscribeMilesEvents() {
        EventBus.getInstance().a(this, MilesRecordListMapper.INSTANCE);
    }

    public final void setItemCountCallback(Function1<? super Boolean, Unit> callback) {
        this.countCallback = callback;
    }

    public final void notifyMilesChanged() {
        notifyBusEvent();
    }

    @Override
    public void a(DetailViewState state) {
        // A null state is ignored entirely and no callback runs.
        if (state != null) {
            if (state.isSuccess()) {
                Function0<Unit> listener = this.successCallback;
                if (listener != null) {
                    listener.invoke();
                }
            } else {
                Function0<Unit> listener = this.failureCallback;
                if (listener != null) {
                    listener.invoke();
                }
            }
            // Runs on every non-null state, success included, so the handler gets whatever message
            // a successful state carries.
            Function1<? super String, Unit> errorListener = this.errorHandler;
            if (errorListener != null) {
                errorListener.invoke(state.getMessage());
            }
            // getDetails() must return non-null or this line throws NullPointerException. A null
            // item map skips both the miles callback and the count flag, so nothing new reaches
            // the screen.
            LinkedHashMap details = state.getDetails().getItems();
            if (details != null) {
                Function1 notifier = this.milesCallback;
                if (notifier != null) {
                    notifier.invoke(details);
                }
                // three or more entries turn the count flag on
                if (details.size() >= 3) {
                    Function1<? super Boolean, Unit> detailsNotifier = this.countCallback;
                    if (detailsNotifier != null) {
                        detailsNotifier.invoke(true);
                    }
                } else {
                    Function1<? super Boolean, Unit> countNotifier = this.countCallback;
                    if (countNotifier != null) {
                        countNotifier.invoke(false);
                    }
                }
            }
        }
    }

    public final void requestDetails() {
        EventBus.getInstance().b(new ShowUnselectedAction());
    }
}
