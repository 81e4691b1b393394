package analytics;

import jalroRen.StringDecoder;

public class UserPrefs {
    public static String getUid() {
        return CommonUtils.getByKey(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), "");
    }

    public static long getStoredLong() {
        return CommonUtils.getByKey(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), -1L);
    }

    public static String getStoredString() {
        return CommonUtils.getByKey(AppContext.getContext(), StringDecoder.decode(new byte[0], ""), "");
    }
}
