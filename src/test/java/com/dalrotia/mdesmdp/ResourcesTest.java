/*
 * Reads the English and French app data assets and takes the LABEL object from each. For every
 * English key it checks that the French label is present and not blank, unless the English one is
 * itself blank. It also checks that both labels use the same set of {n} placeholders.
 */
package com.dalrotia.mdesmdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** A French app shows no blanks: the French app data carries every label the English one does, with its placeholders. */
    @Test
    public void theFrenchAppDataCarriesEveryLabelOfTheEnglishOne() throws JSONException {
        // getJSONObject throws JSONException if the asset has no LABEL object, which fails the
        // test.
        JSONObject english = new JSONObject(JsonUtils.readAsset(RuntimeEnvironment.getApplication(), "www/custom/json/GB_appdata.json")).getJSONObject("LABEL");
        JSONObject french = new JSONObject(JsonUtils.readAsset(RuntimeEnvironment.getApplication(), "www/custom/json/FR_appdata.json")).getJSONObject("LABEL");
        // Only the English keys are walked, so extra French keys are never checked.
        for (Iterator<String> keys = english.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString gives an empty string for a missing key, so a missing French label and a
            // blank one fail alike; the key is the failure message.
            assertTrue(key, english.getString(key).isEmpty() || !french.optString(key).isEmpty());
            // The placeholders are compared as sets, so order and repeats don't matter: "{0} of
            // {1}" and "{1}: {0}" both give [{0}, {1}] and pass.
            assertEquals(key, placeholders(english.getString(key)), placeholders(french.optString(key)));
        }
    }

    private static Set<String> placeholders(String label) {
        Set<String> found = new TreeSet<>();
        // Matches only digits in braces, such as "{0}" or "{12}"; "{name}" is not a placeholder
        // here.
        for (Matcher m = Pattern.compile("\\{\\d+\\}").matcher(label); m.find(); ) found.add(m.group());
        return found;
    }
}
