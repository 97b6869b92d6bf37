// Stand-in for the redux-like store library's subscriber (ReKotlin's StoreSubscriber), shrunk to
// k.d.i_2. a(state) receives each selected state; it may be null.
package k.d;

public interface i_2<T> {
    void a(T state);
}
