package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, the crash reporter's initializer, which is not served: it only
 * notes which kits the app starts with.
 */
public final class Fabric {
    private Fabric() {}

    public static void with(Context context, Object... kits) {
        Log.i("CrashReporter", "Started with " + kits.length + " kit(s) in " + context.getPackageName());
    }
}
