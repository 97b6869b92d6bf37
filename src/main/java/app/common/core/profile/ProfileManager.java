package app.common.core.profile;

import app.analytics.AnalyticsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Where TripUtils.openProfile gets a "DP" member's profile before the profile screen opens: the
 * profile list the login stored under DB_USERPROFILES.
 */
public final class ProfileManager {
    public static final ProfileManager companion = new ProfileManager();

    private ProfileManager() {
    }

    public ProfileManager getInstance() {
        return this;
    }

    public ProfileManager getProfileProvider() {
        return this;
    }

    /** Hands the stored profiles (JSON list), or null when none is stored, to the callback. */
    public void fetchProfile(Function1<? super String, Unit> callback) {
        AnalyticsTracker.Companion.read("DB_USERPROFILES", callback);
    }
}
