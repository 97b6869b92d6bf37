/*
 * Holds a token response read by Gson, with each @Expose field bound to one snake_case JSON key
 * and no field changing once built. Getters exist only for the access token, its expiry, the
 * refresh token and the refresh token lifetime. equals, hashCode and toString cover all eleven
 * fields. Every field is nullable, and the no-argument constructor yields an instance with all of
 * them null.
 */
package com.dalrotia.mdp.webview.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthData {
    @Expose
    @SerializedName("access_token")
    private final String accessToken;
    @Expose
    @SerializedName("id_token")
    private final String idToken;
    @Expose
    @SerializedName("token_type")
    private final String tokenType;
    /**
     * The numeric fields are boxed Integers, so an absent JSON key stays null rather than becoming
     * 0.
     */
    @Expose
    @SerializedName("not_before")
    private final Integer notBefore;
    @Expose
    @SerializedName("expires_in")
    private final Integer expiresIn;
    @Expose
    @SerializedName("expires_on")
    private final Integer expiresOn;
    @Expose
    @SerializedName("resource")
    private final String resource;
    @Expose
    @SerializedName("id_token_expires_in")
    private final Integer idTokenExpiresIn;
    @Expose
    @SerializedName("profile_info")
    private final String profileInfo;
    @Expose
    @SerializedName("refresh_token")
    private final String refreshToken;
    @Expose
    @SerializedName("refresh_token_expires_in")
    private final Integer refreshTokenExpiresIn;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final Integer getExpiresOn() {
        return this.expiresOn;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final Integer getRefreshTokenExpiresIn() {
        return this.refreshTokenExpiresIn;
    }

    /**
     * Stores each argument as given; no field is checked or defaulted here.
     */
    public AuthData(String accessToken, String idToken, String tokenType, Integer notBefore, Integer expiresIn, Integer expiresOn, String resource, Integer idTokenExpiresIn, String profileInfo, String refreshToken, Integer refreshTokenExpiresIn) {
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.tokenType = tokenType;
        this.notBefore = notBefore;
        this.expiresIn = expiresIn;
        this.expiresOn = expiresOn;
        this.resource = resource;
        this.idTokenExpiresIn = idTokenExpiresIn;
        this.profileInfo = profileInfo;
        this.refreshToken = refreshToken;
        this.refreshTokenExpiresIn = refreshTokenExpiresIn;
    }

    // Bit i of the mask set means the i-th argument takes its default (null).
    public AuthData(String accessToken, String idToken, String tokenType, Integer notBefore, Integer expiresIn, Integer expiresOn, String resource, Integer idTokenExpiresIn, String profileInfo, String refreshToken, Integer refreshTokenExpiresIn, int mask, DefaultConstructorMarker marker) {
        // The last test is written the other way round, keeping the value when bit 1024 is clear,
        // which gives the same result as the other ten tests.
        this((mask & 1) != 0 ? null : accessToken,
                (mask & 2) != 0 ? null : idToken,
                (mask & 4) != 0 ? null : tokenType,
                (mask & 8) != 0 ? null : notBefore,
                (mask & 16) != 0 ? null : expiresIn,
                (mask & 32) != 0 ? null : expiresOn,
                (mask & 64) != 0 ? null : resource,
                (mask & 128) != 0 ? null : idTokenExpiresIn,
                (mask & 256) != 0 ? null : profileInfo,
                (mask & 512) != 0 ? null : refreshToken,
                (mask & 1024) == 0 ? refreshTokenExpiresIn : null);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order.
        return "AuthData(accessToken=" + this.accessToken + ", idToken=" + this.idToken + ", tokenType=" + this.tokenType + ", notBefore=" + this.notBefore + ", expiresIn=" + this.expiresIn + ", expiresOn=" + this.expiresOn + ", resource=" + this.resource + ", idTokenExpiresIn=" + this.idTokenExpiresIn + ", profileInfo=" + this.profileInfo + ", refreshToken=" + this.refreshToken + ", refreshTokenExpiresIn=" + this.refreshTokenExpiresIn + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, a null field counting as 0.
        // For example, with only accessToken set to a string whose hash is h, the result is h
        // times 31 to the tenth power, wrapping on int overflow. An all-null instance hashes to 0.
        int result = (this.accessToken != null ? this.accessToken.hashCode() : 0) * 31;
        result = (result + (this.idToken != null ? this.idToken.hashCode() : 0)) * 31;
        result = (result + (this.tokenType != null ? this.tokenType.hashCode() : 0)) * 31;
        result = (result + (this.notBefore != null ? this.notBefore.hashCode() : 0)) * 31;
        result = (result + (this.expiresIn != null ? this.expiresIn.hashCode() : 0)) * 31;
        result = (result + (this.expiresOn != null ? this.expiresOn.hashCode() : 0)) * 31;
        result = (result + (this.resource != null ? this.resource.hashCode() : 0)) * 31;
        result = (result + (this.idTokenExpiresIn != null ? this.idTokenExpiresIn.hashCode() : 0)) * 31;
        result = (result + (this.profileInfo != null ? this.profileInfo.hashCode() : 0)) * 31;
        result = (result + (this.refreshToken != null ? this.refreshToken.hashCode() : 0)) * 31;
        return result + (this.refreshTokenExpiresIn != null ? this.refreshTokenExpiresIn.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be an AuthData
        // whose eleven fields all match, two nulls counting as a match.
        if (this != other) {
            if (other instanceof AuthData) {
                AuthData that = (AuthData)other;
                if (Intrinsics.areEqual(this.accessToken, that.accessToken) && Intrinsics.areEqual(this.idToken, that.idToken) && Intrinsics.areEqual(this.tokenType, that.tokenType) && Intrinsics.areEqual(this.notBefore, that.notBefore) && Intrinsics.areEqual(this.expiresIn, that.expiresIn) && Intrinsics.areEqual(this.expiresOn, that.expiresOn) && Intrinsics.areEqual(this.resource, that.resource) && Intrinsics.areEqual(this.idTokenExpiresIn, that.idTokenExpiresIn) && Intrinsics.areEqual(this.profileInfo, that.profileInfo) && Intrinsics.areEqual(this.refreshToken, that.refreshToken) && Intrinsics.areEqual(this.refreshTokenExpiresIn, that.refreshTokenExpiresIn)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public AuthData() {
        // 2047 has all eleven low bits set (1 + 2 + ... + 1024), so every argument takes its null
        // default.
        this((String)null, (String)null, (String)null, (Integer)null, (Integer)null, (Integer)null, (String)null, (Integer)null, (String)null, (String)null, (Integer)null, 2047, (DefaultConstructorMarker)null);
    }
}
