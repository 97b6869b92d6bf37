/*
 * Gson type token whose generic superclass captures AirBestPricesReply for the asynchronous call's
 * decoding.
 */
package api;

import app.flight.model.AirBestPricesReply;

class AsyncResponseTypeToken extends com.google.gson.reflect.TypeToken<AirBestPricesReply> {
    final /* synthetic */ AirCalendarApi this$0;

    AsyncResponseTypeToken(AirCalendarApi airCalendarApi) {
        this.this$0 = airCalendarApi;
    }
}
