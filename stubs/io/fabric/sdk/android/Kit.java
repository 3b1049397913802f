// Stand-in for the Fabric SDK (io.fabric.sdk.android:fabric), for local runs and tests; not the
// real library.
package io.fabric.sdk.android;

/** A component started by {@link Fabric#with}. */
public abstract class Kit {
}
