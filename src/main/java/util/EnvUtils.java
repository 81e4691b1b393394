package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class EnvUtils {
    /** A debuggable build talks to the test servers. */
    public static boolean isTestEnvironment(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
