/*
 * Receives messages sent to the watch over the Wearable message API, decodes each payload as UTF-8
 * text and logs it. It stores the text through DataRepository under a type tag chosen from the
 * message path. Messages with a null or unlisted path are decoded and logged but not stored.
 */
package com.dalrotia.mdesmdp;

import com.dalrotia.mdesmdp.storage.DataRepository;
import com.dalrotia.mdesmdp.storage.DatabaseProvider;
import com.dalrotia.mdesmdp.storage.WatchDatabase;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

public final class WatchListener extends WearableListenerService implements MessageClient.OnMessageReceivedListener {
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        byte[] data = messageEvent.getData();
        Charset charset = StandardCharsets.UTF_8;
        // The payload is treated as UTF-8 text, expected to be JSON, whatever bytes were sent.
        String jsonData = new String(data, charset);
        Timber.d(jsonData, new Object[0]);
        String path = messageEvent.getPath();
        if (path != null) {
            // Each known path maps to exactly one storage type.
            switch (path) {
                case "/siteParam":
                    DataRepository.INSTANCE.saveData(jsonData, "TYPE_SITE_PARAM");
                    break;
                case "/language":
                    DataRepository.INSTANCE.saveData(jsonData, "TYPE_LANGUAGE");
                    break;
                case "/errorList":
                    DataRepository.INSTANCE.saveData(jsonData, "TYPE_ERROR_LIST");
                    break;
                case "/appDataJson":
                    DataRepository.INSTANCE.saveData(jsonData, "TYPE_APP_DATA_JSON");
                    break;
                case "/trip":
                    DataRepository.INSTANCE.saveData(jsonData, "TYPE_TRIP");
                    break;
                case "/baseParam":
                    DataRepository.INSTANCE.saveData(jsonData, "TYPE_BASE_PARAM");
                    break;
                case "/labels":
                    DataRepository.INSTANCE.saveData(jsonData, "TYPE_LABELS");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onCreate() {
        // Registers the database before the service's own setup, so it is set before any message
        // is handled.
        DatabaseProvider.setDatabase(WatchDatabase.Companion.getInstance(this));
        super.onCreate();
    }
}
