/*
 * Builds and runs one POST request for best air prices, either blocking or through a callback.
 * inspirationAirCalendarCall assembles query parameters, headers, body, base URL and path, lets
 * each request plugin rewrite them, then asks the ApiClient for an OkHttp Call. The validation
 * method rejects a request without calendar inputs, and both the sync and async entry points go
 * through it, differing only in which ApiClient execute method runs the call. Reply plugins are
 * not applied here; they are handed to those execute methods.
 */
package api;

import app.flight.model.AirBestPricesReply;
import app.flight.model.InspirationAirCalendarRequest;
import app.network.ApiRequest;
import app.network.RequestLoader;
import app.network.ResponseLoader;

import client.ApiCallback;
import client.ApiClient;
import client.ApiException;
import client.Configuration2;
import app.flight.sdk.client.HttpInfoResponse;
import client.NameValuePair;
import client.RequestContext;
import client.ResponseContext;

import okhttp3.Call;

import sdk.ApiType;
import sdk.SdkCredentials;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AirCalendarApi {
    private ApiClient apiClient;
    /**
     * Null means no request rewriting; when set, the plugins run in list order on every call.
     */
    private List<RequestLoader> requestPlugins;
    /**
     * Passed unchanged to the ApiClient's execute methods with every call.
     */
    private List<ResponseLoader> replyPlugins;

    public AirCalendarApi() {
        this(Configuration2.getDefaultApiClient());
    }

    public AirCalendarApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public AirCalendarApi(ApiClient apiClient, List<RequestLoader> requestPlugins2, List<ResponseLoader> replyPlugins2) {
        this.apiClient = apiClient;
        this.requestPlugins = requestPlugins2;
        this.replyPlugins = replyPlugins2;
    }

    /**
     * Leaves apiClient null, so setApiClient must be called before any request is built.
     */
    public AirCalendarApi(List<RequestLoader> requestPlugins2, List<ResponseLoader> replyPlugins2) {
        this.requestPlugins = requestPlugins2;
        this.replyPlugins = replyPlugins2;
    }

    public void setRequestPlugins(List<RequestLoader> requestPlugins2) {
        this.requestPlugins = requestPlugins2;
    }

    public void setReplyPlugins(List<ResponseLoader> replyPlugins2) {
        this.replyPlugins = replyPlugins2;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient2) {
        this.apiClient = apiClient2;
    }

    public Call inspirationAirCalendarCall(InspirationAirCalendarRequest request, ResponseContext _responseContext, RequestContext _requestContext) throws ApiException {
        Object inspirationCalendarInputs = request.getInspirationCalendarInputs();
        String lang = request.getLang();
        List<NameValuePair> localVarQueryParams2 = new ArrayList();
        List<NameValuePair> localVarCollectionQueryParams2 = new ArrayList();
        // Omitted entirely when null, so no lang parameter is sent at all.
        if (lang != null) {
            localVarQueryParams2.addAll(this.apiClient.parameterToPair("lang", lang));
        }
        Map<String, String> localVarHeaderParams2 = new HashMap();
        Map<String, Object> localVarFormParams2 = new HashMap();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams2.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json"};
        localVarHeaderParams2.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        String localVarPath = "/search/air-best-prices";
        // Read from the static field on every call, so a later SdkClient.setSDKBaseInformation
        // changes the host of subsequent requests.
        String localVarBaseURL = SdkCredentials.DAPI_BASE_URL;
        List<NameValuePair> localVarQueryParams3 = localVarQueryParams2;
        Map<String, String> localVarHeaderParams3 = localVarHeaderParams2;
        Map<String, Object> localVarFormParams3 = localVarFormParams2;
        Object localVarPostBody = inspirationCalendarInputs;
        // Plugins only run when the list was set; otherwise the values built above go out
        // unchanged.
        if (this.requestPlugins != null) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.setRequestParamsFromPair(localVarQueryParams3);
            apiRequest.addPairsToCollectionParamsList(localVarCollectionQueryParams2);
            apiRequest.setBody(localVarPostBody);
            apiRequest.setBaseUrl(localVarBaseURL);
            apiRequest.setPath(localVarPath);
            // Each plugin receives the previous plugin's output, so order matters: with two
            // plugins, the second sees the first one's changes.
            for (RequestLoader item : this.requestPlugins) {
                apiRequest = (ApiRequest) item.load().transform(apiRequest);
            }
            // A non-empty header map from the plugins replaces the Accept and Content-Type map
            // wholesale rather than merging with it.
            if (!apiRequest.headerParams.isEmpty()) {
                localVarHeaderParams3 = apiRequest.headerParams;
            }
            // Same all-or-nothing rule for query parameters: a non-empty plugin map replaces the
            // list built above.
            if (!apiRequest.requestParamsMap.isEmpty()) {
                localVarQueryParams3 = apiRequest.getRequestParams();
            }
            // Collection parameters are rebuilt from the plugin's map, each entry turned into csv
            // pairs, after clearing the list passed in earlier.
            if (!apiRequest.requestParamsList.isEmpty()) {
                localVarCollectionQueryParams2.clear();
                Iterator<Map.Entry<String, List<String>>> it = apiRequest.getRequestParamsList().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, List<String>> item2 = it.next();
                    localVarCollectionQueryParams2.addAll(this.apiClient.parameterToPairs("csv", item2.getKey(), item2.getValue()));
                }
            }
            // A null body, base URL or path from the plugins keeps the value computed before they
            // ran.
            if (apiRequest.getBody() != null) {
                localVarPostBody = apiRequest.getBody();
            }
            if (apiRequest.getBaseUrl() != null) {
                localVarBaseURL = apiRequest.getBaseUrl();
            }
            if (apiRequest.getPath() != null) {
                localVarPath = apiRequest.getPath();
            }
        }
        // An empty auth-name array is passed to buildCall for this operation.
        String[] localVarAuthNames = new String[0];
        return this.apiClient.buildCall(localVarPath, "POST", localVarQueryParams3, localVarCollectionQueryParams2, localVarPostBody, localVarHeaderParams3, localVarFormParams3, localVarAuthNames, localVarBaseURL);
    }

    // Rethrows checked exceptions without declaring them, so the async variant needs no throws clause
    private Call inspirationAirCalendarValidateBeforeCall(InspirationAirCalendarRequest request, ResponseContext _responseContext, RequestContext _requestContext) {
        // Checks the required body before building; the null branch throws ApiException, which the
        // catch then rethrows unchecked.
        try {
            if (request.getInspirationCalendarInputs() != null) {
                return inspirationAirCalendarCall(request, _responseContext, _requestContext);
            }
            throw new ApiException("Missing the required parameter 'request.getInspirationCalendarInputs()' when calling inspirationAirCalendar(Async)");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Blocking call that drops the status and headers and returns only the decoded body.
     */
    public AirBestPricesReply inspirationAirCalendar(InspirationAirCalendarRequest request) throws ApiException {
        AirBestPricesReply airBestPricesReply = (AirBestPricesReply) inspirationAirCalendarWithHttpInfo(request).getData();
        return airBestPricesReply;
    }

    public Call inspirationAirCalendarAsync(InspirationAirCalendarRequest request, ApiCallback<AirBestPricesReply> _callback) {
        ApiCallback<AirBestPricesReply> apiCallback = _callback;
        // Validation runs synchronously, so a missing body throws here before anything is queued.
        Call localVarCall = inspirationAirCalendarValidateBeforeCall(request, null, null);
        // The token's generic superclass carries AirBestPricesReply, which is how the client
        // learns what type to decode.
        Type localVarReturnType = new AsyncResponseTypeToken(this).getType();
        this.apiClient.executeAsync(localVarCall, localVarReturnType, apiCallback, this.replyPlugins, ApiType.DAPI, "inspirationAirCalendar");
        return localVarCall;
    }

    public HttpInfoResponse<AirBestPricesReply> inspirationAirCalendarWithHttpInfo(InspirationAirCalendarRequest request) throws ApiException {
        Call localVarCall = inspirationAirCalendarValidateBeforeCall(request, null, null);
        Type localVarReturnType = new ResponseTypeToken(this).getType();
        return this.apiClient.execute(localVarCall, localVarReturnType, this.replyPlugins, ApiType.DAPI, "inspirationAirCalendar");
    }

    /**
     * The cast to T is erased at runtime, so the original exception, checked or not, is thrown as
     * is; the RuntimeException return type only lets callers write throw sneakyThrow(...) to end
     * the method's control flow.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
