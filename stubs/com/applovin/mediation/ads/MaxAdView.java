// Stand-in for AppLovin MAX's banner view (com.applovin.mediation.ads.MaxAdView): a load reports loaded, or
// failed for a unit set with MaxFullscreenAd.setUnitFails, through the listener on the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads once per call with no automatic refresh, where the library's banner reloads itself on
     * an interval until stopAutoRefresh is called.
     */
    public void loadAd() {
        handler.post(() -> {
            if (listener == null) return;
            if (MaxFullscreenAd.FAILING_UNITS.contains(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError("no fill: " + adUnitId));
            } else {
                listener.onAdLoaded(new MaxAd(adUnitId, null, MaxFullscreenAd.UNIT_REVENUE.getOrDefault(adUnitId, 0.0)));
            }
        });
    }

    /** Drops the reports of a load still under way. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
