// Stand-in for AppLovin MAX's full-screen ads (what MaxInterstitialAd and MaxRewardedAd share): a load
// reports loaded, or failed for a unit it is told to fail; a show reports displayed, the revenue paid (what
// it is told the unit pays, else 0), the reward (for a rewarded ad) and hidden. Every report goes through
// the listeners on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class MaxFullscreenAd {
    static final Set<String> FAILING_UNITS = new HashSet<>();
    static final Map<String, Double> UNIT_REVENUE = new HashMap<>();
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final String adUnitId;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    protected MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Stand-in control: loads of this unit fail (or load again when {@code fail} is false). */
    public static void setUnitFails(String adUnitId, boolean fail) {
        if (fail) {
            FAILING_UNITS.add(adUnitId);
        } else {
            FAILING_UNITS.remove(adUnitId);
        }
    }

    /** Stand-in control: what a shown ad of this unit pays. */
    public static void setUnitRevenue(String adUnitId, double revenue) {
        UNIT_REVENUE.put(adUnitId, revenue);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(() -> {
            if (FAILING_UNITS.contains(adUnitId)) {
                ready = false;
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("no fill: " + adUnitId));
            } else {
                ready = true;
                if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId, null, UNIT_REVENUE.getOrDefault(adUnitId, 0.0)));
            }
        });
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        final MaxAd ad = new MaxAd(adUnitId, placement, UNIT_REVENUE.getOrDefault(adUnitId, 0.0));
        final boolean wasReady = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onAdDisplayFailed(ad, new MaxError("not ready: " + adUnitId));
                return;
            }
            // Displayed, revenue paid, the reward and hidden all run in one main-looper task, with
            // no wait for the user to close the ad, where the library's full-screen ads send
            // hidden only once it is dismissed.
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What happens between displayed and hidden (the reward of a rewarded ad). */
    protected void onShown(MaxAd ad) {
    }
}
