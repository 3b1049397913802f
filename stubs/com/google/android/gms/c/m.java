// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, obfuscated
// names), for local runs and tests; not the real library.
package com.google.android.gms.c;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queue of listener entries of one task. Each flush runs every queued entry once with the completed
 * task and removes it; an entry added later waits for the next flush.
 */
final class m<TResult> {

    /** One queued listener call. */
    interface Entry<TResult> {
        void a(d<TResult> task);
    }

    private final Object lock = new Object();
    private Queue<Entry<TResult>> queue;
    private boolean flushing;

    void a(Entry<TResult> entry) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }
            queue.add(entry);
        }
    }

    /** Runs the queued entries outside the lock; a flush already under way picks up new entries. */
    void a(d<TResult> task) {
        synchronized (lock) {
            if (queue == null || flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            Entry<TResult> entry;
            synchronized (lock) {
                entry = queue.poll();
                if (entry == null) {
                    flushing = false;
                    return;
                }
            }
            entry.a(task);
        }
    }
}
