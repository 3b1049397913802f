/*
 * Holds the outcome of an asynchronous operation: a(TResult) or a(Exception) completes it once,
 * setting c and storing d or e under lock a, and a second completion fails the check in e().
 * Listener wrappers h and j are queued in b. The task passes itself to b.a when it completes, and
 * again on any later registration if it is already complete. Readers such as c(), b() and d() take
 * the same lock, so they see a consistent completed state.
 */
package com.google.android.gms.c;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

public final class o<TResult> extends d<TResult> {
    private boolean c;
    private TResult d;
    private Exception e;
    private final Object a = new Object();
    private final m<TResult> b = new m<>();

    public o() {
    }

    /**
     * Rethrows a stored exception wrapped in RuntimeExecutionException; otherwise returns the
     * result, which may be null.
     */
    @Override
    public final TResult c() {
        synchronized (this.a) {
            // Calling c() before either completion method throws IllegalStateException.
            Preconditions.checkState(this.c, "Task is not yet complete");
            if (this.e != null) {
                throw new RuntimeExecutionException(this.e);
            } else {
                return this.d;
            }
        }
    }

    /**
     * Shared guard for both completion paths; it throws IllegalStateException if the task was
     * already completed, so the result or exception is set only once.
     */
    private final void e() {
        Preconditions.checkState(!this.c, "Task is already complete");
    }

    private final void f() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }

        // The completion check holds the lock, but b.a(this) runs after the lock is released.
        this.b.a(this);
    }

    @Override
    public final d<TResult> a(Executor executor, a_2 listener) {
        // The listener is registered first and f() called after, so a listener added to an
        // already-finished task is still handed that task instead of waiting for a completion that
        // already happened.
        this.b.a(new h(executor, listener));
        this.f();
        return this;
    }

    @Override
    public final d<TResult> a(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.b.a(new j(executor, listener));
        this.f();
        return this;
    }

    public final void a(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.a) {
            this.e();
            this.c = true;
            this.e = exception;
        }

        // Listeners are notified only after c is set and the lock is released.
        this.b.a(this);
    }

    public final void a(TResult result) {
        synchronized (this.a) {
            this.e();
            this.c = true;
            this.d = result;
        }

        this.b.a(this);
    }

    @Override
    public final boolean a() {
        synchronized (this.a) {
            return this.c;
        }
    }

    @Override
    public final boolean b() {
        synchronized (this.a) {
            // Success means complete with no stored exception; a null result still counts as
            // success.
            return this.c && this.e == null;
        }
    }

    @Override
    public final Exception d() {
        synchronized (this.a) {
            return this.e;
        }
    }
}
