/*
 * Adapts the generic RewardedAd to ZensaTia.RewardedAdManager. Readiness and showing are delegated
 * to the manager by scene. AdCallback events are relayed to the listener that MediationManager
 * set. A display raises the show count, and construction calls onNewDay when AppUtils reports a
 * new day.
 */
package ads;

import android.content.Context;

import ZensaTia.AdCallback;
import ZensaTia.AppUtils;
import ZensaTia.RewardedAdManager;

/** The MAX network's rewarded ad (ZensaTia.RewardedAdManager), counted against its limits. */
public class MaxRewarded extends RewardedAd implements AdCallback {

    public MaxRewarded(Context context) {
        super(context, AdConstants.MEDIATION_TYPE);
        setNetwork(AdConstants.MEDIATION_TYPE);
        if (AppUtils.getIsNewDay()) {
            onNewDay();
        }
    }

    @Override
    public boolean isVideoReady() {
        // Readiness is asked for the scene last stored by showVideoAd, so it reflects the previous
        // placement.
        return RewardedAdManager.getInstance().hasRewardedVideo(getScene());
    }

    @Override
    public void showVideoAd(String scene) {
        // The scene is stored first so later events and the info MediationManager builds carry
        // this placement.
        setScene(scene);
        RewardedAdManager.getInstance().showRewardedVideo(scene);
    }

    @Override
    public void onAdLoaded(String placement) {
    }

    @Override
    public void onAdLoadFailed(String placement) {
    }

    @Override
    public void onAdDisplayed(String placement) {
        // Only a display raises the show count; loads and load failures are not counted.
        addShowCount();
        if (getListener() != null) getListener().onRewardedAdShowed(this);
    }

    @Override
    public void onAdClicked(String placement) {
        if (getListener() != null) getListener().onRewardedAdClick(this);
    }

    @Override
    public void onAdClosed(String placement) {
        if (getListener() != null) getListener().onRewardedAdClosed(this);
    }

    @Override
    public void onAdRewarded(String placement) {
        // Completion is reported only on the reward event; a close without a reward reaches the
        // listener only as closed.
        if (getListener() != null) getListener().onRewardedAdCompleted(this);
    }
}
