/*
 * One method takes a user name, a password, start and end dates, and a Boolean-and-String
 * callback.
 */
package app.ui.claim.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ClaimSubmitSink {
    void requestActivities(String userName, String password, String startDate, String endDate, Function2<? super Boolean, ? super String, Unit> callBack);
}
