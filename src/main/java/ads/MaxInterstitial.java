/*
 * Adapts the generic InterstitialAd to ZensaTia.InterstitialAdManager. Readiness and showing are
 * delegated to the manager by scene. The manager's AdCallback events are relayed to the listener
 * that MediationManager set, so they reach the game's callback. Construction calls onNewDay when
 * AppUtils reports a new day.
 */
package ads;

import android.content.Context;

import ZensaTia.AdCallback;
import ZensaTia.AppUtils;
import ZensaTia.InterstitialAdManager;

/** The MAX network's interstitial ad (ZensaTia.InterstitialAdManager), counted against its limits. */
public class MaxInterstitial extends InterstitialAd implements AdCallback {

    public MaxInterstitial(Context context) {
        super(context, AdConstants.MEDIATION_TYPE);
        setNetwork(AdConstants.MEDIATION_TYPE);
        if (AppUtils.getIsNewDay()) {
            onNewDay();
        }
    }

    @Override
    public boolean isAdReady() {
        // Readiness is asked for the scene last stored by showAd, so it reflects the previous
        // placement and not the one about to be shown.
        return InterstitialAdManager.getInstance().hasInterstitialAd(getScene());
    }

    @Override
    public void showAd(String placementId) {
        // The scene is stored before showing, so the events that follow, and the info
        // MediationManager builds from them, carry this placement.
        setScene(placementId);
        InterstitialAdManager.getInstance().showInterstitialAd(placementId);
    }

    @Override
    public void onAdLoaded(String placement) {
    }

    @Override
    public void onAdLoadFailed(String placement) {
    }

    @Override
    public void onAdDisplayed(String placement) {
        // Only an actual display raises the show count; load results are not counted.
        addShowCount();
        if (getListener() != null) getListener().onInterstitialAdShowed(this);
    }

    @Override
    public void onAdClicked(String placement) {
        if (getListener() != null) getListener().onInterstitialAdClick(this);
    }

    @Override
    public void onAdClosed(String placement) {
        if (getListener() != null) getListener().onInterstitialAdClosed(this);
    }

    @Override
    public void onAdRewarded(String placement) {
    }
}
