/*
 * Receives an asynchronous result or failure, each with a status code and header map.
 */
package client;

import java.util.Map;

public interface ApiCallback<T> {
    void onFailure(ApiException apiException, int i, Map<String, String> map);

    void onSuccess(T t, int i, Map<String, String> map);
}
