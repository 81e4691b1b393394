/*
 * Each of the six callbacks receives only one string, the ad type or location, with no network
 * detail.
 */
package listeners;

/** What the game hears of an ad (banner, interstitial or rewarded); the argument is the ad type or location. */
public interface AdListener {
    void onAdLoaded(String adType);

    void onAdLoadFailed(String adType);

    void onAdShown(String adType);

    void onAdClicked(String adType);

    void onAdRewarded(String adType);

    void onAdClosed(String adType);
}
