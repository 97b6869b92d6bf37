package app.request2;

import java.util.Map;

/**
 * Appends the specified base parameters to a map.
 *
 * @param countrySite The country site code.
 * @param langCode The language code.
 * @param appVersion The app version.
 */
public final class BaseParamsKt {
   /**
    * Writes three keys into the receiver map and replaces existing values. addCommonParams uses
    * the same keys, but here the values come from the caller.
    */
   public static final void appendBaseParams(Map<String, String> $this$appendBaseParams, String countrySite, String langCode, String appVersion) {
      $this$appendBaseParams.put("COUNTRY_SITE", countrySite);
      $this$appendBaseParams.put("LANGUAGE", langCode);
      $this$appendBaseParams.put("MRCVA", appVersion);
   }
}
