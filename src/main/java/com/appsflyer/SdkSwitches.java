/*
 * Answers three feature switches that are hard-coded on, and reads the app name and build package
 * from BuildInfo.
 */
package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;

import com.android.game.BuildInfo;

/** The SDK's switches and app name. */
public class SdkSwitches {
    /** Revenue milestones (wellaLor.RevenueTracker) are on. */
    public static boolean isRevenueTrackerEnabled() {
        return true;
    }

    /** Network optimisation (netopt) is on. */
    public static boolean isNetOptEnabled() {
        return true;
    }

    /** Mediation SDK priority from the remote config is applied. */
    public static boolean isMediationPriorityEnabled() {
        return true;
    }

    /** The app's name, the prefix of its event names. */
    public static String getAppName() {
        return BuildInfo.CHANNEL;
    }

    /** True when the app runs under another package than it was built as (use the configured package name). */
    public static boolean isRepackaged(Context context) {
        // A null context counts as not repackaged. Otherwise the running package name is compared
        // with the build's APPLICATION_ID, so any difference between the two gives true.
        return context != null && !TextUtils.equals(context.getPackageName(), BuildInfo.APPLICATION_ID);
    }
}
