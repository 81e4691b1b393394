/*
 * Loads and shows a Google Mobile Ads app open ad whenever the app as a whole comes to the
 * foreground. The constructor registers for per-activity callbacks, which track the activity the
 * ad is shown on, and for process lifecycle events, whose ON_START calls showAdIfAvailable. That
 * method shows the loaded ad if none is already showing and an activity is known; otherwise it
 * starts a load through fetchAd. The full-screen callbacks clear the ad and fetch a new one after
 * dismissal or a failed show, and report shows and clicks to Tracker; recycle undoes both
 * registrations.
 */
package com.appsflyer.ad.ctrl.admob;

import tracking.Tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** 
 * App open ad
 */
public class AdmobAppOpenAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static String TAG = jalroRen.StringDecoder.decode(new byte[]{}, "");

    /**
     * Unit id used for loading; recycle resets it so that fetchAd stops issuing requests.
     */
    private String adUnitId = "";

    /**
     * Holds the loaded ad until it is shown; set by the load callback and reset to null after
     * dismissal or a failed show, so non-null means a ready ad.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /** Keep track of the application context. */
    private final Application myApplication;

    /** Current activity. */
    private Activity currentActivity;

    /**
     * Static, so the flag is shared by every instance in the process; it is set when the ad
     * reports it is on screen and cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    /**
     * Both registrations must be undone through recycle, or the callbacks of this object keep
     * firing.
     */
    public AdmobAppOpenAd(@NonNull final Application myApplication, String unitId) {
        adUnitId = unitId;
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Rejects empty ids and ids equal to the current one, logging each case; a new id only affects
     * the next fetchAd, not an ad already loaded.
     */
    public void updateUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(unitId, this.adUnitId)) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        this.adUnitId = unitId;
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Clearing the id makes any later fetchAd return early, including the calls made from
     * full-screen callbacks of an ad still on screen.
     */
    public void recycle() {
        this.adUnitId = "";
        this.myApplication.unregisterActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Both parts are needed: show takes an activity, and currentActivity becomes null when the
        // tracked activity is destroyed.
        return appOpenAd != null && currentActivity != null;
    }

    /** Method to load an app open ad. */
    public void fetchAd() {
        if (myApplication == null) {
            return;
        }
        // No request is made without a usable unit id; after recycle this holds until updateUnitId
        // sets a new one.
        if (TextUtils.isEmpty(adUnitId)
               || TextUtils.equals(adUnitId, jalroRen.StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        // While no activity is known this check does not stop a load, even if an ad is already
        // held; the newer result then replaces it in onAdLoaded.
        if (isAdAvailable()) {
            return;
        }

        // The callback writes the loaded ad back into this instance; a load failure leaves
        // appOpenAd unchanged, so the next foreground event goes through the else branch of
        // showAdIfAvailable and tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        setAppOpenAd(ad);
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }



                    public void setAppOpenAd(AppOpenAd appOpenAd) {
                        AdmobAppOpenAd.this.appOpenAd = appOpenAd;
                    }
                };
        AdRequest request = getAdRequest();
        // Loads with the application context rather than an activity and asks for portrait
        // orientation.
        AppOpenAd.load(this.myApplication, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Example: on the first foreground event nothing is loaded yet, so the else branch starts
        // a load and the ad can appear on the next ON_START.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            // A new callback is attached for each show, and its handlers read adUnitId when they
            // fire, not when attached.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                            // The reference must be dropped before fetchAd: with appOpenAd still
                            // set, isAdAvailable could be true and fetchAd would return without
                            // loading.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Only the ad is cleared here; isShowingAd is changed solely by the
                            // shown and dismissed handlers.
                            appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                            // Blocks showAdIfAvailable from showing again until dismissal resets
                            // the flag.
                            isShowingAd = true;
                            // Reports the show with a value of 0.0 and blank currency and network
                            // name, passing the unit id both as unit and as ad id.
                            logAd(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), adUnitId, jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", jalroRen.StringDecoder.decode(new byte[]{}, "") , adUnitId);
                        }

                        @Override
                        public void onAdImpression() {
                            Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                        }

                        @Override
                        public void onAdClicked() {
                            Log.v(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""));
                            // Clicks are reported with the same argument layout as shows.
                            logAd(jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), adUnitId, jalroRen.StringDecoder.decode(new byte[]{}, ""), jalroRen.StringDecoder.decode(new byte[]{}, ""), 0.0, "", "", jalroRen.StringDecoder.decode(new byte[]{}, "") , adUnitId);
                        }
                    };

            this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            this.appOpenAd.show(currentActivity);
        } else {
            Log.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Start and resume both record the activity, so the ad targets whichever activity came
        // forward last.
        currentActivity = activity;
    }
    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityPaused(@NonNull Activity activity) {}
    @Override
    public void onActivityStopped(@NonNull Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The reference is cleared only when the tracked activity itself is destroyed, so
        // destroying another activity leaves the ad available.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Receives the process-level ON_START, sent when the app as a whole moves to the foreground
     * rather than for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Has no lifecycle annotation, and the adapter never calls it, so only a direct call reaches
     * it.
     */
    public void onAppForegrounded() {
        Log.d(TAG, jalroRen.StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Forwards all ten arguments to Tracker.logAd in the same order.
     */
    private void logAd(String type, String label, String unitId, String eventType, String mediation,
                      double value, String currencyCode, String networkname, String revenueprecision, 
                      String adid) {
        Tracker.logAd(type,
                label,
                unitId,
                eventType,
                mediation,
                value,
                currencyCode,
                networkname,
                revenueprecision,
                adid
                );
    }
}
