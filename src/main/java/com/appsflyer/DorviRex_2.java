package com.appsflyer;

import android.app.Activity;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

/** Starts the second mediation SDK with the game activity, before the ads are set up. */
public class DorviRex_2 {
    public static void jalroRen(Activity activity) {
        MediationMiscSdk.init(activity);
    }
}
