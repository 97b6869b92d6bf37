// Stand-in for the redux-like store library's subscription (ReKotlin's Subscription), shrunk to
// k.d.q: a(select), b(skipRepeats with isRepeat) and a() (skipRepeats by equals). The store pushes
// (old, new) pairs through a chain of these; the first value always passes.
package k.d;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class q<T> {
    /** Receives (hasOld, old, new) from upstream. */
    interface Sink<T> {
        void push(boolean hasOld, T old, T current);
    }

    private Sink<T> sink;

    q() {
    }

    void connect(Sink<T> sink) {
        this.sink = sink;
    }

    void push(boolean hasOld, T old, T current) {
        if (sink != null) {
            sink.push(hasOld, old, current);
        }
    }

    /** select: maps both values with the selector. */
    public <R> q<R> a(Function1<? super T, ? extends R> selector) {
        q<R> next = new q<>();
        connect((hasOld, old, current) ->
                next.push(hasOld, hasOld ? selector.invoke(old) : null, selector.invoke(current)));
        return next;
    }

    /** skipRepeats: drops a value when isRepeat(old, new) is true. */
    public q<T> b(Function2<? super T, ? super T, Boolean> isRepeat) {
        q<T> next = new q<>();
        connect((hasOld, old, current) -> {
            if (!hasOld || !isRepeat.invoke(old, current)) {
                next.push(hasOld, old, current);
            }
        });
        return next;
    }

    /** skipRepeats by equals. */
    public q<T> a() {
        return b((old, current) -> Objects.equals(old, current));
    }
}
