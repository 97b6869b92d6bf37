/*
 * Adds the loader's key under its header name to a request, creating an empty ApiRequest when
 * given null. An existing value for that header is replaced.
 */
package app.network;

class ApiKeyTransformer implements Transformer<ApiRequest, ApiRequest> {
   final ApiKeyHeaderLoader loader;

   ApiKeyTransformer(ApiKeyHeaderLoader loader) {
      this.loader = loader;
   }

   @Override
   public ApiRequest transform(ApiRequest request) {
      ApiRequest result = request;
      if (request == null) {
         result = new ApiRequest();
      }

      result.headerParams.put(this.loader.apiKeyHeader, this.loader.apiKey);
      return result;
   }
}
