/*
 * Subclassing Gson's TypeToken lets getType() return Collection<? extends ProfileData> at run
 * time, and ProfileImageLoader parses with it.
 */
package app.mobile.loyalty.account.presenter;

import app.voucher.ProfileData;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public final class ProfileDataListTypeToken extends TypeToken<Collection<? extends ProfileData>> {
    ProfileDataListTypeToken() {
    }
}
