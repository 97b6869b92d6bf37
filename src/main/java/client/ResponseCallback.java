/*
 * Adapts an OkHttp callback to ApiCallback for one asynchronous call. On a response it records
 * headers and status, decodes the body through ApiClient.handleResponse into returnType, tags the
 * reply with API type and name, and runs each reply plugin in list order. An ApiException from any
 * of these steps goes to onFailure; otherwise onSuccess gets the final, possibly plugin-rewritten,
 * data.
 */
package client;

import app.network.ApiResponse;
import app.network.ResponseLoader;

import sdk.ApiType;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

class ResponseCallback implements Callback {
    final ApiCallback callback;
    final ApiClient apiClient;
    final String apiName;
    final ApiType apiType;
    final List replyPlugins;
    final Type returnType;

    ResponseCallback(ApiClient apiClient, ApiCallback callback, Type returnType, ApiType apiType, String apiName, List replyPlugins) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.returnType = returnType;
        this.apiType = apiType;
        this.apiName = apiName;
        this.replyPlugins = replyPlugins;
    }

    public void onFailure(Call call, IOException e) {
        // Transport failures have no HTTP response, so the status is reported as 0 and the headers
        // as null.
        this.callback.onFailure(new ApiException(e), 0, null);
    }

    public void onResponse(Call call, Response response) {
        ApiResponse reply = new ApiResponse<>();
        try {
            reply.setHeadersWithListMap(response.headers().toMultimap());
            reply.setStatusCode(response.code());
            // If this throws, onFailure still gets the status and headers set above.
            reply.setData(this.apiClient.handleResponse(response, this.returnType));
            reply.setApiType(this.apiType);
            reply.setApiName(this.apiName);
            // Each plugin gets the previous plugin's output; a null list skips the step.
            if (this.replyPlugins != null) {
                for (ResponseLoader replyPlugin : (List<ResponseLoader>) this.replyPlugins) {
                    reply = (ApiResponse) replyPlugin.load().transform(reply);
                }
            }
        } catch (ApiException e) {
            this.callback.onFailure(e, reply.getStatusCode(), reply.getHeaders());
            return;
        }
        // Called outside the try, so an ApiException thrown by the caller's onSuccess is not
        // turned into a second onFailure call.
        this.callback.onSuccess(reply.getData(), reply.getStatusCode(), reply.getHeaders());
    }
}
