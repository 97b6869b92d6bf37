/*
 * Declares how callers obtain an Executor, submit a Runnable, and reach the k_2 wrapper.
 */
package androidx.work.impl.utils.b;

import androidx.work.impl.utils.k_2;

import java.util.concurrent.Executor;

public interface a_2 {
    Executor a();

    void a(Runnable runnable);

    k_2 b();
}
