/*
 * Exposes each drawable the app's screens use as a public int constant copied from the generated
 * R.drawable field of the same name, so callers in other packages reach images through app.res
 * rather than through R.
 */
package app.res;

import com.dalrotia.merci.np.R;

/** Drawable resource ids, read from the generated R so that callers keep their names. */
public final class DrawableIds {
    /**
     * The values are resource ids assigned by the build and can differ from one build to the next,
     * so use them for resource lookups within a run rather than storing them.
     */
    public static final int img_back = R.drawable.img_back;
    public static final int img_bp_logo = R.drawable.img_bp_logo;
    public static final int img_custom_launch_header_bg = R.drawable.img_custom_launch_header_bg;
    public static final int img_delete = R.drawable.img_delete;
    /**
     * The one-way and round-trip drawables come in matching pairs here (dhp recent card, dhp trip
     * card, recent, trip); a caller choosing by trip type needs both halves of its pair.
     */
    public static final int img_dhp_recent_card_oneway = R.drawable.img_dhp_recent_card_oneway;
    public static final int img_dhp_recent_card_roundtrip = R.drawable.img_dhp_recent_card_roundtrip;
    public static final int img_dhp_trip_card_oneway = R.drawable.img_dhp_trip_card_oneway;
    public static final int img_dhp_trip_card_roundtrip = R.drawable.img_dhp_trip_card_roundtrip;
    public static final int img_empty_boarding_pass = R.drawable.img_empty_boarding_pass;
    public static final int img_home_bg = R.drawable.img_home_bg;
    public static final int img_home_icon = R.drawable.img_home_icon;
    public static final int img_language = R.drawable.img_language;
    public static final int img_launch_logo = R.drawable.img_launch_logo;
    public static final int img_nav_arrow = R.drawable.img_nav_arrow;
    public static final int img_no_trips = R.drawable.img_no_trips;
    public static final int img_no_voucher = R.drawable.img_no_voucher;
    public static final int img_page_back = R.drawable.img_page_back;
    public static final int img_pax_adult = R.drawable.img_pax_adult;
    public static final int img_pax_children = R.drawable.img_pax_children;
    public static final int img_pax_infant = R.drawable.img_pax_infant;
    public static final int img_profile_account_info = R.drawable.img_profile_account_info;
    public static final int img_profile_claim_miles = R.drawable.img_profile_claim_miles;
    public static final int img_profile_contact_details = R.drawable.img_profile_contact_details;
    public static final int img_profile_miles = R.drawable.img_profile_miles;
    public static final int img_profile_passport_details = R.drawable.img_profile_passport_details;
    public static final int img_profile_personal_info = R.drawable.img_profile_personal_info;
    public static final int img_profile_preferences = R.drawable.img_profile_preferences;
    public static final int img_profile_redeem_miles = R.drawable.img_profile_redeem_miles;
    public static final int img_profile_travel_companions = R.drawable.img_profile_travel_companions;
    public static final int img_profile_voucher = R.drawable.img_profile_voucher;
    /**
     * img_recent_default and img_trip_default sit beside their one-way and round-trip pairs,
     * giving a third value a caller can fall back to.
     */
    public static final int img_recent_default = R.drawable.img_recent_default;
    public static final int img_recent_oneway = R.drawable.img_recent_oneway;
    public static final int img_recent_roundtrip = R.drawable.img_recent_roundtrip;
    public static final int img_settings_app = R.drawable.img_settings_app;
    public static final int img_settings_cookie = R.drawable.img_settings_cookie;
    public static final int img_settings_general = R.drawable.img_settings_general;
    public static final int img_settings_global = R.drawable.img_settings_global;
    public static final int img_settings_notifications = R.drawable.img_settings_notifications;
    public static final int img_trip_checkin = R.drawable.img_trip_checkin;
    public static final int img_trip_default = R.drawable.img_trip_default;
    public static final int img_trip_flight_status = R.drawable.img_trip_flight_status;
    public static final int img_trip_oneway = R.drawable.img_trip_oneway;
    public static final int img_trip_refresh = R.drawable.img_trip_refresh;
    public static final int img_trip_round = R.drawable.img_trip_round;
    public static final int img_trip_share = R.drawable.img_trip_share;
    public static final int img_trip_show_details = R.drawable.img_trip_show_details;
    /**
     * A field naming a drawable that has no resource fails to compile, so removing an image file
     * means removing its field here as well.
     */
    public static final int img_user = R.drawable.img_user;
}
