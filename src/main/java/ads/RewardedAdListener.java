/*
 * Callbacks for a rewarded ad's click, show, close and completion events.
 */
package ads;

public interface RewardedAdListener {
    public void onRewardedAdClick(RewardedAd ad);
    public void onRewardedAdShowed(RewardedAd ad);
    public void onRewardedAdClosed(RewardedAd ad);
    public void onRewardedAdCompleted(RewardedAd ad);
}
