package com.dalrotia.mdp.webview.helpers;

import android.net.Uri;

import app.bridge.DeviceInfoHolder;

/**
 * Builds the address of the app's own hybrid pages: the page URL with the app's language.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String buildUrl(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("LANGUAGE", DeviceInfoHolder.getLanguage())
                .build()
                .toString();
    }
}
