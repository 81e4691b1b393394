/*
 * Creates the MAX rewarded ad once, registers it with MediationManager, then wires it as the
 * RewardedAdManager callback and starts the manager with the activity.
 */
package adunits;

import android.app.Activity;

import ZensaTia.RewardedAdManager;
import ads.MaxRewarded;
import ads.MediationManager;

/** Puts the MAX rewarded ad into the mediation and starts loading it. */
public class RewardedAdController {
    private static final RewardedAdController INSTANCE = new RewardedAdController();
    private MaxRewarded rewardedAd;

    public static RewardedAdController getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // The application context is used for the ad, and the null check keeps a repeated init
        // from registering a duplicate in the mediation list.
        if (rewardedAd == null) {
            rewardedAd = new MaxRewarded(activity.getApplicationContext());
            MediationManager.getInstance().addRewardedAd(rewardedAd);
        }
        RewardedAdManager.getInstance().setCallback(rewardedAd).init(activity);
    }
}
