/*
 * Receives an interstitial ad's show, click and close, each with its network and location.
 */
package callbacks;

public interface InterstitialAdCallback {
    void onInterstitialAdShowed(InterstitialAdInfo interstitialAd);

    void onInterstitialAdClick(InterstitialAdInfo interstitialAd);

    void onInterstitialAdClosed(InterstitialAdInfo interstitialAd);
}
