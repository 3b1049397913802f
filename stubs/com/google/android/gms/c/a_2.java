// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks, obfuscated
// names), for local runs and tests; not the real library.
package com.google.android.gms.c;

/** Complete listener: told the task once it has completed, successfully or not. */
public interface a_2 {
    void a(d<?> task);
}
