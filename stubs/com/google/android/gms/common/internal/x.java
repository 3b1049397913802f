// Stand-in for Google Play services Basement preconditions (com.google.android.gms:
// play-services-basement, obfuscated names), for local runs and tests; not the real library.
package com.google.android.gms.common.internal;

/** Preconditions. */
public final class x {
    private x() {
    }

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void a(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Throws NullPointerException with the message when the reference is null; else returns it. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
