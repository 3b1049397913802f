// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, obfuscated
// names), for local runs and tests; not the real library.
package com.google.android.gms.c;

/** Wraps the exception of a failed task when its result is asked for. */
public class c_2 extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public c_2(Throwable cause) {
        super(cause);
    }
}
