package app.profile.session;

import g.g.a.q;
import g.g.b.k_2;
import g.g.b.l_2;
import g.t;

final class ProfileRefreshAction extends l_2 implements q {
	final ProfileManager profileManager;

	@Override
	public Object a(Object first, Object second, Object third) {
		// Each argument must be a String or the cast throws.
		refreshProfile((String) first, (String) second, (String) third);
		return t.a;
	}

	public final void refreshProfile(String username, String password, String extra) {
		k_2.b(username, "username");
		k_2.b(password, "password");
		// mask 8 leaves the fourth argument at its default value
		ProfileManager.login(profileManager, username, password, "PROFILE_REFRESH_REQ", null, 8, null);
	}

	ProfileRefreshAction(ProfileManager profileManager) {
		super(3);
		this.profileManager = profileManager;
	}
}
