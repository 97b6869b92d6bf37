package app.ui.claim.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Same submit signature as ClaimRequestSink, so one class can implement both with a single method.
 */
public interface ClaimCallbackSink {
    void submit(String claimId, String token, Function2<? super Boolean, ? super String, Unit> callback);
}
