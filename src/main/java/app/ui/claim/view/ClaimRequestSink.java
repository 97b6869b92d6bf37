/*
 * One method takes a claim id and a token plus a Boolean-and-String callback.
 */
package app.ui.claim.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ClaimRequestSink {
    void submit(String claimId, String token, Function2<? super Boolean, ? super String, Unit> callback);
}
