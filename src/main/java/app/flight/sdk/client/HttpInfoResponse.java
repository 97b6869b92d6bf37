/*
 * Immutable triple of one API answer: status code, headers and decoded body, with T as the body
 * type. The header map is kept as the reference passed in.
 */
package app.flight.sdk.client;

import java.util.Map;

/** An API answer with its HTTP status and headers. */
public class HttpInfoResponse<T> {
    private final int statusCode;
    private final Map<String, String> headers;
    private final T data;

    public HttpInfoResponse(int statusCode, Map<String, String> headers, T data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public T getData() {
        return data;
    }
}
