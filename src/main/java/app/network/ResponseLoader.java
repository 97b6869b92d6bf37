/*
 * Loader whose transformers take and return an ApiResponse, with raw type arguments.
 */
package app.network;

public interface ResponseLoader extends TransformerLoader<ApiResponse, ApiResponse> {
   @Override
   Transformer<ApiResponse, ApiResponse> load();
}
