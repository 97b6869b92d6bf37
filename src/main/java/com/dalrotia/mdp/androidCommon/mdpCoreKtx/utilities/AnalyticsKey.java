/*
 * Enumerates analytics names, each constant carrying the exact string to send. The MApp constants
 * carry their own name, while the rest carry lowercase keys that can differ from the constant
 * name.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

public enum AnalyticsKey {
    MAppBooking("MAppBooking"),
    MAppSearch("MAppSearch"),
    MAppCheckin("MAppCheckin"),
    MAppRetrieval("MAppRetrieval"),
    MAppPaxInfoIconTapped("MAppPaxInfoIconTapped"),
    MAppShareTrip("MAppShareTrip"),
    TRIPTYPE("trip_type"),
    INPUTMODE("input_mode"),
    FLOWTYPE("flow_type"),
    MILEBALANCE("miles_balance"),
    FLOW_SOURCE("flow_source"),
    PAXTYPE("pax_type"),
    COUNTRY("country"),
    APPLANGUAGE("language"),
    LOCATION_AUTHORIZATION_STATUS("location_authorization_status"),
    PUSH_NOTIFICATION_STATUS("pushnotification_status"),
    LOGIN_STATUS("login_status"),
    USERID("app_user_Id"),
    USERDOB("dob"),
    GENDER("gender"),
    FFTIER_STATUS("fftier_status"),
    NUMBEROF_UPCOMINGTRIPS("number_of_upcomingtrips"),
    EMBEDDEDMODE("embedded_mode"),
    DEVICEOS("device_os"),
    DEVICEMODEL("device_model"),
    NETWORK_STATUS("network_status"),
    NETWORK_INFO("network_info"),
    CURRENT_DATE("date"),
    CURRENT_TIME("time"),
    STATUS("status");

    /**
     * The string that getValue returns. For example, USERID yields "app_user_Id" and APPLANGUAGE
     * yields "language", so callers must use getValue rather than name() to get the key.
     */
    private final String value;

    private AnalyticsKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
