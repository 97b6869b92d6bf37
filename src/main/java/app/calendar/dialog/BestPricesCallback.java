/*
 * Receives the best-prices API reply and forwards it as a (reply, success) pair to the callback
 * held by InspirationCalendarHelper. A non-null reply goes out with true. A null reply or an API
 * error goes out as a new empty reply with false, so the receiver gets a non-null reply object
 * either way. Both paths log through Timber, and nothing is forwarded when no callback is
 * registered.
 */
package app.calendar.dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import client.ApiCallback;
import client.ApiException;

import app.flight.model.AirBestPricesReply;

import java.util.Map;

/**
 * Passes the best prices reply, or an empty reply on failure, to the registered callback.
 */
public final class BestPricesCallback implements ApiCallback<AirBestPricesReply> {

    BestPricesCallback() {
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onSuccess(AirBestPricesReply result, int statusCode,
                          Map<String, String> responseHeaders) {
        // A null result is reported to the callback as a failure.
        if (result == null) {
            onFailure(null, statusCode, responseHeaders);
        } else {
            // The callback is read on each call, so whichever one is registered when the response
            // arrives receives the reply.
            Function2 callback = InspirationCalendarHelper.getCallback(InspirationCalendarHelper.INSTANCE);
            if (callback != null) {
                Boolean success = Boolean.valueOf(true);
                Unit callbackResult = (Unit) callback.invoke(result, success);
            }

            timber.log.Timber.d("Data is  " + result.getData(), new Object[0]);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, String> responseHeaders) {
        Function2 callback = InspirationCalendarHelper.getCallback(InspirationCalendarHelper.INSTANCE);
        if (callback != null) {
            AirBestPricesReply emptyReply = new AirBestPricesReply();
            Boolean success = Boolean.valueOf(false);
            Unit callbackResult = (Unit) callback.invoke(emptyReply, success);
        }

        timber.log.Timber.d(e != null ? e.toString() : null, new Object[0]);
    }
}
