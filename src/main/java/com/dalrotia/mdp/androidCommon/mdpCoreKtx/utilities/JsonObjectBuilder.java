package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object with the given block, which puts its entries on this builder; toString()
 * gives the JSON text.
 */
public final class JsonObjectBuilder {
    private final JSONObject json = new JSONObject();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public JsonObjectBuilder(kotlin.jvm.functions.Function1 block) {
        block.invoke(this);
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
