/*
 * Wraps one MAX interstitial ad unit: it puts its own listeners on the ad, passes every ad event
 * on to an optional listener set later, and logs impressions, closes, clicks and paid revenue
 * through Utils. Loading, readiness and showing go straight to the MAX ad.
 */
package valneTix;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/** The interstitial wrapper: the twin of RewardedAdWrapper on MAX's interstitial ad; logs its events. */
public class InterstitialAdWrapper {
    private final MaxInterstitialAd interstitialAd;
    /**
     * May be set or replaced at any time; each callback reads it when it fires and skips it while
     * null.
     */
    private MaxAdListener listener;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) listener.onAdLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, error);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) listener.onAdDisplayed(ad);
                // Logged whether or not an outer listener is set; load results and display
                // failures are not logged.
                Utils.logEvent(AdType.INTERSTITIAL, AdType.IMPRESSION, ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener != null) listener.onAdDisplayFailed(ad, error);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) listener.onAdHidden(ad);
                Utils.logEvent(AdType.INTERSTITIAL, AdType.CLOSE, ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) listener.onAdClicked(ad);
                Utils.logEvent(AdType.INTERSTITIAL, AdType.CLICK, ad);
            }
        });
        // Revenue has its own MAX listener and is only logged, never passed to the outer listener.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Utils.logEvent(AdType.INTERSTITIAL, AdType.REVENUE, ad);
            }
        });
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    /**
     * The placement goes to MAX with the show call, and the logged events take the placement from
     * the ad itself.
     */
    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }
}
