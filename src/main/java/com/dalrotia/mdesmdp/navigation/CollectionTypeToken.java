/*
 * Gson type token that captures Collection of ProfileData subtypes for generic deserialization.
 */
package com.dalrotia.mdesmdp.navigation;

import app.voucher.ProfileData;

import java.util.Collection;

public final class CollectionTypeToken extends com.google.gson.reflect.TypeToken<Collection<? extends ProfileData>> {
    CollectionTypeToken() {
    }
}
