/*
 * Carries the type HashMap<String, String> so Gson can deserialize into it.
 */
package app.request2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    HashMapTypeToken() {
    }
}
