/*
 * Loader whose transformers take and return an ApiRequest, as ApiKeyHeaderLoader's does.
 */
package app.network;

public interface RequestLoader extends TransformerLoader<ApiRequest, ApiRequest> {
   @Override
   Transformer<ApiRequest, ApiRequest> load();
}
