package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash reporter kit, which is not served: it only logs what it is
 * given on this device, and sends nothing anywhere.
 */
public class Crashlytics {
    private static final String TAG = "CrashReporter";

    /** Logs a caught exception that the app reports. */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }
}
