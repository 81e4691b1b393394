/*
 * Keeps the Application and a main-looper Handler for static access, and on init decides whether
 * today differs from the last stored day. init must run before getContext is used. Until then
 * getContext returns null, and callers such as AttributionEvents skip their work.
 */
package com.appsflyer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The SDK's holder of the Application context and the main handler; filled by init(). */
public class AppContextHolder {
    private static final String KEY_LAST_DAY = "last_day";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application application;
    private static boolean isNewDay;
    public static volatile boolean isForeground;

    public static void init(Application app) {
        application = app;
        // Days are compared as yyyyMMdd strings in the device's default time zone. A first launch
        // reads the empty default, so it always counts as a new day.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        isNewDay = !today.equals(billing.Utils.getByKey(app, KEY_LAST_DAY, ""));
        // Today is saved at once, so a second init on the same day reports false.
        billing.Utils.putAndCommitKey(app, KEY_LAST_DAY, today);
    }

    public static Application getContext() {
        return application;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static boolean getIsNewDay() {
        return isNewDay;
    }
}
