/*
 * Gson type token capturing HashMap<String, String> as a runtime Type for map deserialization.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    HashMapTypeToken() {
        super();
    }
}
