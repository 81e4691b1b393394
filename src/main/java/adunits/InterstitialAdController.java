/*
 * Creates the MAX interstitial once, registers it with MediationManager, then wires it as the
 * InterstitialAdManager callback and starts the manager. It also tells the manager when a rewarded
 * ad closes.
 */
package adunits;

import android.app.Activity;

import ZensaTia.InterstitialAdManager;
import ads.MaxInterstitial;
import ads.MediationManager;

/** Puts the MAX interstitial ad into the mediation and starts loading it. */
public class InterstitialAdController {
    private static final InterstitialAdController INSTANCE = new InterstitialAdController();
    private MaxInterstitial interstitialAd;

    public static InterstitialAdController getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // The null check keeps repeated init calls from adding a second ad to the mediation list;
        // the manager is still re-initialised with the new activity each time.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitial(activity.getApplicationContext());
            MediationManager.getInstance().addInterstitialAd(interstitialAd);
        }
        // setCallback comes before init, so events from the first load already reach the
        // MaxInterstitial.
        InterstitialAdManager.getInstance().setCallback(interstitialAd).init(activity);
    }

    /** A rewarded ad just closed: it counts as the last full-screen ad the player saw. */
    public void notifyRewardedAdClosed() {
        InterstitialAdManager.getInstance().updateLastShownTime();
    }
}
