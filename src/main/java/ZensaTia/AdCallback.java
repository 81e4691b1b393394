/*
 * Receives ad lifecycle notifications (load, load failure, display, click, close and reward), each
 * tagged with a placement string.
 */
package ZensaTia;

public interface AdCallback {
    
    public void onAdLoaded(String placement);
    public void onAdLoadFailed(String placement);

    public void onAdDisplayed(String placement);
    public void onAdClicked(String placement);
    public void onAdClosed(String placement);

    public void onAdRewarded(String placement);
}
