/*
 * Parses JSON text holding a list of pairs into the shared map, then passes that same map to the
 * callback. A null value parses nothing and the callback is not called. Parse errors come out as
 * IllegalArgumentException.
 */
package app.checkin.form;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import org.json.JSONArray;

final class PairMapLoader extends Lambda implements Function1 {
  final HashMap pairs;

  final Function1 callback;

  @Override public Object invoke(Object o) {
    try { parsePairs(o); } catch (org.json.JSONException e) { throw new IllegalArgumentException(e); }
    return Unit.INSTANCE;
  }

  // Each entry is a [key, value] array; both parts are stored trimmed.
  public final void parsePairs(Object o) throws org.json.JSONException {
    if (o != null) {
      JSONArray jSONArray = new JSONArray(o.toString());
      int length = jSONArray.length();
      // The map is never cleared, so repeated calls add to earlier entries, and a later duplicate
      // key overwrites the earlier value.
      for (int value = 0; value < length; value++) {
        // An element that is not an array throws, which can leave the map partly filled and skip
        // the callback.
        JSONArray jSONArray2 = jSONArray.getJSONArray(value);
        // Entries with fewer than two items are skipped, and items past the second are ignored;
        // e.g. [[" A ","x"],["B"]] yields {A=x}.
        if (jSONArray2.length() >= 2) {
          HashMap hashMap = pairs;
          String s = jSONArray2.getString(0).trim();
          String s3 = jSONArray2.getString(1).trim();
          hashMap.put(s, s3);
        }
      }
      callback.invoke(pairs);
    }
  }

  PairMapLoader(HashMap hashMap, Function1 oneArgFunction) {
    super(1);
    this.pairs = hashMap;
    this.callback = oneArgFunction;
  }
}
