package e.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporter's initializer, which is not served: it only notes which kits the
 * app starts with.
 */
public final class f_2 {
    private f_2() {}

    public static void a(Context context, Object... kits) {
        Log.i("CrashReporter", "Started with " + kits.length + " kit(s) in " + context.getPackageName());
    }
}
