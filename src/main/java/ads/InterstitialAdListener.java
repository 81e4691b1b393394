/*
 * Callbacks through which an interstitial ad reports its click, show and close.
 */
package ads;

public interface InterstitialAdListener {
    public void onInterstitialAdClick(InterstitialAd ad);
    public void onInterstitialAdShowed(InterstitialAd ad);
    public void onInterstitialAdClosed(InterstitialAd ad);
}
