/*
 * Takes a profile response, turns it into text and parses it under profileKey. When at least one
 * profile results, only the first one drives push-token registration, the analytics properties,
 * the stored miles value and, when its name and email are present, a login payload. The whole
 * parsed list is then serialized to JSON and saved as DB_USERPROFILES, with a BackClickListener
 * built on this handler passed to the save.
 */
package app.profile.session;

import android.content.SharedPreferences;

import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.prefs.PreferenceStore;
import app.boardingpass.parser.ProfileParser;
import app.voucher.ProfileData;
import app.util.ProfileListType;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.ArrayList;

final class ProfileObjectsHandler extends Lambda implements kotlin.jvm.functions.Function1 {
	final Function0 onComplete;
	final String profileKey;
	final ProfileManager profileManager;

	@Override
	public Object invoke(Object o) {
		processProfiles(o);
		return Unit.INSTANCE;
	}

	public final void processProfiles(Object o) {
		// String.valueOf turns a null input into the text "null" rather than throwing.
		ArrayList<ProfileData> list = ProfileParser.INSTANCE.parseProfile(profileKey, String.valueOf(o));
		// On an empty list, nothing is registered, tracked or saved, and this method does not call
		// onComplete.
		if (list.size() > 0) {
			Object item = list.get(0);
			Intrinsics.checkExpressionValueIsNotNull(item, "profileObjects[0]");
			ProfileData profile = (ProfileData) item;
			ProfileManager.registerPushToken(profileManager, profile);
			String loyaltyTier = profile.getLoyaltyTier();
			// Tiers that are blank, such as only spaces, are skipped, so analytics never gets an
			// empty tier.
			if (loyaltyTier != null && (StringsKt.isBlank(loyaltyTier)) == false) {
				Analytics.setProperty("loyaltyTier", String.valueOf(profile.getLoyaltyTier()));
			}
			String miles = profile.getMiles();
			if (miles != null && (StringsKt.isBlank(miles)) == false) {
				SharedPreferences.Editor editor = PreferenceStore.Companion.getPreferences().edit();
				Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
				editor.putString("MILES", String.valueOf(profile.getMiles()));
				editor.apply();
				// Miles are written to both the preferences and analytics only when non-blank, so
				// an earlier stored value stays otherwise.
				Analytics.setProperty("miles", String.valueOf(profile.getMiles()));
			}
			CharSequence firstName = profile.getFirstName();
			// The payload needs a non-empty first name, a non-empty last name and a non-empty
			// email, in that order of checks.
			if ((firstName == null || firstName.length() == 0) == false && (profile.getLastName().length() == 0) == false) {
				CharSequence email = profile.getEmail();
				if ((email == null || email.length() == 0) == false) {
					ProfileManager.sendLoginPayload(profileManager, profile);
				}
			}
			String profileObjectsAsString = JsonUtils.getSerializer().toJson(list, new ProfileListType().getType());
			AnalyticsTracker.Companion analyticsTracker = AnalyticsTracker.Companion;
			Intrinsics.checkExpressionValueIsNotNull(profileObjectsAsString, "profileObjectsAsString");
			// The listener receives this handler, so onComplete and the other fields stay
			// reachable through it.
			analyticsTracker.save("DB_USERPROFILES", profileObjectsAsString, new BackClickListener(this));
		}
	}

	ProfileObjectsHandler(ProfileManager profileManager, String profileKey, Function0 onComplete) {
		// Arity 1 matches Function1, which has a single-argument invoke.
		super(1);
		this.profileManager = profileManager;
		this.profileKey = profileKey;
		this.onComplete = onComplete;
	}
}
