/*
 * Starts loading user profiles by subscribing a UserProfileSaver to the DB_USERPROFILES topic. The
 * saver gets a fresh empty holder, which it fills with the first profile it parses.
 */
package com.dalrotia.mdesmdp.navigation;

import app.analytics.AnalyticsTracker;
import app.voucher.ProfileData;

import kotlin.jvm.internal.Ref;

public final class UserProfileLoader {
    public static final UserProfileLoader INSTANCE = new UserProfileLoader();

    private UserProfileLoader() {}

    public final void loadUserProfiles() {
        Ref.ObjectRef<ProfileData> profileHolder = new Ref.ObjectRef<>();
        profileHolder.element = null;
        AnalyticsTracker.Companion.subscribe("DB_USERPROFILES", new UserProfileSaver(profileHolder));
    }
}
