/*
 * Wraps an AppLovin MAX rewarded ad and caches one wrapper per ad unit id for the activity it was
 * created with. The constructor registers a single internal ad listener and revenue listener. Each
 * callback first forwards to whatever caller listener is currently set. Then, for rewards,
 * displays, hides, clicks and paid revenue, it calls Utils.logEvent with two decoded strings and
 * the ad. Callers can set their listeners at any time and drive loading and showing through thin
 * pass-through methods.
 */
package valneTix;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import jalroRen.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdWrapper {

    /**
     * One wrapper per ad unit id; a new wrapper for the same id replaces the old entry.
     */
    private static final Map<String, RewardedAdWrapper> INSTANCES = new HashMap<>();
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    /**
     * Kept only so getInstance can tell whether a cached wrapper belongs to the caller's activity.
     */
    private final Activity activity;

    public static RewardedAdWrapper getInstance(String adUnitId, Activity activity) {
        RewardedAdWrapper instance = INSTANCES.get(adUnitId);
        // Reuse needs the very same Activity object (reference equality); for example, a recreated
        // activity asking for the same ad unit id gets a new wrapper.
        if (instance != null && instance.activity == activity) {
            return instance;
        }
        RewardedAdWrapper wrapper = new RewardedAdWrapper(adUnitId, activity);
        INSTANCES.put(adUnitId, wrapper);
        return wrapper;
    }

    private RewardedAdWrapper(String adUnitId, Activity activity) {
        this.activity = activity;
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // Registered once here; the null checks let events arrive before setListener is called,
        // and swapping listeners later needs no re-registration.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (listener!=null) {
                    listener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (listener!=null) {
                    listener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (listener!=null) {
                    listener.onUserRewarded(ad, reward);
                }
                // Logging runs after forwarding and even when no caller listener is set.
                Utils.logEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        ad);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener!=null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener!=null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener!=null) {
                    listener.onAdDisplayed(ad);
                }
                Utils.logEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener!=null) {
                    listener.onAdHidden(ad);
                }
                Utils.logEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener!=null) {
                    listener.onAdClicked(ad);
                }
                Utils.logEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener!=null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }
        });
        // Revenue events go to a separate listener, so setListener does not cover them.
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener!=null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                Utils.logEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""),
                        ad);
            }
        });
    }

    /**
     * Replaces the previous listener; passing null stops forwarding but not the logging calls.
     */
    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    /**
     * Passes the placement string through to the SDK unchanged.
     */
    public void showAd(String placement) {
        rewardedAd.showAd(placement);
    }

    /**
     * Only forwards to the SDK; load results arrive through onAdLoaded or onAdLoadFailed on the
     * current listener.
     */
    public void loadAd() {
        rewardedAd.loadAd();
    }
}
