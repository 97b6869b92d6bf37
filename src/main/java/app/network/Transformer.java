/*
 * Turns an input of type V into a result of type T.
 */
package app.network;

public interface Transformer<T, V> {
   T transform(V input);
}
