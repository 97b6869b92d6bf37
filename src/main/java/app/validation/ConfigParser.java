/*
 * Turns a configuration JSON object into enrolment data: parseConfig fills a ConfigData with up to
 * five lists, and buildPasswordRules gathers password limits into a small JSON object. Each key is
 * optional, and when a key is absent its setter is not called. For every list, each array element
 * is turned back into JSON text and bound by Gson to the matching model class. A key that is
 * present but has the wrong shape raises JSONException to the caller. One shared instance is
 * exposed.
 */
package app.validation;

import app.enroll.model.Cabin;
import app.enroll.model.ConfigData;
import app.enroll.model.FormField;
import app.enroll.model.OptionItem;
import app.enroll.model.SelectionOption;
import app.enroll.model.TypeOption;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser {
   public static final ConfigParser instance = new ConfigParser();

   private ConfigParser() {
   }

   /**
    * Reads only the "code" of the first element of each array and keeps it as a string. Example:
    * {"PASSWORD_MIN":[{"code":"8"}]} gives {"minLength":"8"}. An empty array or a missing "code"
    * throws JSONException.
    */
   public final JSONObject buildPasswordRules(JSONObject configJsonData) throws JSONException {
      Intrinsics.checkParameterIsNotNull(configJsonData, "configJsonData");
      JSONObject rules = new JSONObject();
      if (configJsonData.has("PASSWORD_MAX")) {
         JSONArray pwdMaxArray = configJsonData.getJSONArray("PASSWORD_MAX");
         rules.put("maxLength", pwdMaxArray.getJSONObject(0).getString("code"));
      }

      if (configJsonData.has("PASSWORD_MIN")) {
         JSONArray pwdMinArray = configJsonData.getJSONArray("PASSWORD_MIN");
         rules.put("minLength", pwdMinArray.getJSONObject(0).getString("code"));
      }

      if (configJsonData.has("PASSWORD_REGEX")) {
         JSONArray pwdRegexArray = configJsonData.getJSONArray("PASSWORD_REGEX");
         rules.put("regex", pwdRegexArray.getJSONObject(0).getString("code"));
      }

      return rules;
   }

   public final ConfigData parseConfig(JSONObject configJsonData) throws JSONException {
      Intrinsics.checkParameterIsNotNull(configJsonData, "configJsonData");
      // Starts with every list unset; only the keys found below are filled in.
      ConfigData configData = new ConfigData(null, null, null, null, null, 31, null);
      boolean hasTitles = configJsonData.has("TITLES");
      // Counter used only by the COUNTRY loop; it starts at 0, like the other loops.
      int index = 0;
      if (hasTitles) {
         ArrayList<Cabin> cabinList = new ArrayList<>();
         JSONArray cabinArray = configJsonData.getJSONArray("TITLES");
         int length = cabinArray.length();
         for (int i = 0; i < length; i++) {
            JSONObject cabinJson = cabinArray.getJSONObject(i);
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            // Gson fills the Cabin fields by name from the element's JSON text; an empty array
            // still sets an empty list.
            cabinList.add(builder.create().fromJson(cabinJson.toString(), Cabin.class));
         }

         configData.setTitles(cabinList);
      }

      if (configJsonData.has("COUNTRYCODE")) {
         ArrayList<SelectionOption> countryCodeList = new ArrayList<>();
         JSONArray countryCodeArray = configJsonData.getJSONArray("COUNTRYCODE");
         int length = countryCodeArray.length();
         for (int i = 0; i < length; i++) {
            JSONObject countryCodeJson = countryCodeArray.getJSONObject(i);
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            countryCodeList.add(builder.create().fromJson(countryCodeJson.toString(), SelectionOption.class));
         }

         configData.setCountryCodes(countryCodeList);
      }

      if (configJsonData.has("NATIONALITY")) {
         ArrayList<FormField> nationalityList = new ArrayList<>();
         JSONArray nationalityArray = configJsonData.getJSONArray("NATIONALITY");
         int length = nationalityArray.length();
         for (int i = 0; i < length; i++) {
            JSONObject nationalityJson = nationalityArray.getJSONObject(i);
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            nationalityList.add(builder.create().fromJson(nationalityJson.toString(), FormField.class));
         }

         configData.setNationalities(nationalityList);
      }

      if (configJsonData.has("MEMBER_GENDER")) {
         ArrayList<TypeOption> memberList = new ArrayList<>();
         JSONArray genderArray = configJsonData.getJSONArray("MEMBER_GENDER");
         int length = genderArray.length();
         for (int i = 0; i < length; i++) {
            JSONObject genderJson = genderArray.getJSONObject(i);
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            memberList.add(builder.create().fromJson(genderJson.toString(), TypeOption.class));
         }

         configData.setGenders(memberList);
      }

      if (configJsonData.has("COUNTRY")) {
         ArrayList<OptionItem> countryList = new ArrayList<>();
         JSONArray countryArray = configJsonData.getJSONArray("COUNTRY");
         int length = countryArray.length();
         for (; index < length; index++) {
            JSONObject countryJson = countryArray.getJSONObject(index);
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            countryList.add(builder.create().fromJson(countryJson.toString(), OptionItem.class));
         }

         configData.setCountries(countryList);
      }

      return configData;
   }
}
