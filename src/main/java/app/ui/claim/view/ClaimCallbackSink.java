package app.ui.claim.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Same submit signature as ClaimRequestSink, so one class can implement both with a single method.
 */
public interface ClaimCallbackSink {
    void requestPoints(String userId, String pin, Function2<? super Boolean, ? super String, Unit> callBack);

    /** The name ProfilePresenter asks for the expiring points under. */
    default void login(String userId, String pin, Function2<? super Boolean, ? super String, Unit> callBack) {
        requestPoints(userId, pin, callBack);
    }
}
