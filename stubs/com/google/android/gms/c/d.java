// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, obfuscated
// names), for local runs and tests; not the real library.
package com.google.android.gms.c;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/** A task that completes once, with a result or an exception. */
public abstract class d<TResult> {

    /** True once the task has completed. */
    public abstract boolean a();

    /** True when the task completed without an exception. */
    public abstract boolean b();

    /**
     * The result; throws RuntimeExecutionException wrapping the stored exception when the task
     * failed.
     */
    public abstract TResult c();

    /** The stored exception, or null. */
    public abstract Exception d();

    /** Adds a listener told when the task completes, run on the executor. */
    public abstract d<TResult> a(Executor executor, a_2 listener);

    /** Adds a listener told when the task completes successfully, run on the executor. */
    public abstract d<TResult> a(Executor executor, OnSuccessListener<? super TResult> listener);
}
