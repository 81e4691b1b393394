/*
 * Forwards the game activity to MediationMiscSdk.init, doing nothing else and adding no checks.
 */
package com.appsflyer;

import android.app.Activity;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

/** Starts the second mediation SDK with the game activity, before the ads are set up. */
public class MediationStarter {
    public static void start(Activity activity) {
        MediationMiscSdk.init(activity);
    }
}
