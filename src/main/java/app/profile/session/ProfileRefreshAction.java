/*
 * Acts as a three-argument callback that runs login again for a ProfileManager. It uses the given
 * username and password and tags the request PROFILE_REFRESH_REQ.
 */
package app.profile.session;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ProfileRefreshAction extends Lambda implements Function3 {
	final ProfileManager profileManager;

	@Override
	public Object invoke(Object first, Object second, Object third) {
		refreshProfile((String) first, (String) second, (String) third);
		return Unit.INSTANCE;
	}

	/**
	 * extra is neither null-checked nor used, so only username and password reach login.
	 */
	public final void refreshProfile(String username, String password, String extra) {
		Intrinsics.checkParameterIsNotNull(username, "username");
		Intrinsics.checkParameterIsNotNull(password, "password");
		// mask 8 leaves the fourth argument at its default value
		ProfileManager.login(profileManager, username, password, "PROFILE_REFRESH_REQ", null, 8, null);
	}

	ProfileRefreshAction(ProfileManager profileManager) {
		// Arity 3 matches Function3, which has a three-argument invoke.
		super(3);
		this.profileManager = profileManager;
	}
}
