package com.dalrotia.mdesmdp.tripsync;

import java.util.concurrent.ExecutionException;

/** Waits for the task and logs its result. */
final class TaskResultLogger extends g.g.b.l_2 implements g.g.a.a_2 {
    final b.e.a.b.h.h_2 $task;

    @Override // g.g.a.a_2
    public Object a() {
        logResult();
        return g.t.a;
    }

    /**
     * The result must be an Integer, or the cast throws ClassCastException, which neither catch
     * handles. Failure and interruption are only logged.
     */
    public final void logResult() {
        try {
            m.a.b_2.b("Task result: " + (Integer) b.e.a.b.h.k_2.a(this.$task));
        } catch (ExecutionException e) {
            m.a.b_2.b("Task failed: " + e);
        } catch (InterruptedException e2) {
            m.a.b_2.b("Interrupt occurred: " + e2);
        }
    }

    TaskResultLogger(b.e.a.b.h.h_2 task) {
        super(0);
        this.$task = task;
    }
}
