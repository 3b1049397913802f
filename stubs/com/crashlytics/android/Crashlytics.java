// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), for local runs and tests; not
// the real library. It reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
