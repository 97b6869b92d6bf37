/*
 * Handles the result of an encryption request for a ProfileManager. On success, the encrypted
 * bytes are Base64-encoded and stored under OAUTH_DATA in the shared preferences, and then login
 * is finished. On error, the manager's OAuth error handler runs instead.
 */
package app.profile.session;

import android.content.SharedPreferences;
import android.util.Base64;

import app.prefs.PreferenceStore;
import app.crypto.EncryptionCallback;
import kotlin.jvm.internal.Intrinsics;

public final class OAuthResponseHandler implements EncryptionCallback {
    final ProfileManager manager;
    final String tag;

    OAuthResponseHandler(ProfileManager profileManager, String tag) {
        this.manager = profileManager;
        this.tag = tag;
    }

    @Override
    public void onSuccess(String reqTag, byte[] data) {
        Intrinsics.checkParameterIsNotNull(reqTag, "reqTag");
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Flag 0 is Base64.DEFAULT, so the stored string is broken into lines of 76 characters.
        String encodeToString = Base64.encodeToString(data, 0);
        SharedPreferences.Editor edit = PreferenceStore.Companion.getPreferences().edit();
        Intrinsics.checkExpressionValueIsNotNull(edit, "editor");
        edit.putString("OAUTH_DATA", encodeToString);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // value when finishLogin runs.
        edit.apply();
        // mask 1 leaves the boolean argument at its default value
        ProfileManager.finishLogin(manager, false, 1, null);
    }

    @Override
    public void onError(String reqTag, String error) {
        Intrinsics.checkParameterIsNotNull(reqTag, "reqTag");
        Intrinsics.checkParameterIsNotNull(error, "error");
        // Neither reqTag nor the error text is passed on, and mask 1 again leaves the boolean at
        // its default.
        ProfileManager.handleOAuthError(manager, false, 1, null);
    }
}
