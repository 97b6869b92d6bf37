/*
 * Gson type token capturing AirBestPricesReply as the decode target for the blocking call.
 */
package api;

import app.flight.model.AirBestPricesReply;

class ResponseTypeToken extends com.google.gson.reflect.TypeToken<AirBestPricesReply> {
    final /* synthetic */ AirCalendarApi this$0;

    ResponseTypeToken(AirCalendarApi airCalendarApi) {
        this.this$0 = airCalendarApi;
    }
}
