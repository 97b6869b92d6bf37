/*
 * Parses the user profile list JSON and copies the first profile's first name, last name and email
 * into shared preferences. It also places that profile in the holder shared with
 * UserProfileLoader. When the stored email and first name both differ from the new ones, the
 * stored rId is cleared as well. An empty list leaves preferences untouched.
 */
package com.dalrotia.mdesmdp.navigation;

import android.content.SharedPreferences;

import app.prefs.PreferenceStore;
import app.voucher.ProfileData;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class UserProfileSaver extends Lambda<Unit> implements Function1<String, Unit> {
    final Ref.ObjectRef<ProfileData> profileHolder;

    @Override
    public Unit invoke(String userProfileStr) {
        saveUserProfile(userProfileStr);
        return Unit.INSTANCE;
    }

    public final void saveUserProfile(String userProfileStr) {
        // Gson needs the TypeToken to keep ProfileData as the element type; a raw ArrayList class
        // would yield untyped maps.
        ArrayList<ProfileData> userProfiles =
                JsonUtils.getGson().fromJson(userProfileStr, new TypeToken<ArrayList<ProfileData>>() {}.getType());
        if (userProfiles.size() > 0) {
            profileHolder.element = userProfiles.get(0);

            // The previous email and first name are read before the editor is opened, so the
            // comparison below sees the values stored before this write.
            String existingEmail = PreferenceStore.INSTANCE.getPrefs().getString("emailId", null);
            String existingFirstName = PreferenceStore.INSTANCE.getPrefs().getString("firstName", null);


            SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPrefs().edit();

            ProfileData profile = profileHolder.element;
            if (profile != null) {
                // rId is cleared only when both stored values are non-empty and both differ from
                // the new profile. For example, stored E1/Ann against new E2/Bob clears it, but
                // stored E1/Bob against new E2/Bob keeps it.
                if (!(existingEmail == null || existingEmail.isEmpty())
                        && !(existingFirstName == null || existingFirstName.isEmpty())
                        && !Objects.equals(existingEmail, profile.getEmailId())
                        && !Objects.equals(existingFirstName, profile.getFirstName())
                ) {
                    editor.putString("rId", null);
                }
                editor.putString("firstName", profile.getFirstName());
                editor.putString("lastName", profile.getLastName());
                editor.putString("emailId", profile.getEmailId());
            }
            // apply also runs when the profile entry is null; in that case no values were put and
            // nothing changes.
            editor.apply();
        }
    }

    UserProfileSaver(Ref.ObjectRef<ProfileData> profileHolder) {
        super(1);
        this.profileHolder = profileHolder;
    }
}
