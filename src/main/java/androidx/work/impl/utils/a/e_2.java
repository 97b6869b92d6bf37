/*
 * Publicly exposes the three completion methods inherited from its base type, each forwarding its
 * argument unchanged; instances come only from d().
 */
package androidx.work.impl.utils.a;

public final class e_2<V> extends b_2<V> {
    public static <V> e_2<V> d() {
        return new e_2();
    }

    private e_2() {
    }

    public boolean b(V value) {
        return super.b(value);
    }

    public boolean a(Throwable throwable) {
        return super.a(throwable);
    }

    public boolean b(b.e.b.a.a.a_2<? extends V> future) {
        return super.b(future);
    }
}
