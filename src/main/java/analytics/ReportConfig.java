/*
 * Holds report path constants and a mutable current host that can be checked against an expected
 * host.
 */
package analytics;

import android.text.TextUtils;

import jalroRen.StringDecoder;

public class ReportConfig {

    public static final String REPORT_EVENTS_PATH = StringDecoder.decode(new byte[0], "");

    public static final String GET_MSGID_PATH = StringDecoder.decode(new byte[0], "");

    public static final String USER_MSGID_PATH = StringDecoder.decode(new byte[0], "");

    public static final String USER_REPORT_PATH = StringDecoder.decode(new byte[0], "");

    public static String EXPECTED_HOST = StringDecoder.decode(new byte[0], "");

    public static final String EMPTY_VALUE = StringDecoder.decode(new byte[0], "");

    public static final int DEFAULT_FLAG = 1;

    /**
     * TextUtils.equals treats two nulls as equal, so a null host matches only a null
     * EXPECTED_HOST.
     */
    public static boolean isHostExpected() {
        return TextUtils.equals(host, EXPECTED_HOST);
    }

    public static void setHost(String host) {
        ReportConfig.host = host;
    }

    public static String getHost() {
        return host;
    }

    /**
     * Declared last but initialized with the class, before any static method can read it.
     */
    private static String host = "";
}
