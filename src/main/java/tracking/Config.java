/*
 * Holds the tracking app id in a volatile static so every thread sees the latest one; tracking
 * counts as enabled only while it is non-empty.
 */
package tracking;

import android.text.TextUtils;

/** The tracking app id given to Tracker.init. */
public class Config {
    private static volatile String appId;

    public static String getAppId() {
        return appId;
    }

    static void setAppId(String id) {
        appId = id;
    }

    /** Tracking runs when an app id is set. */
    static boolean isEnabled() {
        return !TextUtils.isEmpty(appId);
    }
}
