package com.google.android.gms.c;

import com.google.android.gms.tasks.OnSuccessListener;

final class k implements Runnable {
    private j b;
    private d a;

    k(j listenerCall, d task) {
        this.b = listenerCall;
        this.a = task;
    }

    @Override
    public final void run() {
        // Does nothing once the listener field is null; otherwise hands the task's result from c()
        // to the listener, all while holding b.a.
        synchronized (this.b.a) {
            if (this.b.b == null) {
                return;
            } else {
                OnSuccessListener listener = this.b.b;
                listener.onSuccess(this.a.c());
            }
        }
    }
}
