/*
 * Gson type token for ArrayList<ProfileData>, so parsed list elements become ProfileData.
 */
package app.util;

import java.util.ArrayList;

import app.voucher.ProfileData;

public final class ProfileListType extends com.google.gson.reflect.TypeToken<ArrayList<ProfileData>> {
    public ProfileListType() {}
}
