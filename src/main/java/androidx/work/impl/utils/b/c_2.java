/*
 * Implements a_2 by wrapping the executor given to the constructor in a k_2, which a(Runnable)
 * submits to and b() returns. b(Runnable) instead posts work to a Handler on the main looper, and
 * a() hands out a b_2 executor built from this object.
 */
package androidx.work.impl.utils.b;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.k_2;

import java.util.concurrent.Executor;

public class c_2 implements a_2 {
    private final Handler b = new Handler(Looper.getMainLooper());
    private final Executor c = new b_2(this);
    private final k_2 a;

    public c_2(Executor executor) {
        this.a = new k_2(executor);
    }

    public Executor a() {
        return this.c;
    }

    public void b(Runnable runnable) {
        // Posting only enqueues the runnable; it runs later on the main thread, not within this
        // call.
        this.b.post(runnable);
    }

    public void a(Runnable runnable) {
        this.a.execute(runnable);
    }

    public k_2 b() {
        return this.a;
    }
}
