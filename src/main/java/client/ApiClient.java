/*
 * Turns an API operation into an OkHttp call and the answer into a typed value. buildCall joins
 * the base URL and path, adds the query pairs made by the parameterTo helpers, merges the default
 * and per-call headers and picks a form or text body. execute runs that call blocking and
 * executeAsync queues it. All calls share one Gson with ISO Joda dates, one default header map and
 * one OkHttpClient, so a setter only affects calls built after it. On the blocking path,
 * handleResponse decodes the body, and reply wraps it and passes it through each reply plugin in
 * turn.
 */
package client;

import app.flight.sdk.client.HttpInfoResponse;
import app.network.ApiResponse;
import app.network.ResponseLoader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import sdk.ApiType;

/**
 * Sends the generated API classes' calls over OkHttp: builds the call from path, query, headers
 * and body (JSON through Gson, or a form), runs it (blocking or queued) and turns the answer into
 * the return type, passing it through the reply plugins.
 */
public class ApiClient {
    /**
     * Empty until set; buildCall glues it in front of the path unless a call passes its own
     * baseUrl, and HttpUrl.get throws IllegalArgumentException when the joined text is not an
     * absolute http or https URL.
     */
    private String basePath = "";
    /**
     * Copied into every call; a per-call header with the same exact key overrides it, since
     * HashMap keys are case-sensitive.
     */
    private final Map<String, String> defaultHeaderMap = new HashMap<>();
    private OkHttpClient httpClient = new OkHttpClient();
    /** Joda dates travel as ISO text ("2026-12-17", "2026-12-17T10:00:00.000Z"), as the API writes them. */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new IsoAdapter<>(DateTime::parse))
            .registerTypeAdapter(LocalDate.class, new IsoAdapter<>(LocalDate::parse))
            .create();

    /**
     * Serializes a value as its toString text and reads it back through the given parse function;
     * a JSON null maps to Java null both ways.
     */
    private static final class IsoAdapter<T> extends TypeAdapter<T> {
        private final java.util.function.Function<String, T> parse;

        IsoAdapter(java.util.function.Function<String, T> parse) {
            this.parse = parse;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) out.nullValue();
            else out.value(value.toString());
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // The null token must be consumed, or the reader would stay on it and the next value
            // read would fail.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Whatever parse throws on malformed text (IllegalArgumentException for the Joda
            // parsers) propagates out of Gson's fromJson.
            return parse.apply(in.nextString());
        }
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public String getBasePath() {
        return basePath;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public ApiClient setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    /**
     * null gives "", a collection gives its elements joined by commas with no spaces (for example
     * [1, 2, 3] gives "1,2,3"), and anything else gives String.valueOf.
     */
    public String parameterToString(Object param) {
        if (param == null) return "";
        if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection<?>) param) {
                if (b.length() > 0) b.append(',');
                b.append(o);
            }
            return b.toString();
        }
        return String.valueOf(param);
    }

    public List<NameValuePair> parameterToPair(String name, Object value) {
        List<NameValuePair> params = new ArrayList<>();
        // Collections are turned away here and give no pair; they go through parameterToPairs. A
        // missing name or null value also yields an empty list, so the caller adds nothing.
        if (name == null || name.isEmpty() || value == null || value instanceof Collection) return params;
        params.add(new NameValuePair(name, parameterToString(value)));
        return params;
    }

    /** A collection parameter: "multi" repeats the name, the others join with , space tab or |. */
    public List<NameValuePair> parameterToPairs(String collectionFormat, String name, Collection<?> value) {
        List<NameValuePair> params = new ArrayList<>();
        // An empty collection adds no parameter at all, not a name with an empty value.
        if (name == null || name.isEmpty() || value == null || value.isEmpty()) return params;
        if ("multi".equals(collectionFormat)) {
            for (Object item : value) params.add(new NameValuePair(name, parameterToString(item)));
            return params;
        }
        // Any other format, including null or "csv", falls back to a comma; for example ["a", "b"]
        // with "pipes" gives one pair name=a|b, while "multi" gives name=a and name=b.
        String delimiter = "ssv".equals(collectionFormat) ? " " : "tsv".equals(collectionFormat) ? "\t" : "pipes".equals(collectionFormat) ? "|" : ",";
        StringBuilder b = new StringBuilder();
        for (Object item : value) {
            if (b.length() > 0) b.append(delimiter);
            b.append(parameterToString(item));
        }
        params.add(new NameValuePair(name, b.toString()));
        return params;
    }

    /** JSON when offered, else the first type; null when there is none. */
    public String selectHeaderAccept(String[] accepts) {
        // The array must not be null; an empty one means no Accept header is chosen.
        if (accepts.length == 0) return null;
        for (String accept : accepts) if (accept.toLowerCase().contains("json")) return accept;
        // When no entry mentions json, every entry is sent, joined by commas; for example
        // {"text/plain", "text/html"} gives "text/plain,text/html".
        return String.join(",", accepts);
    }

    public String selectHeaderContentType(String[] contentTypes) {
        // An empty list defaults to JSON; otherwise the first entry containing "json" in any case
        // wins, else the first entry.
        if (contentTypes.length == 0) return "application/json";
        for (String type : contentTypes) if (type.toLowerCase().contains("json")) return type;
        return contentTypes[0];
    }

    public Call buildCall(String path, String method, List<NameValuePair> queryParams, List<NameValuePair> collectionQueryParams,
                          Object body, Map<String, String> headerParams, Map<String, Object> formParams, String[] authNames, String baseUrl) {
        // A non-null baseUrl replaces basePath for this call only, and the path is appended as
        // plain text, so exactly one slash must sit between them.
        HttpUrl.Builder url = HttpUrl.get((baseUrl != null ? baseUrl : basePath) + path).newBuilder();
        for (NameValuePair p : queryParams) url.addQueryParameter(p.getName(), p.getValue());
        // Collection pairs come after the plain ones; addQueryParameter percent-encodes names and
        // values, and repeated names are kept.
        for (NameValuePair p : collectionQueryParams) url.addQueryParameter(p.getName(), p.getValue());
        Map<String, String> headers = new HashMap<>(defaultHeaderMap);
        headers.putAll(headerParams);
        // Only an explicit "Content-Type" header changes the body kind; without one, the body is
        // sent as application/json.
        String contentType = headers.containsKey("Content-Type") ? headers.get("Content-Type") : "application/json";
        RequestBody requestBody = null;
        // GET and HEAD get no body, because OkHttp rejects one for them; every other method always
        // gets a body, which is empty text when there is nothing to send.
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            // startsWith also matches a type with parameters, such as one with "; charset=UTF-8".
            // In form mode only formParams are sent, and body is ignored.
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : formParams.entrySet()) form.add(e.getKey(), parameterToString(e.getValue()));
                requestBody = form.build();
            } else {
                // A String body goes out as it is, without JSON quoting; any other object is
                // serialized with the shared Gson.
                String text = body == null ? "" : body instanceof String ? (String) body : gson.toJson(body);
                // MediaType.parse returns null for an unparseable type, and the body is then sent
                // without a media type of its own.
                requestBody = RequestBody.create(MediaType.parse(contentType), text);
            }
        }
        Request.Builder request = new Request.Builder().url(url.build()).method(method, requestBody);
        for (Map.Entry<String, String> h : headers.entrySet()) request.header(h.getKey(), h.getValue());
        // The call is only created here; an OkHttp Call can be executed or enqueued once.
        return httpClient.newCall(request.build());
    }

    public <T> HttpInfoResponse<T> execute(Call call, Type returnType, List<ResponseLoader> replyPlugins, ApiType apiType, String apiName) throws ApiException {
        try {
            Response response = call.execute();
            // An ApiException from an error status passes straight through; only transport
            // IOExceptions are wrapped below.
            ApiResponse<T> reply = reply(response, returnType, replyPlugins, apiType, apiName);
            return new HttpInfoResponse<>(reply.getStatusCode(), reply.getHeaders(), reply.getData());
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    public <T> void executeAsync(Call call, Type returnType, ApiCallback<T> callback, List<ResponseLoader> replyPlugins, ApiType apiType, String apiName) {
        // Returns at once; the outcome is delivered through ResponseCallback, which gets this
        // client and the plugins.
        call.enqueue(new ResponseCallback(this, callback, returnType, apiType, apiName, replyPlugins));
    }

    @SuppressWarnings("unchecked")
    private <T> ApiResponse<T> reply(Response response, Type returnType, List<ResponseLoader> replyPlugins, ApiType apiType, String apiName) throws ApiException {
        ApiResponse<T> reply = new ApiResponse<>();
        // Decoding comes first, so an error status throws before headers are copied or any plugin
        // runs.
        reply.setData((T) handleResponse(response, returnType));
        reply.setHeadersWithListMap(response.headers().toMultimap());
        reply.setStatusCode(response.code());
        reply.setApiType(apiType);
        reply.setApiName(apiName);
        if (replyPlugins != null) {
            // Plugins run in list order, each getting the previous one's result; a null list means
            // the decoded reply is returned unchanged.
            for (ResponseLoader plugin : replyPlugins) reply = plugin.load().transform(reply);
        }
        return reply;
    }

    /** The body as returnType (a String type gets the raw text); an error status throws. */
    @SuppressWarnings("unchecked")
    public <T> T handleResponse(Response response, Type returnType) throws ApiException {
        String text;
        try {
            // The whole body is read, before the status check, so that an error's body can go into
            // the exception.
            text = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            throw new ApiException(e);
        }
        if (!response.isSuccessful()) {
            throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), text);
        }
        // No declared type, a 204 status or an empty body all give null.
        if (returnType == null || response.code() == 204 || text == null || text.isEmpty()) return null;
        // A String return type gets the raw text, not JSON-parsed, so a JSON string keeps its
        // quotes.
        if (returnType.equals(String.class)) return (T) text;
        // A body that does not match returnType throws Gson's unchecked JsonSyntaxException, which
        // is not wrapped in ApiException.
        return gson.fromJson(text, returnType);
    }
}
