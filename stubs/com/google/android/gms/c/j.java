// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, obfuscated
// names), for local runs and tests; not the real library.
package com.google.android.gms.c;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/** Queued success listener: once the task completes successfully, runs k on the executor. */
final class j<TResult> implements m.Entry<TResult> {
    private final Executor c;
    /** Lock that k holds while calling the listener. */
    final Object a = new Object();
    /** The listener k calls. */
    OnSuccessListener<? super TResult> b;

    j(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.c = executor;
        this.b = listener;
    }

    @Override
    public void a(d<TResult> task) {
        if (!task.b()) {
            return;
        }
        synchronized (a) {
            if (b == null) {
                return;
            }
        }
        c.execute(new k(this, task));
    }
}
