/*
 * Gson model for the launch answer's appLaunchInfo object, which stays null when the JSON lacks
 * that field.
 */
package app.launch;

import com.google.gson.annotations.SerializedName;

/** data.booking.applaunch of the launch service's answer. */
public final class AppLaunchParams {
    @SerializedName("appLaunchInfo")
    private AppLaunchInfo appLaunchInfo;

    public final AppLaunchInfo getAppLaunchInfo() {
        return this.appLaunchInfo;
    }
}
