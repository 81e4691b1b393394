/*
 * Static readers for stored preference values through the app Context, with defaults of an empty
 * string or -1.
 */
package analytics;

import jalroRen.StringDecoder;

public class UserPrefs {
    /**
     * An empty uid makes EventReporter hold its queued events instead of sending them.
     */
    public static String getUid() {
        return billing.Utils.getByKey(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), "");
    }

    public static long getStoredLong() {
        return billing.Utils.getByKey(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), -1L);
    }

    public static String getStoredString() {
        return billing.Utils.getByKey(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), "");
    }
}
