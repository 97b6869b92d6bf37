package app.request2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import app.config.remote.ResourceStore;

/**
 * Builds the check-in page requests: the parameters as one form string ("KEY=value&..."; the web
 * view escapes "+" itself), and for SSCI the page URL (config checkinWebUrl) carrying the site
 * code and the same parameters.
 */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static String encode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : encodeValue(entry.getValue()));
        }
        return form.toString();
    }

    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(Map<String, String> params, String siteCode) {
        return buildRequestUrl(params, siteCode);
    }

    public static String buildRequestUrl(Map<String, String> params, String siteCode) {
        String form = encode(params);
        return ResourceStore.getConfigValue("checkinWebUrl") + "?SITE=" + siteCode + (form.isEmpty() ? "" : "&" + form);
    }
}
