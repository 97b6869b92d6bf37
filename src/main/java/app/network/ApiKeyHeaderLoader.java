/*
 * Holds an API key and its header name, and supplies a transformer that adds that header to an
 * ApiRequest.
 */
package app.network;

public class ApiKeyHeaderLoader implements RequestLoader {
   String apiKey;
   String apiKeyHeader;

   private ApiKeyHeaderLoader() {
   }

   @Override
   public Transformer<ApiRequest, ApiRequest> load() {
      return new ApiKeyTransformer(this);
   }

   public ApiKeyHeaderLoader(String apiKeyHeader, String apiKey) {
      this.apiKeyHeader = apiKeyHeader;
      this.apiKey = apiKey;
   }
}
