// Stand-in for the Fabric SDK (io.fabric.sdk.android:fabric), for local runs and tests; not the
// real library. It only records the kits it is given; it starts nothing and uses no network.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    /** Records the kits; the first call wins and later calls return the same instance. */
    public static Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        if (kits == null) {
            throw new IllegalArgumentException("Kits must not be null.");
        }
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric(new ArrayList<>(Arrays.asList(kits)));
            }
            return singleton;
        }
    }
}
