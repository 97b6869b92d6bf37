package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import timber.log.Timber;

/** Reads a .properties file from the app's assets. */
public final class PropertiesLoader {
    public static final PropertiesLoader instance = new PropertiesLoader();

    /** The properties in the asset at path, or null when it can't be read. */
    public final Properties loadProperties(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }
}
