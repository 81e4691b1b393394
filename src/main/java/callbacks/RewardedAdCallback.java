/*
 * Receives a rewarded ad's show, completion, click and close, each with its network and location.
 */
package callbacks;

public interface RewardedAdCallback {
    void onRewardedAdShowed(RewardedAdInfo rewardedAd);

    void onRewardedAdCompleted(RewardedAdInfo rewardedAd);

    void onRewardedAdClick(RewardedAdInfo rewardedAd);

    void onRewardedAdClosed(RewardedAdInfo rewardedAd);
}
