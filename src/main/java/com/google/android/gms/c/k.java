package com.google.android.gms.c;

final class k implements Runnable {
    private j b;
    private d a;

    k(j listenerCall, d task) {
        this.b = listenerCall;
        this.a = task;
    }

    @Override
    public final void run() {
        // Does nothing once the listener field is null; otherwise calls the task's c() and then
        // the listener, all while holding b.a.
        synchronized (this.b.a) {
            if (this.b.b == null) {
                return;
            } else {
                b_2 listener = this.b.b;
                this.a.c();
                listener.b();
            }
        }
    }
}
