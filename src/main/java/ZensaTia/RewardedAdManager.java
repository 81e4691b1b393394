/*
 * Keeps one process-wide rewarded video ad, obtained from RewardedAdWrapper once an ad unit id and
 * a live Activity are available. A listener set at each load forwards load, display, click, close
 * and reward events to the optional AdCallback with the static currentPlacement. That listener
 * reloads right after a close and posts exponentially delayed retries after load or display
 * failures. lastDisplayTime lets hasRewardedVideo force a reload when an ad was displayed but no
 * close arrived within 45 seconds. setAdUnitId or setAdUnitIdAndLoad must supply the id before any
 * load can happen.
 */
package ZensaTia;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class RewardedAdManager {
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();
    /**
     * Written only by showRewardedVideo, so reward and load events carry the last requested
     * placement, or an empty string before any show.
     */
    public static String currentPlacement = "";
    private static String TAG = jalroRen.StringDecoder.decode(new byte[0],"");
    private valneTix.RewardedAdWrapper rewardedAd;
    private String adUnitId = "";
    private int retryCount = 0;
    /**
     * Epoch milliseconds of the last display; zero when no shown ad is still open, which disables
     * the 45-second check.
     */
    private long lastDisplayTime = 0;
    private AdCallback callback = null;

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads with the id already set; with an empty id this only logs.
     */
    public RewardedAdManager init(Activity activity) {
        loadRewardedAd(activity);
        return this;
    }

    /**
     * Besides answering readiness, this may start a reload as a side effect.
     */
    public boolean hasRewardedVideo(String placement) {
        if (rewardedAd == null) {
            return false;
        }
        if (rewardedAd.isReady()) {
            return  true;
        }
        // Example: displayed at 10,000 ms and still not ready at 56,000 ms gives 46,000 > 45,000,
        // so one reload starts; clearing the timestamp stops later calls from reloading again
        // until the next display.
        if (lastDisplayTime > 0 && System.currentTimeMillis() - lastDisplayTime > 45 * 1000) {
            // 激励视频上次展示超过45秒仍未就绪，重新加载
            lastDisplayTime =  0;
            rewardedAd.loadAd();
        }

        return  false;
    }

    /**
     * Does nothing if no ad is ready, though the readiness check may have just started the
     * recovery reload.
     */
    public void showRewardedVideo(String placement) {
        if (hasRewardedVideo(placement)) {
            currentPlacement = placement;
            rewardedAd.showAd(placement);
        }
    }

    public RewardedAdManager setCallback(AdCallback callback) {
        this.callback = callback;
        return this;
    }

    public RewardedAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * Ignores an empty id or an unchanged one; a new id loads with the Activity held by
     * ActivityHolder.
     */
    public RewardedAdManager setAdUnitIdAndLoad(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Log.v(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
            return this;
        }
        this.adUnitId = adUnitId;
        Log.v(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
        loadRewardedAd(zmZOp0A_resniper.ActivityHolder.getActivity());
        return this;
    }

    private void loadRewardedAd(Activity activity) {
        // Any exception from wrapper setup or loading is caught and printed, so callers never see
        // it; rewardedAd may already have been replaced before the failure.
        try {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
                return;
            }

            if (TextUtils.equals(adUnitId, jalroRen.StringDecoder.decode(new byte[0],""))) {
                Log.e(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
                return;
            }

            if (activity == null || activity.isFinishing()) {
                Log.e(TAG, jalroRen.StringDecoder.decode(new byte[0],""));
                return;
            }
            // The wrapper comes from a getInstance factory keyed by id and Activity, not a
            // constructor as in the interstitial manager.
            rewardedAd = valneTix.RewardedAdWrapper.getInstance(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                }

                // Only this reward callback reports onAdRewarded; the video start and complete
                // events are ignored.
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if (callback != null) {
                        callback.onAdRewarded(currentPlacement);
                    }
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if (callback != null) {
                        callback.onAdLoaded(currentPlacement);
                    }
                    resetRetryCount();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    Log.e(jalroRen.StringDecoder.decode(new byte[0],""), jalroRen.StringDecoder.decode(new byte[0],"") + maxError.getMessage());

                    if (callback != null) {
                        callback.onAdLoadFailed(currentPlacement);
                    }
                    scheduleRetry();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.e(jalroRen.StringDecoder.decode(new byte[0],""), jalroRen.StringDecoder.decode(new byte[0],"") + maxError.getAdLoadFailureInfo());
                    scheduleRetry();
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    // Starts the window for the 45-second stuck-display check in hasRewardedVideo.
                    lastDisplayTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onAdDisplayed(currentPlacement);
                    }
                    resetRetryCount();
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // Clears the display time first so hasRewardedVideo does not treat the closed
                    // ad as stuck, then reports the close, resets backoff and reloads for the next
                    // show.
                    lastDisplayTime = 0;
                    if (callback != null) {
                        callback.onAdClosed(currentPlacement);
                    }
                    resetRetryCount();
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (callback != null) {
                        callback.onAdClicked(currentPlacement);
                    }
                }
            });
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same backoff as the interstitial manager: 2^retryCount seconds with the exponent capped at
     * 9, so waits go 1 s, 2 s, 4 s and on up to 512 s.
     */
    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delay = (int) Math.pow(2, retryCount) * 1000;
        zmZOp0A_resniper.ActivityHolder.getHandler().postDelayed(retryRunnable, delay);
        retryCount += 1;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Declared after its users but initialized with the instance, before any listener can fire; it
     * reloads the current wrapper if one exists.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };
}
