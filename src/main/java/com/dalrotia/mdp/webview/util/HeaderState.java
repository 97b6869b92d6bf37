package com.dalrotia.mdp.webview.util;

import org.json.JSONObject;

/**
 * The page header a web page sends (sendHeaderData): {"pageData": {"header": {"type", "isSuccess",
 * "title", "subtitle", "icon"}}}. type is the page's request type (for example CONF or dxPopUp).
 */
public final class HeaderState {
    private final String type;
    private final boolean success;
    private final String title;
    private final String subtitle;
    private final String icon;

    public HeaderState(String type, boolean success, String title, String subtitle, String icon) {
        this.type = type;
        this.success = success;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    /** The header of the JSON text, or null when it has none. */
    public static HeaderState parse(String json) {
        JSONObject pageData = null;
        try {
            pageData = new JSONObject(json).optJSONObject("pageData");
        } catch (org.json.JSONException e) {
            timber.log.Timber.e(e);
        }
        JSONObject header = pageData == null ? null : pageData.optJSONObject("header");
        if (header == null) {
            return null;
        }
        return new HeaderState(header.optString("type"), header.optBoolean("isSuccess"),
                header.optString("title", null), header.optString("subtitle"), header.optString("icon"));
    }

    public String getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }
}
