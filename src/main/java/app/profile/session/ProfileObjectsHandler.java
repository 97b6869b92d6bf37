package app.profile.session;

import android.content.SharedPreferences;

import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.boardingpass.parser.ProfileParser;
import app.voucher.ProfileData;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import g.g.a.a_2;
import g.g.b.k_2;
import g.g.b.l_2;
import g.m.h_2;
import g.t;

import java.util.ArrayList;

final class ProfileObjectsHandler extends l_2 implements g.g.a.l_2 {
	final a_2 onComplete;
	final String profileKey;
	final ProfileManager profileManager;

	@Override
	public Object a(Object o) {
		processProfiles(o);
		return t.a;
	}

	public final void processProfiles(Object o) {
		ArrayList<ProfileData> list = ProfileParser.INSTANCE.parseProfile(profileKey, String.valueOf(o));
		// Only the first parsed profile drives the push token, analytics and login payload; an
		// empty list skips everything, including the save below.
		if (list.size() > 0) {
			Object item = list.get(0);
			k_2.a(item, "profileObjects[0]");
			ProfileData profile = (ProfileData) item;
			ProfileManager.registerPushToken(profileManager, profile);
			String loyaltyTier = profile.getLoyaltyTier();
			if (loyaltyTier != null && (h_2.a(loyaltyTier)) == false) {
				Analytics.setProperty("loyaltyTier", String.valueOf(profile.getLoyaltyTier()));
			}
			String miles = profile.getMiles();
			if (miles != null && (h_2.a(miles)) == false) {
				// Miles go into preferences under "MILES" as well as analytics; apply() updates
				// memory at once and writes to disk asynchronously.
				SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
				k_2.a(editor, "editor");
				editor.putString("MILES", String.valueOf(profile.getMiles()));
				editor.apply();
				Analytics.setProperty("miles", String.valueOf(profile.getMiles()));
			}
			CharSequence firstName = profile.getFirstName();
			// The login payload is sent only when first name, last name and email are all
			// non-empty.
			if ((firstName == null || firstName.length() == 0) == false && (profile.getLastName().length() == 0) == false) {
				CharSequence email = profile.getEmail();
				if ((email == null || email.length() == 0) == false) {
					ProfileManager.sendLoginPayload(profileManager, profile);
				}
			}
			// The whole parsed list is serialized and saved, not just the first profile.
			String profileObjectsAsString = JsonUtils.getSerializer().a(list, new JsConfirmChromeClient().getType());
			AnalyticsTracker.Companion analyticsTracker = AnalyticsTracker.Companion;
			k_2.a(profileObjectsAsString, "profileObjectsAsString");
			analyticsTracker.save("DB_USERPROFILES", profileObjectsAsString, new BackClickListener(this));
		}
	}

	ProfileObjectsHandler(ProfileManager profileManager, String profileKey, a_2 onComplete) {
		super(1);
		this.profileManager = profileManager;
		this.profileKey = profileKey;
		this.onComplete = onComplete;
	}
}
