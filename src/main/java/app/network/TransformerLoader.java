/*
 * Supplies a Transformer, with the result type listed first, as in Transformer.
 */
package app.network;

public interface TransformerLoader<T, V> {
   Transformer<T, V> load();
}
