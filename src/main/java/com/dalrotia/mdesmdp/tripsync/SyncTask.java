/*
 * Runs one watch sync step for a payload. When the isWatchEnabled property passes
 * FeatureFlags.isEnabled, the type string picks the path, and TripSyncService.sendData sends the
 * payload there with the captured context and endpoint. Trip payloads first go through
 * prepareTrip, whose result TripSender sends to /trip. Unknown types and a disabled flag send
 * nothing.
 */
package com.dalrotia.mdesmdp.tripsync;

import android.content.Context;

import app.common.core.base.config.AppConfig;
import app.util.FeatureFlags;

/** Sends the payload to the path that belongs to its type, if the watch is enabled. */
final class SyncTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final String $type;
    final String $payload;
    final Context $context;
    final String $endpoint;

    @Override // Function0
    public Object invoke() {
        syncByType();
        return kotlin.Unit.INSTANCE;
    }

    public final void syncByType() {
        // The flag is read on every run, so a configuration change takes effect with the next
        // task.
        boolean watchEnabled = FeatureFlags.isEnabled(AppConfig.companion.getProperty("isWatchEnabled"));
        if (watchEnabled) {
            switch (this.$type) {
                case "TYPE_TRIP":
                    // The trip payload is not sent directly; prepareTrip produces the string that
                    // TripSender then sends to /trip.
                    TripSyncService.prepareTrip(TripSyncService.companion, this.$payload, new TripSender(this));
                    break;
                case "TYPE_APP_DATA_JSON":
                    TripSyncService.sendData(TripSyncService.companion, this.$context, this.$endpoint, "/appDataJson", this.$payload);
                    break;
                case "TYPE_BASE_PARAM":
                    TripSyncService.sendData(TripSyncService.companion, this.$context, this.$endpoint, "/baseParam", this.$payload);
                    break;
                case "TYPE_LANGUAGE":
                    TripSyncService.sendData(TripSyncService.companion, this.$context, this.$endpoint, "/language", this.$payload);
                    break;
                case "TYPE_LABELS":
                    TripSyncService.sendData(TripSyncService.companion, this.$context, this.$endpoint, "/labels", this.$payload);
                    break;
                case "TYPE_SITE_PARAM":
                    TripSyncService.sendData(TripSyncService.companion, this.$context, this.$endpoint, "/siteParam", this.$payload);
                    break;
                case "TYPE_ERROR_LIST":
                    TripSyncService.sendData(TripSyncService.companion, this.$context, this.$endpoint, "/errorList", this.$payload);
                    break;
                // Types outside the listed constants are ignored without logging.
                default:
                    break;
            }
        }
    }

    SyncTask(String str, String str2, Context context, String str3) {
        super(0);
        this.$type = str;
        this.$payload = str2;
        this.$context = context;
        this.$endpoint = str3;
    }
}
