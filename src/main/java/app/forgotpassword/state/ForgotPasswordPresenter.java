/*
 * Presenter for the forgot-password flow that sends UI requests as events on the shared EventBus
 * and reacts to user states. The screen sets optional success, failure and completion callbacks,
 * then calls subscribe, which registers this object together with UserStateStream so app events
 * are reduced to distinct user states. a handles each user state by running the matching
 * callbacks. requestPasswordReset, setLoading and dismissDialogs only post events and touch no
 * fields. Fragment and context are held through weak references, so the presenter does not keep
 * them alive.
 */
package app.forgotpassword.state;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.booking.state.UserState;
import app.bus.EventBus;
import app.navigation.DismissDialogsEvent;
import app.navigation.RequestPasswordResetEvent;
import app.navigation.SetLoadingEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import k.d.i_2;

public final class ForgotPasswordPresenter implements i_2<UserState> {
    private Function1<? super String, Unit> errorCallback;
    private WeakReference<Fragment> fragmentRef;
    private Function0<Unit> successAction;
    private Function0<Unit> successCallback;
    private Function0<Unit> failureAction;
    private final String tag;
    private WeakReference<Context> contextRef;

    public ForgotPasswordPresenter(Fragment fragment, Context context) {
        Intrinsics.checkParameterIsNotNull(fragment, "forgotPasswordFragment");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.tag = "FORGOT_PASSWORD_TAG";
        this.fragmentRef = new WeakReference<>(fragment);
        this.contextRef = new WeakReference<>(context);
    }

    public final void setSuccessCallback(Function0<Unit> callback) {
        this.successCallback = callback;
    }

    /**
     * Each callback setter may be given null; a skips any callback that is unset.
     */
    public final void setSuccessAction(Function0<Unit> action) {
        this.successAction = action;
    }

    public final void requestPasswordReset() {
        EventBus.getInstance().post(new RequestPasswordResetEvent());
    }

    public final void setErrorCallback(Function1<? super String, Unit> callback) {
        this.errorCallback = callback;
    }

    public final void subscribe() {
        EventBus.getInstance().subscribe(this, UserStateStream.INSTANCE);
    }

    public final void unsubscribe() {
        EventBus.getInstance().unsubscribe(this);
    }

    public final void setFailureAction(Function0<Unit> action) {
        this.failureAction = action;
    }

    /**
     * Runs successAction or failureAction according to isSuccess, then separately runs
     * successCallback if the state is finished. A finished failed state therefore triggers both
     * failureAction and successCallback. A null state does nothing.
     */
    @Override
    public void a(UserState userState) {
        if (userState != null) {
            if (userState.isSuccess()) {
                Function0<Unit> action = this.successAction;
                if (action != null) {
                    action.invoke();
                }
            } else if (!userState.isSuccess()) {
                Function0<Unit> action2 = this.failureAction;
                if (action2 != null) {
                    action2.invoke();
                }
            }
            if (userState.isFinished()) {
                Function0<Unit> callback = this.successCallback;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
    }

    /**
     * The flag travels in the SetLoadingEvent; this presenter keeps no loading state of its own.
     */
    public final void setLoading(boolean loading) {
        EventBus.getInstance().post(new SetLoadingEvent(loading));
    }

    public final void dismissDialogs() {
        EventBus.getInstance().post(new DismissDialogsEvent());
    }
}
