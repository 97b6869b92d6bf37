/*
 * Blocks on a Play services Task with Tasks.await and logs its Integer result. A failed task logs
 * its ExecutionException, and an interrupted wait logs its InterruptedException. Because await
 * blocks, this belongs off the main thread.
 */
package com.dalrotia.mdesmdp.tripsync;

import java.util.concurrent.ExecutionException;

/** Waits for the task and logs its result. */
final class TaskResultLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.google.android.gms.tasks.Task $task;

    @Override // Function0
    public Object invoke() {
        logResult();
        return kotlin.Unit.INSTANCE;
    }

    public final void logResult() {
        try {
            timber.log.Timber.e("Task result: " + (Integer) com.google.android.gms.tasks.Tasks.await(this.$task));
        } catch (ExecutionException e) {
            timber.log.Timber.e("Task failed: " + e);
        } catch (InterruptedException e2) {
            timber.log.Timber.e("Interrupt occurred: " + e2);
        }
    }

    TaskResultLogger(com.google.android.gms.tasks.Task task) {
        super(0);
        this.$task = task;
    }
}
