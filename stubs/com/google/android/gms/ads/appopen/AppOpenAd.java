// Stand-in for Google Mobile Ads' app-open ad (com.google.android.gms.ads.appopen.AppOpenAd): a load hands
// a new ad for the unit to the callback; a show reports showed, impression and dismissed (or, for a unit set with
// setShowFails, failed to show); all on the main looper.
// EVENTS records "load:<unit>" and "show:<unit>" so a test can see what the app asked for.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final List<String> EVENTS = new ArrayList<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> FAILING_SHOWS = new HashSet<>();
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        EVENTS.add("load:" + adUnitId);
        // Loads never fail in this stub; the real SDK can report errors to onAdFailedToLoad.
        HANDLER.post(() -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public static void setShowFails(String adUnitId, boolean fails) {
        if (fails) FAILING_SHOWS.add(adUnitId); else FAILING_SHOWS.remove(adUnitId);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        EVENTS.add("show:" + adUnitId);
        // All three callbacks fire in one task with nothing on screen, while the real ad stays up
        // until the user closes it.
        HANDLER.post(() -> {
            if (callback == null) return;
            if (FAILING_SHOWS.contains(adUnitId)) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
