/*
 * Holds an error reply read by Gson from the "error" and "error_description" keys. Only the
 * description has a getter, while equals, hashCode and toString use both fields.
 */
package com.dalrotia.mdp.webview.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponse {
    @Expose
    @SerializedName("error")
    private final String error;
    @Expose
    @SerializedName("error_description")
    private final String errorDescription;

    public final String getErrorDescription() {
        return this.errorDescription;
    }

    public ErrorResponse(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    // Bit i of the mask set means the i-th argument takes its default (null).
    public ErrorResponse(String error, String errorDescription, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : error, (mask & 2) != 0 ? null : errorDescription);
    }

    @Override
    public String toString() {
        return "ErrorResponse(error=" + this.error + ", errorDescription=" + this.errorDescription + ")";
    }

    @Override
    public int hashCode() {
        String errorValue = this.error;
        // Example: a null error and a description whose hash is d give 0 times 31 plus d, that is
        // d.
        int result = (errorValue != null ? errorValue.hashCode() : 0) * 31;
        String description = this.errorDescription;
        return result + (description != null ? description.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal; otherwise both fields must match, two nulls counting as
        // equal.
        if (this != other) {
            if (other instanceof ErrorResponse) {
                ErrorResponse that = (ErrorResponse)other;
                if (Intrinsics.areEqual(this.error, that.error) && Intrinsics.areEqual(this.errorDescription, that.errorDescription)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public ErrorResponse() {
        // Mask 3 sets both bits, so both fields start null.
        this((String)null, (String)null, 3, (DefaultConstructorMarker)null);
    }
}
