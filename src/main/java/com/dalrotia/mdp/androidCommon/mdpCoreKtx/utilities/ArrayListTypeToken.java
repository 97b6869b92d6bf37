/*
 * Gson type token that captures ArrayList<?> as a runtime Type for deserializing lists.
 */
package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ArrayListTypeToken extends TypeToken<ArrayList<?>> {
    ArrayListTypeToken() {
        super();
    }
}
