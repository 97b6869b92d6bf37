/*
 * Maps a login result string to a consent flag: any non-empty value sets consent to true, and null
 * or empty sets it to false.
 */
package com.dalrotia.mdesmdp.activities;

import app.analytics.Analytics;
import app.bridge.DeviceInfoHolder;

final class LoginResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final kotlin.jvm.functions.Function1 callback;

    @Override
    public Object invoke(Object o) {
        onLoginResult((String) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void onLoginResult(final String value) {
        DeviceInfoHolder.setConsent(!(value == null || value.length() == 0));
        // The flag is read back from DeviceInfoHolder for both the analytics event and the
        // callback, so both report the same value, the callback as a Boolean.
        Analytics.track("login", String.valueOf(DeviceInfoHolder.isConsent()));
        this.callback.invoke(Boolean.valueOf(DeviceInfoHolder.isConsent()));
    }

    LoginResultHandler(kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
