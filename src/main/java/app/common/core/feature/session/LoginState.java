package app.common.core.feature.session;

import app.bridge.DeviceInfoHolder;

/** Whether a loyalty member is signed in (the consent flag set at login, cleared at logout). */
public final class LoginState {
    private LoginState() {
    }

    public static boolean isLoggedIn() {
        return DeviceInfoHolder.isConsent();
    }
}
