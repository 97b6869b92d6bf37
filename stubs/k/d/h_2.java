// Stand-in for the redux-like store library's store (ReKotlin's Store), shrunk to k.d.h_2:
// a(subscriber, transform) subscribes, a(subscriber) unsubscribes, b(action) dispatches, b() reads
// the state. The readable aliases the app calls (post, dispatch, send, onNext, subscribe, register,
// registerFiltered, unsubscribe, getState, getCommandBus) delegate to these.
// Subscribing pushes the current state at once; a dispatch made while another runs (from a
// subscriber) is queued and runs after it.
package k.d;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import redux.api.Action;

public class h_2<S> {
    /** Dispatched once by the constructor so that every reducer builds its default slice. */
    public static final Action INIT = new Action() {
    };

    private static final class Entry<S> {
        final i_2<?> subscriber;
        final q<S> root;

        Entry(i_2<?> subscriber, q<S> root) {
            this.subscriber = subscriber;
            this.root = root;
        }
    }

    private final Function2<Action, S, S> reducer;
    private final List<Entry<S>> entries = new ArrayList<>();
    private final ArrayDeque<Action> queue = new ArrayDeque<>();
    private boolean dispatching;
    private S state;

    public h_2(Function2<Action, S, S> reducer, S state) {
        this.reducer = reducer;
        this.state = state;
        b(INIT);
    }

    /** subscribe: replaces an earlier subscription of the same subscriber, then pushes the state. */
    public synchronized <T> void a(i_2<? super T> subscriber, Function1<? super q<S>, ? extends q<T>> transform) {
        a(subscriber);
        q<S> root = new q<>();
        q<T> tail = transform.invoke(root);
        tail.connect((hasOld, old, current) -> subscriber.a(current));
        entries.add(new Entry<>(subscriber, root));
        root.push(false, null, state);
    }

    /** unsubscribe. */
    public synchronized void a(i_2<?> subscriber) {
        entries.removeIf(e -> e.subscriber == subscriber);
    }

    /** dispatch. */
    public synchronized void b(Action action) {
        queue.add(action);
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            while (!queue.isEmpty()) {
                S old = state;
                state = reducer.invoke(queue.poll(), old);
                for (Entry<S> e : new ArrayList<>(entries)) {
                    if (entries.contains(e)) {
                        e.root.push(true, old, state);
                    }
                }
            }
        } finally {
            dispatching = false;
        }
    }

    /** The current state. */
    public synchronized S b() {
        return state;
    }

    public <T> void subscribe(i_2<? super T> subscriber, Function1<? super q<S>, ? extends q<T>> transform) {
        a(subscriber, transform);
    }

    public <T> void register(i_2<? super T> subscriber, Function1<? super q<S>, ? extends q<T>> transform) {
        a(subscriber, transform);
    }

    public <T> void registerFiltered(i_2<? super T> subscriber, Function1<? super q<S>, ? extends q<T>> transform) {
        a(subscriber, transform);
    }

    public void unsubscribe(i_2<?> subscriber) {
        a(subscriber);
    }

    public void post(Action action) {
        b(action);
    }

    public void dispatch(Action action) {
        b(action);
    }

    public void send(Action action) {
        b(action);
    }

    public void onNext(Action action) {
        b(action);
    }

    public S getState() {
        return b();
    }

    public h_2<S> getCommandBus() {
        return this;
    }
}
