/*
 * Kotlin callback that handles a profile response by parsing it with the stored key. The first
 * parsed profile is used to register push, to set analytics user properties for loyalty tier and
 * miles, and to submit the profile when name and phone are present. The whole list is then saved
 * as JSON under DB_USERPROFILES, and ProfileSaveCallback runs onComplete once the save reports
 * back. When nothing is parsed, nothing happens and onComplete does not run.
 */
package com.dalrotia.mdp.webview;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import app.analytics.FirebaseAnalyticsTracker;
import app.analytics.AnalyticsTracker;
import app.voucher.ProfileData;
import app.boardingpass.parser.ProfileParser;

import java.util.ArrayList;

import kotlin.text.StringsKt;

final class ProfileLoader extends kotlin.jvm.internal.Lambda
  implements kotlin.jvm.functions.Function1
{
  final WebViewCookieHelper helper;
  final String key;
  /**
   * This is run by ProfileSaveCallback after the save, never directly in this class.
   */
  final kotlin.jvm.functions.Function0 onComplete;
  
  ProfileLoader(WebViewCookieHelper helper, String key, kotlin.jvm.functions.Function0 onComplete)
  {
    super(1);
    this.helper = helper;
    this.key = key;
    this.onComplete = onComplete;
  }
  
  @Override
  public Object invoke(Object response)
  {
    handleResponse(response);
    return kotlin.Unit.INSTANCE;
  }
  
  public final void handleResponse(Object response)
  {
    // The response is turned into a string first, so a null response is parsed as the text "null".
    ArrayList<ProfileData> profiles = ProfileParser.INSTANCE.parseProfile(key, String.valueOf(response));
    if (profiles.size() > 0)
    {
      // Only the first profile drives push, analytics and submission; the others are only stored.
      Object first = profiles.get(0);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(first, "profileObjects[0]");
      ProfileData profile = (ProfileData)first;
      WebViewCookieHelper.registerPush(helper, profile);
      String loyaltyTier = profile.getLoyaltyTier();
      boolean missing;
      // The tier counts as missing when it is null, empty or only whitespace, such as "  ".
      if ((loyaltyTier == null) || (StringsKt.isBlank((CharSequence)loyaltyTier))) {
        missing = true;
      } else {
        missing = false;
      }
      if (!missing) {
        FirebaseAnalyticsTracker.INSTANCE.setUserProperty(WebViewCookieHelper.getLoyaltyTierKey(helper), String.valueOf(profile.getLoyaltyTier()));
      }
      String miles = profile.getMiles();
      if ((miles == null) || (StringsKt.isBlank((CharSequence)miles))) {
        missing = true;
      } else {
        missing = false;
      }
      if (!missing) {
        FirebaseAnalyticsTracker.INSTANCE.setUserProperty(WebViewCookieHelper.getMilesKey(helper), String.valueOf(profile.getMiles()));
      }
      CharSequence firstName = profile.getFirstName();
      // The first name only has to be non-empty, so whitespace counts as present, unlike the tier
      // and miles checks.
      if ((firstName == null) || (firstName.length() == 0)) {
        missing = true;
      } else {
        missing = false;
      }
      boolean hasName;
      // Submission requires a non-empty first name, a non-empty last name and, below, a non-empty
      // phone.
      if ((!missing) && (profile.getLastName().length() > 0)) {
        hasName = true;
      } else {
        hasName = false;
      }
      if (hasName)
      {
        CharSequence phone = profile.getPhone();
        if ((phone == null) || (phone.length() == 0)) {
          missing = true;
        } else {
          missing = false;
        }
        if (!missing) {
          WebViewCookieHelper.submitProfile(helper, profile);
        }
      }
      // The full list is serialised with ProfileListType, so the serializer receives the
      // ArrayList<ProfileData> type.
      String profilesJson = JsonUtils.getInstance().toJson(profiles, new ProfileListType().getType());
      AnalyticsTracker.Storage storage = AnalyticsTracker.store;
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(profilesJson, "profileObjectsAsString");
      // onComplete runs only through this save callback.
      storage.save("DB_USERPROFILES", profilesJson, new ProfileSaveCallback(this));
    }
  }
}
