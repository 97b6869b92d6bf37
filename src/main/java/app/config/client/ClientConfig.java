package app.config.client;

import android.content.Context;

import app.request2.DxUrlBuilder;

/** The client configuration values (MC_* keys) the screens read, from the app's configuration. */
public final class ClientConfig {
    private ClientConfig() {
    }

    public static String getString(Context context, String key) {
        return DxUrlBuilder.getConfigValue(context, key);
    }
}
