/*
 * Reads the tracking app id as a number and the developer key from the preferences.
 */
package tracker;

import android.text.TextUtils;

/** The tracking app id (tracking.Config, given to Tracker.init) and the developer key from the settings. */
class AppConfig {
    static final String DEV_KEY = "tracker_dev_key";

    static long getAppId() {
        String appId = tracking.Config.getAppId();
        try {
            // Returns -1 when the id is unset, empty or not a number; spaces around it are trimmed
            // first, so " 42 " gives 42.
            return TextUtils.isEmpty(appId) ? -1 : Long.parseLong(appId.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String getDevKey() {
        // Falls back to an empty string when no key is stored.
        return billing.Utils.getByKey(analytics.AppContext.getContext(), DEV_KEY, "");
    }
}
