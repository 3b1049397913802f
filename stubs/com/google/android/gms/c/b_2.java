// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, obfuscated
// names), for local runs and tests; not the real library.
package com.google.android.gms.c;

/** Success listener: called with the result once the task has completed successfully. */
public interface b_2<TResult> {
    void b(TResult result);
}
