// Stand-in for the app's second mediation SDK (com.appsflyer.ad.mediation.misc.MediationMiscSdk): it is
// started with the game activity and keeps the network priorities and icon-ad config it is handed.
package com.appsflyer.ad.mediation.misc;

import android.app.Activity;

import org.json.JSONArray;

public class MediationMiscSdk {
    private static Activity activity;
    private static JSONArray sdkPriority;
    private static JSONArray interstitialPriority;
    private static JSONArray iconAdConfig;

    public static void init(Activity activity) {
        MediationMiscSdk.activity = activity;
    }

    public static void setSdkPriority(JSONArray priority) {
        sdkPriority = priority;
    }

    public static void setAdsInterstitialPriority(JSONArray priority) {
        interstitialPriority = priority;
    }

    public static void setIconAdConfig(JSONArray config) {
        iconAdConfig = config;
    }
}
