package b.e.a;

import android.util.Log;

/**
 * Stand-in for the crash reporter kit, which is not served: it only logs what it is given on this
 * device, and sends nothing anywhere.
 */
public class a {
    private static final String TAG = "CrashReporter";

    /** Logs a caught exception that the app reports. */
    public static void a(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }
}
