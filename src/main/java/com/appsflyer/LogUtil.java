package com.appsflyer;

import android.util.Log;

public class LogUtil {

    private static boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean getDebug() {
        return isDebug;
    }

    public static void d(String msg, String str) {
        if (isDebug) {
            Log.d(msg, str);
        }
    }

    public static void d(String msg, String str, Throwable eThr) {
        if (isDebug) {
            Log.d(msg, str, eThr);
        }
    }

    public static void e(String msg, String str) {
        if (isDebug) {
            Log.e(msg, str);
        }
    }

    public static void e(String msg, String str, Throwable eThr) {
        if (isDebug) {
            Log.e(msg, str, eThr);
        }
    }

    public static void i(String msg, String str) {
        if (isDebug) {
            Log.i(msg, str);
        }
    }

    public static void i(String msg, String str, Throwable eThr) {
        if (isDebug) {
            Log.i(msg, str, eThr);
        }
    }

    public static void v(String msg, String str) {
        if (isDebug) {
            Log.v(msg, str);
        }
    }

    public static void v(String msg, String str, Throwable eThr) {
        if (isDebug) {
            Log.v(msg, str, eThr);
        }
    }

    public static void w(String msg, String str) {
        if (isDebug) {
            Log.w(msg, str);
        }
    }

    public static void w(String msg, Throwable eThr) {
        if (isDebug) {
            Log.w(msg, eThr);
        }
    }

    public static void w(String msg, String str, Throwable eThr) {
        if (isDebug) {
            Log.w(msg, str, eThr);
        }
    }

}
