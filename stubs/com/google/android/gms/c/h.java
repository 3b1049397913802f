// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, obfuscated
// names), for local runs and tests; not the real library.
package com.google.android.gms.c;

import java.util.concurrent.Executor;

/** Queued complete listener: once the task completes, runs the listener on the executor. */
final class h<TResult> implements m.Entry<TResult> {
    private final Executor c;
    final Object a = new Object();
    a_2 b;

    h(Executor executor, a_2 listener) {
        this.c = executor;
        this.b = listener;
    }

    @Override
    public void a(final d<TResult> task) {
        synchronized (a) {
            if (b == null) {
                return;
            }
        }
        c.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (a) {
                    if (b != null) {
                        b.a(task);
                    }
                }
            }
        });
    }
}
